package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.engine.gui.Button;
import game.gameobject.Play;
import game.gameobject.Skybox;
import game.gameobject.TitleScreen;

import org.junit.Test;

public class KernelTest
{
	@Test
	public void TheGameStartsOnTheTitleSceneWithItsSevenButtons()
	{
		Play.Start();
		GameLevel.ClearCurentScene();
		TitleScreen.SKIP = false;
		game.settings.Scene.Load(game.settings.Scene.MAIN);
		Play.Frames(2);
		
		assertTrue(GameLevel.GetGameObject("TITLE_SCREEN") instanceof TitleScreen);
		assertTrue(GameLevel.GetGameObject("skybox1") instanceof Skybox);
		assertEquals(Kernel.WIDTH, org.lwjgl.opengl.Display.getWidth());
		
		// the splash fades out in two seconds, then the menu is built
		Play.Frames(160);
		String[] buttons = {"TS_single", "TS_tuto", "TS_multi", "TS_camapign_editor", "TS_building_editor", "TS_settings", "TS_quit"};
		for (String button : buttons)
			assertTrue(button, GameLevel.GetGameObject(button) instanceof Button);
		assertEquals("Quit", ((Button) GameLevel.GetGameObject("TS_quit")).GetText());
		assertNotNull(GameLevel.GetGameObject("STAR_TS"));
	}
}
