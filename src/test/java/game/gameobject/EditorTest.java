/*
 * Plays the campaign and building editors in the running game and checks what they change and
 * save. Chat commands must build a campaign and write its world and player files, and mistyped
 * commands must be left undone. A fresh world must keep the base market prices. A building model
 * must be saved and then built. Unwritable model files must be skipped and bare OBJ faces must
 * load, and colour fields must be skipped or capped. Several tests set static fields by hand and
 * reset them in finally blocks.
 */
package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.engine.gui.TextInput;

import java.util.ArrayList;

import org.junit.Test;

public class EditorTest
{
	@Test
	public void TheCampaignEditorsCommandsBuildACampaignThatItSaves()
	{
		// the Tutorial played before: its events are not the new campaign's
		Event.LoadEvents("Campaign/Tutorial/event.astb");
		Play.NewGame("Campaign/", null, Game.EDITOR, null);
		// Starting the editor drops the events loaded just before, so none remain.
		assertEquals(0, Event.GetEvents().size());
		assertEquals("Player 2", Game.GetPlayer(1).name);
		Star star = new Star(new Vector3f(0, 0, 0), (byte) 0, 24, 1, 2, true);
		// The same star is added to both the level, under a new numbered name, and the game's star
		// list.
		GameLevel.CreateGameObject("STAR_" + Game.ENTITY_NUMBER++, star);
		Game.AddStar(star);
		// Min 0: a star may have no planet
		Star empty = new Star(new Vector3f(900, 0, 0), (byte) 0, 24, 0, 0, true);
		GameLevel.CreateGameObject("STAR_" + Game.ENTITY_NUMBER++, empty);
		Game.AddStar(empty);
		// Frames run before the planet is read so the star has its planets.
		Play.Frames(3);
		String planet = star.GetPlanets().get(0).GetSurface().GetName();
		
		// The commands run in order and build on each other: the planet renamed Nova then gets
		// owner 1, units, resources and a trade, and Save writes it all.
		for (String command : new String[]{"SetPlanetName " + planet + " Nova", "SetPlanetOwner Nova 1", "SetPlayerName 1 Rivals",
				"SetPlayerWealth 1 900", "AddPlayer Third 3 1 2 3 4 5 6 7 8 9", "AddUnit 1 Nova 1 3 5",
				"SetResources Nova 1 2 3 4 5 6 7 8 9 10", "AddTrade Nova Gaea 3 0 0 0 0 0 0 0 0 0 10", "Save ../target/editor"})
			Game.chat.Send(command);
		Play.Frames(1);
		
		Planet nova = Play.Planet("Nova");
		assertEquals(1, nova.GetSurface().GetOwner());
		assertEquals("Rivals", Game.GetPlayer(1).name);
		// AddPlayer raises the count from two players to three.
		assertEquals(3, Game.GetPlayerNumber());
		assertEquals(8f, nova.GetSurface().metals, 0);
		// The three new units sit in the planet's first army.
		ArrayList<Unit> units = nova.armies.get(0).GetUnits();
		assertEquals(3, units.size());
		// each unit its own: a battle hurts one of them
		assertTrue(units.get(0) != units.get(1) && units.get(1) != units.get(2));
		
		// The save name is taken from a folder one level below the working directory, so
		// ../target/editor lands in target/editor.
		String world = Output.GetFileAsString("target/editor/world.astb");
		assertTrue(world.contains(" 8.0 9.0 10.0 "));
		assertTrue(world.contains("Nova\nARMY 1 5\nUNIT 1 10000 10000 500 0 false\n"));
		assertTrue(world.contains("TRADE 0 -1 3 "));
		assertTrue(Output.GetFileAsString("target/editor/player.astb").contains(" 900 0 "));
	}
	
	@Test
	public void MistypedNumbersAndUnknownPlayersInTheEditorDoNothing()
	{
		Play.NewGame("Campaign/", null, Game.EDITOR, null);
		Star star = new Star(new Vector3f(0, 0, 0), (byte) 0, 24, 1, 1, true);
		GameLevel.CreateGameObject("STAR_" + Game.ENTITY_NUMBER++, star);
		Game.AddStar(star);
		Play.Frames(3);
		Planet planet = star.GetPlanets().get(0);
		// The wealth is kept to show that a non-numeric amount leaves it as it was.
		int wealth = Game.GetPlayer(1).wealth;
		
		// chat commands: each is left undone, and the next frames run
		for (String command : new String[]{"SetPlayerWealth 1 abc", "SetPlayerName 7 Ghost", "SetSelectedPlayer 5",
				"SetPlanetOwner " + planet.GetSurface().GetName() + " 9"})
			Game.chat.Send(command);
		Play.Frames(2);
		assertEquals(wealth, Game.GetPlayer(1).wealth);
		// SetSelectedPlayer 5 names no player, so the selection stays at 0.
		assertEquals(0, Game.GetSelectedPlayerID());
		// Owner 9 is not a player, so the planet stays unowned, at -1.
		assertEquals(-1, planet.GetSurface().GetOwner());
		
		// on the planet: generate with a seed that is not a number does nothing; a negative seed, as Random gives, generates
		InGameGUI gui = (InGameGUI) GameLevel.GetGameObject("in_game_gui");
		// The game is put on the planet by hand so the generate button's code runs; the finally
		// block takes it off again.
		Game.IS_ON_PLANET = true;
		Game.ON_PLANET = planet;
		try
		{
			gui.planet_seed.SetReturn("ab");
			Play.Press(gui.planet_generate);
			// Play.Call runs the GUI's CampaignEditor method by name, which acts on the press.
			Play.Call(gui, "CampaignEditor");
			gui.planet_seed.SetReturn("-42");
			Play.Press(gui.planet_generate);
			Play.Call(gui, "CampaignEditor");
			// Only the second seed took effect; "ab" left the planet as it was.
			assertEquals(-42, planet.GetSurface().seed);
		}
		finally
		{
			Game.IS_ON_PLANET = false;
			Game.ON_PLANET = null;
		}
	}
	
	@Test
	public void ANewCampaignStartsFromTheBasePrices()
	{
		// the prices of a fresh start, before any world file gave them
		Game.p_manpower = Game.p_gemstone = Game.PRICE_manpower = Game.PRICE_gemstone = 0;
		Play.NewGame("Campaign/", null, Game.EDITOR, null);
		// The folder is made first because SaveWorld writes into it.
		new java.io.File("target/prices").mkdirs();
		Utilities.SaveWorld("target/", "prices");
		assertTrue(Output.GetFileAsString("target/prices/world.astb")
				.contains("MARKET 120.0 80.0 60.0 50.0 70.0 90.0 150.0 200.0 180.0 400.0 120 80 60 50 70 90 150 200 180 400\n"));
	}
	
	@Test
	@SuppressWarnings("unchecked")
	public void TheBuildingEditorSavesAModelThePlanetsBuild() throws Exception
	{
		BuildingEditor editor = Play.BuildingEditor();
		
		// a cube part moved to (1, 0, 1) cells and stretched to 2 x 3 x 2 cells, in red
		BE_Part part = (BE_Part) GameLevel.CreateGameObject("BE_Part0", new BE_Part("cube"));
		java.lang.reflect.Field meshes = BuildingEditor.class.getDeclaredField("meshes");
		// meshes is private, so the part is added by reflection for Save to include it.
		meshes.setAccessible(true);
		((ArrayList<BE_Part>) meshes.get(editor)).add(part);
		// Going by the comment above, 0.25 units is one cell, so the part starts one cell in on x
		// and z.
		part.Position = new Vector3f(0.25f, 0, 0.25f);
		part.GetSecondaryScale().x = 2;
		part.GetSecondaryScale().y = 3;
		part.GetSecondaryScale().z = 2;
		part.SetMaterialColor(new game.engine.Color4i(200, 0, 0, 255));
		editor.Save("target/");
		
		FullVertices model = Mesh.LoadOBJ("target/Untitled Building.obj");
		// 36 vertices are a cube's 12 triangles of three, written without sharing.
		assertEquals(36, model.GetVetices().size());
		assertEquals(200, model.GetVetices().get(0).GetColor().r);
		// As with the save, the path is relative to a folder one level down.
		Building building = new Building(true, "../target/Untitled Building", Building.Factory);
		// the part spans cells 1 to 3, measured from the model's origin
		assertEquals(3f, building.GetSize().x, 0);
		assertEquals(3f, building.GetSize().y, 0);
		assertNotEquals(0, Building.GetPrice(building));
	}
	
	@Test
	public void AModelFileThatCannotBeOpenedIsLeftAndBareFacesLoad()
	{
		Play.Start();
		BE_Part part = new BE_Part("cube");
		// a folder that does not exist: nothing written, nothing read, and the game goes on
		Mesh.SaveMesh("target/no folder/part.mesh", part);
		Mesh.SaveOBJ(part.GetVertices(), part.GetIndices(), "target/no folder/part.obj", true);
		assertEquals(0, Mesh.LoadMesh("target/no folder/part.mesh").GetVetices().size());
		assertEquals(0, new Building(true, "../target/no folder/part", Building.Factory).GetVertices().size());
		
		// faces with vertex indices only, or with an empty texture slot
		String obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nvn 0 0 1\nf 1 2 3\nf 1//1 2//1 3//1\n";
		Output.StringToFile(obj, "target/bare.obj");
		// The same text is loaded from the file and from a string, and both must give the same
		// model.
		for (FullVertices model : new FullVertices[]{Mesh.LoadOBJ("target/bare.obj"), Mesh.LoadOBJAsString(obj, 1, 1)})
		{
			// Two faces of three vertices give six vertices.
			assertEquals(6, model.GetVetices().size());
			// Vertex 4 is the second face's middle corner, v 2, at x 1.
			assertEquals(1f, model.GetVetices().get(4).GetPosition().x, 0);
			// Vertex 5 takes normal 1, with z 1, from the // form.
			assertEquals(1f, model.GetVetices().get(5).GetNormal().z, 0);
		}
	}
	
	@Test
	public void TheBuildingEditorsColourSkipsAnEmptyFieldAndStopsAt255()
	{
		BuildingEditor editor = Play.BuildingEditor();
		BE_Part part = (BE_Part) GameLevel.CreateGameObject("BE_Part0", new BE_Part("cube"));
		// part_clicked is static and set by hand here; the finally block clears it.
		BuildingEditor.part_clicked = part;
		TextInput red = Play.Get(editor, "ti_red"), green = Play.Get(editor, "ti_green"), blue = Play.Get(editor, "ti_blue");
		try
		{
			// With the red field empty, green staying at 255 shows that the whole set was skipped.
			red.SetReturn("");
			green.SetReturn("0");
			blue.SetReturn("0");
			Play.Press(Play.Get(editor, "set_color"));
			// GUI runs the code that reacts to the button press.
			editor.GUI();
			assertEquals(255, part.GetMaterialColor().g);
			
			// 300 is above 255 and is held to 255, while 0 and 7 go through as they are.
			red.SetReturn("300");
			green.SetReturn("0");
			blue.SetReturn("7");
			Play.Press(Play.Get(editor, "set_color"));
			editor.GUI();
			assertEquals(255, part.GetMaterialColor().r);
			assertEquals(0, part.GetMaterialColor().g);
			assertEquals(7, part.GetMaterialColor().b);
		}
		finally
		{
			BuildingEditor.part_clicked = null;
		}
	}
}
