package game.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilitiesTest
{
	@Test
	public void RoundSnapsToTheNearestMultiple()
	{
		assertEquals(2.5f, MathUtilities.Round(2.6f, 0.25f), 1e-6);
		assertEquals(2.75f, MathUtilities.Round(2.63f, 0.25f), 1e-6);
		assertEquals(10f, MathUtilities.Round(9.9f, 0.25f), 1e-6);
		assertEquals(0f, MathUtilities.Round(0.12f, 0.25f), 1e-6);
	}
	
	@Test
	public void ProjectionsFindWhereTheMouseRayMeetsAPlane()
	{
		// a ray from (0, 10, 0) going down and along x: the placement code asks where it meets y = 2.5
		Vector3f direction = new Vector3f(1, -1, 0.5f);
		Vector3f origin = new Vector3f(0, 10, 0);
		Vector3f on_y = MathUtilities.GetVectorForY(direction, origin, 2.5f);
		assertEquals(7.5f, on_y.x, 1e-5);
		assertEquals(2.5f, on_y.y, 1e-5);
		assertEquals(3.75f, on_y.z, 1e-5);
		
		Vector3f on_x = MathUtilities.GetVectorForX(direction, origin, 4);
		assertEquals(6f, on_x.y, 1e-5);
		assertEquals(2f, on_x.z, 1e-5);
		
		Vector3f on_z = MathUtilities.GetVectorForZ(direction, origin, 1);
		assertEquals(2f, on_z.x, 1e-5);
		assertEquals(8f, on_z.y, 1e-5);
	}
}
