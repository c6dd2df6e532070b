package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AIPlayerTest
{
	/**
	 * Runs frames at the fastest speed until the game time reaches until, giving up after 30
	 * seconds so a stalled game fails the asserts instead of hanging; then pauses.
	 */
	private static void Years(float until)
	{
		Game.SetSpeed(Game.SPEED_FASTEST);
		long start = System.currentTimeMillis();
		while (Game.GetTime() < until && System.currentTimeMillis() - start < 30000)
			Play.Frames(1);
		Game.SetSpeed(Game.SPEED_PAUSE);
	}
	
	@Test
	public void ComputerPlayersBuildTheirPlanetsInSingleplayerButNotInTheTutorial()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		Years(1.1f);
		// In the tutorial a year passes without a road on Verdance.
		assertEquals(0, Play.Planet("Verdance").GetSurface().roads.size());
		// The world is saved and reloaded as a singleplayer game, outside the tutorial.
		Game.Save("Save/", "../target/ai");
		
		Play.NewGame("Save/", "../target/ai", Game.SINGLE, null);
		Years(3.1f);
		Planet_Surface verdance = Play.Planet("Verdance").GetSurface();
		assertTrue(verdance.roads.size() > 0);
		assertTrue(verdance.building.size() > 0);
		// Player 1 started with 5000 here, so less means it spent on building.
		assertTrue(Game.GetPlayer(1).wealth < 5000);
		// the player's own planet is left to the player
		assertEquals(1, Play.Planet("Aurora").GetSurface().roads.size());
	}
	
	@Test
	public void TheComputerPlayersRoadsRunToTheEdgesAndNoBuildingStandsOnThem()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		Planet_Surface verdance = Play.Planet("Verdance").GetSurface();
		byte[][] matrix = verdance.GetConstructionMatrix();
		int size = matrix.length;
		// Every cell is made UNABLE first, so only the cells opened below can be built on.
		for (byte[] column : matrix)
			java.util.Arrays.fill(column, Planet_Surface.UNABLE);
		// free cells 9-16 x 6-10, crossed by a road at x 16 and one at y 8: any building model there would stand on the road
		for (int x = 9; x <= 16; x++)
			for (int y = 6; y <= 10; y++)
				matrix[x][y] = Planet_Surface.ENABLE;
		// free cells running to the last row, and to the last column
		for (int y = size - 4; y < size; y++)
			matrix[24][y] = Planet_Surface.ENABLE;
		for (int x = size - 3; x < size; x++)
			matrix[x][16] = Planet_Surface.ENABLE;
		
		AIPlayer.BasicAI(Game.GetPlayer(1));
		
		// Four roads are expected on the prepared cells.
		assertEquals(4, verdance.roads.size());
		// The roads must reach the last row and column, index size - 1.
		assertEquals(Planet_Surface.ROAD, matrix[24][size - 1]);
		assertEquals(Planet_Surface.ROAD, matrix[size - 1][16]);
		for (int x = 9; x < 16; x++)
			assertEquals(Planet_Surface.ROAD, matrix[x][8]);
	}
}
