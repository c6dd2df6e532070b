/*
 * Loads the shipped Tutorial campaign through Play.NewGame and checks what it builds, sends events
 * and whole games through files and back, and drives the campaign-creation and settings menus by
 * reflection, pressing buttons and emptying text fields before calling their GUI methods. Game,
 * Event and GameLevel keep static state that carries over from one test to the next. So each test
 * starts its own game, and any test that changes shared files or lists puts them back.
 */
package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Vector3f;
import game.engine.gui.Button;
import game.engine.gui.TextInput;

import java.util.ArrayList;

import org.junit.Test;

public class SaveLoadTest
{
	@Test
	public void TheShippedTutorialLoadsWithItsGalaxyAndEvents()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		
		assertEquals(2, Game.GetPlayerNumber());
		assertEquals("Terran Union", Game.GetPlayer(0).name);
		assertEquals(1, Game.GetStars().size());
		assertEquals(3, Game.GetStars().get(0).GetPlanets().size());
		assertEquals(50f, Game.p_water, 0);
		
		Planet aurora = Play.Planet("Aurora");
		assertEquals(0, aurora.GetSurface().GetOwner());
		assertEquals(Building.City_Center, aurora.GetSurface().building.get(0).GetID());
		assertEquals(1, aurora.GetSurface().roads.size());
		assertEquals(2, aurora.armies.get(0).GetUnits().size());
		// The surface registered in the level under "planet0 STAR_0_surface" is the same instance
		// the planet holds, and the command strings in AGameSavedThenLoadedIsTheSameGame name
		// surfaces this way.
		assertTrue(GameLevel.GetGameObject("planet0 STAR_0_surface") == aurora.GetSurface());
		
		// the first event opens at once; its button adds wealth and makes the wealth flash
		assertEquals(3, Event.GetEvents().size());
		assertTrue(GameLevel.GetGameObject("EVENTWINDOW") instanceof EventWindow);
		// The effect of the open event's first button is applied directly, without clicking
		// through the EventWindow.
		Event.current_event.ApplyEffect(0, 0);
		assertEquals(6000, Game.GetPlayer(0).wealth);
		assertEquals(80f, Event.flash_rect.w, 0);
	}
	
	@Test
	public void EventTextsAndButtonsWithSpacesLoadWhole()
	{
		Play.Start();
		new java.io.File("target/events").mkdirs();
		// Nesting is marked by underscore prefixes, three per level, and the text and button label
		// each contain spaces.
		Output.StringToFile("EVENT war\n___CONDITION PLAYER:0\n___TEXT The war has begun\n___BUTTON To arms\n______EFFECT NONE\nEND_EVENT\n\n",
				"target/events/event.astb");
		Event.LoadEvents("target/events/event.astb");
		// Saving and loading again checks that the writer, not only the reader, keeps the
		// multi-word text whole.
		Event.EventsToFile("target/events/saved.astb");
		Event.LoadEvents("target/events/saved.astb");
		Event event = Event.GetEvents().get(0);
		String text = event.GetText();
		String button = event.GetButtonText().get(0);
		// The tutorial's events are reloaded before the assertions, so the static event list is
		// restored even if an assertion fails.
		Event.LoadEvents("Campaign/Tutorial/event.astb");
		
		assertEquals("The war has begun", text);
		assertEquals("To arms", button);
	}
	
	@Test
	public void SingleplayerListsTheCampaignsAndLaunchesTheChosenPlayer()
	{
		Play.Start();
		assertEquals("Tutorial", Output.GetFolders("Campaign/")[0].getName());
		ArrayList<Player> players = Utilities.GetPlayers("Campaign/Tutorial/player.astb");
		assertEquals("Shnykut Hegemony", players.get(1).name);
		
		// CreateGame's launch: the player's name (spaces as _), species and flags
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, "SETPLAYER 0 Red_Star 4 10 20 30 40 50 60 70 80 90 /;");
		Player p = Game.GetPlayer(0);
		assertEquals("Red Star", p.name);
		assertEquals(4, p.species.id);
		assertEquals(120, p.t_income);
		assertEquals(90, p.flag_3.b);
		assertEquals(10, Play.Planet("Aurora").armies.get(0).GetMaterialColor().r);
	}
	
	@Test
	@SuppressWarnings("unchecked")
	public void TheMenusDoNothingWithANumberFieldLeftEmpty() throws Exception
	{
		Play.Start();
		GameLevel.ClearCurentScene();
		Play.Frames(1);
		
		// multiplayer: continue with no player count stays on the first page
		CreateGame multi = new CreateGame(CreateGame.MODE_MULTI);
		((TextInput) Play.Get(multi, "player_number")).SetReturn("");
		Play.Press(Play.Get(multi, "continue_cg"));
		multi.GUI();
		// Phase 0 is the first page, so an empty count must not move the menu on.
		assertEquals((byte) 0, (byte) Play.Get(multi, "phase"));
		
		// singleplayer, the tutorial's first player: apply and launch with an empty flag colour do nothing
		CreateGame single = new CreateGame(CreateGame.MODE_SINGLE);
		// Each step presses a button, lets the window's GUI read it, then runs a frame, the same
		// order a real click takes.
		Play.Press(((ArrayList<Button>) Play.Get(single, "campaigns")).get(0));
		single.GUI();
		Play.Frames(1);
		Play.Press(((ArrayList<Button>) Play.Get(single, "player_button")).get(0));
		single.GUI();
		Play.Frames(1);
		Player player = ((ArrayList<Player>) Play.Get(single, "players")).get(0);
		((TextInput) Play.Get(single, "p_cg1")).SetReturn("");
		Play.Press(Play.Get(single, "p_cbu1"));
		Play.Press(Play.Get(single, "launch_game"));
		// TL_PDATA is cleared so that a launch that did run would show up as a non-null value at
		// the check below.
		Game.TL_PDATA = null;
		single.GUI();
		// The flag's green is still the campaign's 90, so the empty field was not applied.
		assertEquals(90, player.flag_1.g);
		assertEquals(null, Game.TL_PDATA);
		
		// settings: apply with no field of view leaves game.setting as it was, which the next start reads
		java.nio.file.Path file = java.nio.file.Paths.get("game.setting");
		// game.setting is read before the window can touch it. The finally block writes it back
		// before asserting, so the file is restored even when the check fails.
		String setting = new String(java.nio.file.Files.readAllBytes(file));
		Settings_Window window = (Settings_Window) GameLevel.CreateGameObject("TS_Settings_Window", new Settings_Window());
		Play.Frames(1);
		try
		{
			((TextInput) Play.Get(window, "Fovy")).SetReturn("");
			Play.Press(Play.Get(window, "Apply"));
			window.GUIWindow();
		}
		finally
		{
			String written = new String(java.nio.file.Files.readAllBytes(file));
			java.nio.file.Files.write(file, setting.getBytes());
			assertEquals(setting, written);
		}
	}
	
	@Test
	public void AGameSavedThenLoadedIsTheSameGame()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		
		// a random star system, as the editor makes it
		Star star = new Star(new Vector3f(300, 0, 100), (byte) 0, 24, 2, 3, true);
		// ENTITY_NUMBER++ gives the star a name no other object uses.
		GameLevel.CreateGameObject("STAR_" + Game.ENTITY_NUMBER++, star);
		Game.AddStar(star);
		Play.Frames(3);
		
		Planet aurora = Play.Planet("Aurora");
		Planet verdance = Play.Planet("Verdance");
		Utilities.ExecuteData("PLATFORM 30 30 2 3 planet0 STAR_0_surface 0 /;TECH 0 0 PHYS 2 /;DIPLO 0 1 1 /;"
				+ "TRADE_ACCEPT planet2 STAR_0_surface planet0 STAR_0_surface 4 10 0 100 0 0 0 0 0 0 -50 /;");
		Game.SetTime(3.5f);
		aurora.armies.get(0).GetUnits().get(1).ExeSetHealth(4321);
		
		// The folder and name are joined, so "Save/" with "../target/saved" writes into
		// target/saved, which the comparison below reads.
		Game.Save("Save/", "../target/saved");
		Play.NewGame("Save/", "../target/saved", Game.SINGLE, null);
		// Saving the loaded game a second time and comparing the files checks that loading then
		// saving changes nothing.
		Game.Save("Save/", "../target/saved_again");
		
		for (String file : new String[]{"/world.astb", "/player.astb"})
			assertEquals(Output.GetFileAsString("target/saved" + file), Output.GetFileAsString("target/saved_again" + file));
		
		assertEquals(2, Game.GetStars().size());
		// A non-zero colour keeps the equality below from passing with both colours unset.
		assertNotEquals(0, Game.GetStars().get(1).GetColor());
		assertEquals(star.GetColor(), Game.GetStars().get(1).GetColor());
		assertEquals(star.GetPlanets().get(0).GetSurface().seed, Game.GetStars().get(1).GetPlanets().get(0).GetSurface().seed);
		assertEquals(3.5f, Game.GetTime(), 0);
		assertEquals(1, Game.GetRelations()[1][0]);
		assertEquals(1475, Game.GetPlayer(0).t_ship);
		aurora = Play.Planet("Aurora");
		assertEquals(4321, aurora.armies.get(0).GetUnits().get(1).GetHealth());
		assertEquals(1, aurora.GetSurface().platform.size());
		assertEquals(Planet_Surface.ENABLE, aurora.GetSurface().GetConstructionMatrix()[31][32]);
		assertEquals(Planet_Surface.OCCUPY, aurora.GetSurface().GetConstructionMatrix()[7][7]);
		Trade trade = aurora.GetSurface().trades.get(0);
		// After loading, both surfaces hold one shared Trade object, not two copies.
		assertTrue(trade == Play.Planet("Verdance").GetSurface().trades.get(0));
		assertEquals(-50, trade.gemstone);
		assertTrue(trade.surface_a == aurora.GetSurface());
	}
}
