package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AIPlayerTest
{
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
		assertEquals(0, Play.Planet("Verdance").GetSurface().roads.size());
		Game.Save("Save/", "../target/ai");
		
		Play.NewGame("Save/", "../target/ai", Game.SINGLE, null);
		Years(3.1f);
		Planet_Surface verdance = Play.Planet("Verdance").GetSurface();
		assertTrue(verdance.roads.size() > 0);
		assertTrue(verdance.building.size() > 0);
		assertTrue(Game.GetPlayer(1).wealth < 5000);
		// the player's own planet is left to the player
		assertEquals(1, Play.Planet("Aurora").GetSurface().roads.size());
	}
}
