/*
 * Pins several MathUtilities and Utilities helpers. Round must snap positive and negative values
 * to the nearest multiple. Parametric lines must still meet when they run along an axis. A built
 * IntBuffer must be ready to read, and the point where a ray crosses a plane of fixed x, y or z
 * must be found.
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MathUtilitiesTest
{
	@Test
	public void RoundSnapsToTheNearestMultiple()
	{
		// 2.6 is 10.4 quarters and rounds to 10, giving 2.5; 2.63 is 10.52 quarters and rounds to
		// 11, giving 2.75.
		assertEquals(2.5f, MathUtilities.Round(2.6f, 0.25f), 1e-6);
		assertEquals(2.75f, MathUtilities.Round(2.63f, 0.25f), 1e-6);
		assertEquals(10f, MathUtilities.Round(9.9f, 0.25f), 1e-6);
		assertEquals(0f, MathUtilities.Round(0.12f, 0.25f), 1e-6);
	}
	
	@Test
	public void RoundSnapsNegativeValuesToTheNearestMultiple()
	{
		// two wheel notches down in the building editor: -240 / 360
		assertEquals(-0.75f, MathUtilities.Round(-0.6667f, 0.25f), 1e-6);
		// -2.6 is -10.4 quarters and goes to -10, not -11, so the snap is to the nearest multiple
		// and not to the floor.
		assertEquals(-2.5f, MathUtilities.Round(-2.6f, 0.25f), 1e-6);
		assertEquals(-2.75f, MathUtilities.Round(-2.63f, 0.25f), 1e-6);
		assertEquals(-3f, MathUtilities.Round(-2.9f, 1), 1e-6);
	}
	
	@Test
	public void LinesAlongAnAxisStillMeet()
	{
		// a vertical line through (1, 2) and a horizontal one at z = 5 meet at (1, 2, 5)
		float[] vertical = MathUtilities.GetVectorParametricEqs(new Vector3f(0, 0, 1), new Vector3f(1, 2, 0));
		float[] horizontal = MathUtilities.GetVectorParametricEqs(new Vector3f(1, 2, 0), new Vector3f(0, 0, 5));
		Vector3f meet = MathUtilities.GetParametricIntersection(vertical, horizontal);
		assertNotNull(meet);
		assertEquals(1f, meet.x, 1e-5);
		assertEquals(2f, meet.y, 1e-5);
		assertEquals(5f, meet.z, 1e-5);
	}
	
	@Test
	public void IntBufferIsReadyToRead()
	{
		IntBuffer buffer = Utilities.CreateIntBuffer(new ArrayList<Integer>(Arrays.asList(0, 1, 2)));
		// remaining is 3 only if the buffer was flipped after filling, with position 0 and limit
		// 3.
		assertEquals(3, buffer.remaining());
		assertEquals(2, buffer.get(2));
	}
	
	@Test
	public void ProjectionsFindWhereTheMouseRayMeetsAPlane()
	{
		// a ray from (0, 10, 0) going down and along x: the placement code asks where it meets y = 2.5
		Vector3f direction = new Vector3f(1, -1, 0.5f);
		Vector3f origin = new Vector3f(0, 10, 0);
		// The ray drops 7.5 in y to reach 2.5, so t = 7.5, giving x = 7.5 and z = 0.5 × 7.5 =
		// 3.75.
		Vector3f on_y = MathUtilities.GetVectorForY(direction, origin, 2.5f);
		assertEquals(7.5f, on_y.x, 1e-5);
		assertEquals(2.5f, on_y.y, 1e-5);
		assertEquals(3.75f, on_y.z, 1e-5);
		
		// x = 4 needs t = 4, giving y = 10 − 4 = 6 and z = 0.5 × 4 = 2.
		Vector3f on_x = MathUtilities.GetVectorForX(direction, origin, 4);
		assertEquals(6f, on_x.y, 1e-5);
		assertEquals(2f, on_x.z, 1e-5);
		
		// z = 1 needs t = 2, giving x = 2 and y = 10 − 2 = 8.
		Vector3f on_z = MathUtilities.GetVectorForZ(direction, origin, 1);
		assertEquals(2f, on_z.x, 1e-5);
		assertEquals(8f, on_z.y, 1e-5);
	}
}
