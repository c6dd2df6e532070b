package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.engine.gui.Button;
import game.gameobject.Play;
import game.gameobject.Settings_Window;
import game.gameobject.Skybox;
import game.gameobject.TitleScreen;
import game.settings.Sound;
import game.settings.Text;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class KernelTest
{
	@Test
	public void TheGameStartsOnTheTitleSceneWithItsSevenButtons()
	{
		Play.Start();
		GameLevel.ClearCurentScene();
		Play.Frames(1);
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
	
	@Test
	public void SettingsApplyWritesGameSettingAndAppliesIt() throws Exception
	{
		Play.Start();
		String saved = Output.GetFileAsString("game.setting");
		try
		{
			Settings_Window window = (Settings_Window) GameLevel.CreateGameObject("TS_Settings_Window", new Settings_Window());
			Play.Frames(1);
			Field language = Settings_Window.class.getDeclaredField("language_id");
			language.setAccessible(true);
			language.setInt(window, Text.FRENCH);
			Method apply = Settings_Window.class.getDeclaredMethod("Apply");
			apply.setAccessible(true);
			apply.invoke(window);
			
			String[] setting = Output.GetFileAsString("game.setting").split("\n");
			assertEquals(12, setting.length);
			assertEquals(Kernel.WIDTH + "", setting[0]);
			assertEquals("2", setting[7]);
			assertEquals(Text.FRENCH, Kernel.LANGUAGE);
			assertEquals("Quitter", Text.Get(Text.GUI_TEXT, "TX_QUIT"));
			assertEquals(Float.parseFloat(setting[10]), Sound.VOLUME_BGM, 0);
		}
		finally
		{
			Output.StringToFile(saved, "game.setting");
			Kernel.LoadSettings();
			Text.Set(Kernel.LANGUAGE);
		}
	}
}
