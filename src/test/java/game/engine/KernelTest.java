/*
 * Drives the running game through Play to check its start-up and several engine pieces. These are
 * the title scene and its menu buttons, settings written to game.setting and applied, and render
 * flags for deleted or missing objects. The texture names that image drawing reserves and
 * VerticalLayout's column widths are checked too. Each test calls Play.Start, because the game's
 * state is static and shared.
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.engine.gui.Button;
import game.engine.gui.DrawImage;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.Polygon;
import game.engine.gui.VerticalLayout;
import game.gameobject.Play;
import game.gameobject.Settings_Window;
import game.gameobject.Skybox;
import game.gameobject.TitleScreen;
import game.settings.Graphics;
import game.settings.Sound;
import game.settings.Text;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class KernelTest
{
	@Test
	public void TheGameStartsOnTheTitleSceneWithItsSevenButtons()
	{
		Play.Start();
		// The scene is cleared and the title scene loaded again with SKIP off, so the splash plays
		// and the menu is built from the start.
		GameLevel.ClearCurentScene();
		Play.Frames(1);
		TitleScreen.SKIP = false;
		game.settings.Scene.Load(game.settings.Scene.MAIN);
		Play.Frames(2);
		
		assertTrue(GameLevel.GetGameObject("TITLE_SCREEN") instanceof TitleScreen);
		assertTrue(GameLevel.GetGameObject("skybox1") instanceof Skybox);
		// The window's width must match the width that LoadSettings read from game.setting.
		assertEquals(Kernel.WIDTH, org.lwjgl.opengl.Display.getWidth());
		
		// the splash fades out in two seconds, then the menu is built
		Play.Frames(160);
		String[] buttons = {"TS_single", "TS_tuto", "TS_multi", "TS_camapign_editor", "TS_building_editor", "TS_settings", "TS_quit"};
		for (String button : buttons)
			assertTrue(button, GameLevel.GetGameObject(button) instanceof Button);
		// The Quit label holds only while the language loaded from game.setting gives English
		// texts.
		assertEquals("Quit", ((Button) GameLevel.GetGameObject("TS_quit")).GetText());
		assertNotNull(GameLevel.GetGameObject("STAR_TS"));
	}
	
	@Test
	public void SettingsApplyWritesGameSettingAndAppliesIt() throws Exception
	{
		Play.Start();
		// The file's text is kept so the finally block can write it back and reload the settings
		// and texts for later tests.
		String saved = Output.GetFileAsString("game.setting");
		try
		{
			Settings_Window window = (Settings_Window) GameLevel.CreateGameObject("TS_Settings_Window", new Settings_Window());
			Play.Frames(1);
			// language_id and Apply are private, so reflection sets the French id and runs the
			// apply step.
			Field language = Settings_Window.class.getDeclaredField("language_id");
			language.setAccessible(true);
			language.setInt(window, Text.FRENCH);
			Method apply = Settings_Window.class.getDeclaredMethod("Apply");
			apply.setAccessible(true);
			apply.invoke(window);
			
			String[] setting = Output.GetFileAsString("game.setting").split("\n");
			// Twelve lines, index 0 to 11, as many as LoadSettings parses.
			assertEquals(12, setting.length);
			assertEquals(Kernel.WIDTH + "", setting[0]);
			// Index 7 is the language line, which LoadSettings parses into LANGUAGE.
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
	
	@Test
	public void RenderFlagsOfDeletedOrMissingObjectsAreDropped()
	{
		Play.Start();
		GameLevel.CreateGameObject("KT_space", GUI.Space(new Rect(0, 0, 0, 0)));
		Play.Frames(1);
		GameLevel.DeleteGameObjectName("KT_space");
		// Render flags are set for a name just deleted and for one never created; the two frames
		// after must run without throwing, and the deleted object stays gone.
		GameLevel.SetRender("KT_space", false);
		GameLevel.SetRender("KT_missing", false);
		GameLevel.SetStaticRender("KT_missing", false);
		Play.Frames(2);
		assertNull(GameLevel.GetGameObject("KT_space"));
	}
	
	@Test
	public void DrawingImagesReservesNoTextureNames()
	{
		Play.Start();
		// The test relies on names being handed out in sequence: if the draws in between reserved
		// none, the second call returns the first plus one.
		int before = GL11.glGenTextures();
		DrawImage.Draw(new Rect(0, 0, 32, 32), Graphics.Get("PLAIN"), new Color4i(255, 255, 255, 255));
		Polygon.Draw(new Rect(0, 0, 32, 32), Graphics.Get("PLAIN"));
		int after = GL11.glGenTextures();
		// Both probe names are freed so the test leaves no textures behind.
		GL11.glDeleteTextures(before);
		GL11.glDeleteTextures(after);
		assertEquals(before + 1, after);
	}
	
	@Test
	public void VerticalLayoutSharesTheWidthBetweenColumnsAndTakesNewElements() throws Exception
	{
		Play.Start();
		GUIElement[] elements = {GUI.Space(new Rect(0, 0, 0, 0)), GUI.Space(new Rect(0, 0, 0, 0)), GUI.Space(new Rect(0, 0, 0, 0)), GUI.Space(new Rect(0, 0, 0, 0))};
		// The layout is built with two elements and then given all four, so the check also shows
		// that SetElements replaces the list.
		VerticalLayout layout = new VerticalLayout(new GUIElement[]{elements[0], elements[1]});
		layout.SetColumn(2);
		layout.SetXSpace(4);
		layout.SetElements(elements);
		GUI.StartWindow(new Rect(0, 0, 400, 100));
		// Apply runs between StartWindow and EndWindow, inside a window 400 pixels wide.
		layout.Apply();
		GUI.EndWindow();
		
		// translated is private, so it is read by reflection to get each element's placed
		// rectangle.
		Field translated = GUIElement.class.getDeclaredField("translated");
		translated.setAccessible(true);
		for(int i = 0; i < elements.length; i++)
		{
			Rect rect = (Rect) translated.get(elements[i]);
			// 400 wide: a margin of 4, two columns of 194 with 4 between them, a margin of 4
			assertEquals(i % 2 == 0 ? 4 : 202, rect.x, 1e-4);
			assertEquals(194, rect.w, 1e-4);
		}
	}
}
