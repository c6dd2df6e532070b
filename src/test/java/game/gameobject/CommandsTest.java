package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.engine.Camera;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.Output;
import game.engine.SocketUtilities;
import game.engine.Vector3f;
import game.engine.gui.Button;
import game.engine.gui.TextInput;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * The commands the players send each other change the game as the local branches beside the sends do.
 */
public class CommandsTest
{
	/**
	 * A surface is named in commands by two words, its planet and its star surface.
	 */
	private static final String AURORA = "planet0 STAR_0_surface";
	private static final String VERDANCE = "planet2 STAR_0_surface";
	
	private Planet_Surface aurora, verdance;
	
	/**
	 * Each test starts a fresh Tutorial, so wealth, armies and roads start the same.
	 */
	@Before
	public void Tutorial()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		aurora = Play.Planet("Aurora").GetSurface();
		verdance = Play.Planet("Verdance").GetSurface();
	}
	
	@Test
	public void BuildingsRoadsAndPlatformsAreBuiltMarkedAndPaid()
	{
		// Spaces and newlines are replaced so the whole model travels as one word; commands split
		// on spaces and end at "/;".
		String obj = Output.GetFileAsString("Building/Block.obj").replace(" ", "_").replace("\n", "%%");
		Utilities.ExecuteData("ROAD 2 14 12 1 " + AURORA + " 0 /;PLATFORM 30 30 2 2 " + AURORA + " 0 /;"
				+ "BUILDING Block " + obj + " 1 12 15 " + AURORA + " 0 /;BUILDING Block " + obj + " 0 3 3 planet1 STAR_0_surface 0 /;");
		Play.Frames(1);
		
		// Aurora already has one road, so the new one makes two.
		assertEquals(2, aurora.roads.size());
		assertEquals(Planet_Surface.ROAD, aurora.GetConstructionMatrix()[13][14]);
		assertEquals(1, aurora.platform.size());
		// The 2 x 2 platform at 30, 30 makes cell 31, 31 buildable.
		assertEquals(Planet_Surface.ENABLE, aurora.GetConstructionMatrix()[31][31]);
		Building habitation = aurora.building.get(1);
		assertTrue(habitation.IsInstalled());
		assertEquals(Building.Habitation, habitation.GetID());
		assertEquals(Planet_Surface.OCCUPY, aurora.GetConstructionMatrix()[14][17]);
		assertEquals(3f, habitation.GetSize().x, 0);
		// 8 a platform cell, 50 + 8 a building cube, and a city centre claims its planet
		assertEquals(5000 - 32 - (50 + 18 * 8) - 18 * 8, Game.GetPlayer(0).wealth);
		// The building on planet1 gives Cinder to player 0.
		assertEquals(0, Play.Planet("Cinder").GetSurface().GetOwner());
	}
	
	@Test
	public void ProductionScienceAndMarket()
	{
		Utilities.ExecuteData("ADDUNIT " + AURORA + " 7 1 true 125 375 4000 0 650 /;ADD_SCIENTIST 1 CHE /;"
				+ "TECH 0 100 MATH 1 /;WARECO + 0 /;MARKET 100 10 10 200 10 10 10 10 10 10 /;MARKET_BUY 3 " + AURORA + " 1.07 /;"
				+ "MARKET_SELL 0 " + AURORA + " 1.0 /;");
		
		// The queued production entry keeps the fields in the order ADDUNIT gave them.
		Object[] entry = aurora.unit_production_list.get(0);
		assertEquals((byte) 7, entry[0]);
		assertEquals((byte) 1, entry[1]);
		assertEquals(true, entry[2]);
		assertEquals(125, entry[3]);
		assertEquals(0, entry[8]);
		assertEquals(1, Game.GetPlayer(1).chemical_scientist);
		assertEquals(130, Game.GetPlayer(0).t_income);
		assertEquals(1, Game.GetPlayer(0).math_reached);
		assertEquals(40, Game.GetPlayer(0).growth_efficiency);
		assertEquals(80, Game.GetPlayer(0).industrial_efficiency);
		assertEquals(200, Game.PRICE_water);
		// the market takes 2.5 %: buying 1000 water costs 200 * 1.07 * 1.025, selling 1000 manpower earns 100 * 0.975
		assertEquals(21000f, aurora.water, 0);
		assertEquals(19000f, aurora.manpower, 0);
		// 200 * 1.07 * 1.025 = 219.35 and 100 * 0.975 = 97.5 are both cut to whole units: 219 and
		// 97.
		assertEquals(5000 - 219 + 97, Game.GetPlayer(0).wealth);
		// TECH 0 100 took 100 science from player 0.
		assertEquals(-100, Game.GetPlayer(0).science);
		
		Utilities.ExecuteData("WARECO - 0 /;SETWEALTH 1 777 /;SETRES " + VERDANCE + " 1 2 3 4 5 6 7 8 9.5 10 /;GAME_SPEED 37.5 /;");
		// WARECO - undoes the +: growth goes back from 40 to 50.
		assertEquals(50, Game.GetPlayer(0).growth_efficiency);
		assertEquals(777, Game.GetPlayer(1).wealth);
		assertEquals(9.5f, verdance.hydrocarbon, 0);
		// SETRES takes the resources in a fixed order: raws sixth, hydrocarbon ninth.
		assertEquals(6f, verdance.raws, 0);
		assertEquals(37.5f, Game.SPEED, 0);
	}
	
	@Test
	public void ArmiesTravelMergeFightAndDie()
	{
		Planet planet = Play.Planet("Aurora");
		Army army = planet.armies.get(0);
		Utilities.ExecuteData("ADDUNIT " + AURORA + " 0 0 false 1 1 0 0 0 /;");
		// Set before the year updates so the queued unit comes out this year as a second army.
		planet.GetSurface().nuclear_speed = 0;
		planet.GetSurface().division_speed = 10;
		planet.GetSurface().YearUpdate();
		planet.YearUpdate();
		Play.Frames(1);
		assertEquals(2, planet.armies.size());
		Army second = planet.armies.get(1);
		
		// the computer player sends every order of its year at once: an army made this frame is named null, one merged away stays
		String name = GameLevel.GetName(second);
		Utilities.ExecuteData("FILLTANK " + name + " /;MERGE_ARMIES " + GameLevel.GetName(army) + " " + name + " null /;TRAVEL " + name + " planet1 STAR_0 /;");
		Play.Frames(1);
		// The TRAVEL for the army merged away is skipped: none reaches Cinder.
		assertEquals(1, planet.armies.size());
		assertEquals(0, Play.Planet("Cinder").armies.size());
		assertEquals(3, army.GetUnits().size());
		assertEquals(20, army.GetTravelUnit());
		assertEquals(5000f, planet.GetSurface().hydrocarbon, 0);
		
		Utilities.ExecuteData("TRAVEL " + GameLevel.GetName(army) + " planet1 STAR_0 /;UNIT_HEALTH " + GameLevel.GetName(army) + " 2 123 /;"
				+ "NUMBER " + GameLevel.GetName(army) + " 1 2.5 7 /;");
		Play.Frames(1);
		assertTrue(Play.Planet("Cinder").armies.contains(army));
		// The trip cost 3 travel units, one for each of the three units.
		assertEquals(17, army.GetTravelUnit());
		assertEquals(123, army.GetUnits().get(2).GetHealth());
		// The NUMBER object is named from the army and the first two arguments.
		assertTrue(GameLevel.GetGameObject("NUMBER_" + GameLevel.GetName(army) + "_1_2.5") instanceof Number);
		
		Utilities.ExecuteData("DESTROY_ARMY " + GameLevel.GetName(army) + " /;");
		Play.Frames(1);
		assertEquals(0, Play.Planet("Cinder").armies.size());
		// A destroyed army has no name left.
		assertEquals(null, GameLevel.GetName(army));
	}
	
	@Test
	public void AnArmyNotYetNamedSkipsOnlyItsOwnWord()
	{
		Planet planet = Play.Planet("Aurora");
		Army army = planet.armies.get(0);
		Army other = new Army(0, planet, new ArrayList<Unit>(Arrays.asList(new Unit(Unit.ID_GARRISON, 100, 10000, 500, (byte) 0, false))), 0);
		planet.armies.add((Army) GameLevel.CreateGameObject("ARMY_9", other));
		Play.Frames(1);
		
		// the computer player names an army made this frame null
		Utilities.ExecuteData("TRAVEL null planet1 STAR_0 /;MERGE_ARMIES " + GameLevel.GetName(army) + " null ARMY_9 /;");
		assertEquals(1, planet.armies.size());
		// army holds two units; ARMY_9's garrison makes three, while the TRAVEL of null is
		// skipped.
		assertEquals(3, army.GetUnits().size());
	}
	
	@Test
	public void ATravelOrBuildingIsSentOnceInAMultiplayerGame() throws Exception
	{
		Army army = Play.Planet("Aurora").armies.get(0);
		// selected is private and set by reflection so Update acts on the travel target.
		java.lang.reflect.Field selected = Army.class.getDeclaredField("selected");
		selected.setAccessible(true);
		selected.set(army, true);
		// a building in hand at Aurora, over free cells beside a road
		Utilities.ExecuteData("ROAD 30 29 3 1 " + AURORA + " 0 /;PLATFORM 30 30 3 3 " + AURORA + " 0 /;");
		Game.ON_PLANET = Play.Planet("Aurora");
		Building building = (Building) GameLevel.CreateGameObject("Building_" + Game.ENTITY_NUMBER++, new Building(false, "Block", Building.Habitation));
		aurora.AddBuilding(building);
		Play.Frames(1);
		assertTrue(Building.CONSTRUCTION_MODE);
		
		Game.GAME_MODE = Game.MULTI_SERVER;
		// StoredData is emptied so only this test's orders are compared.
		SocketUtilities.StoredData = "";
		String sent;
		try
		{
			// a right click on Cinder lasts some frames, then the orders wait for the next day
			for (int frame = 0; frame < 3; frame++)
			{
				Army.PLANET_TO_TRAVEL = Play.Planet("Cinder");
				army.Update();
			}
			Army.PLANET_TO_TRAVEL = null;
			sent = SocketUtilities.StoredData;
			army.Update();
			army.Update();
			// Two more updates add nothing: the travel is sent once although the click lasted
			// three frames.
			assertEquals(sent, SocketUtilities.StoredData);
			
			// return pressed with the pointer over cell (30, 30)
			Camera.mouse_position = new Vector3f(30 / 4f, 10, 30 / 4f);
			// A cell is a quarter of a world unit here, so cell 30 is at 7.5; the ray points
			// straight down.
			Camera.mouse_math = new Vector3f(0, -1, 0);
			// keys_down is a private static array, so the key is pressed through reflection.
			java.lang.reflect.Field keys = Input.class.getDeclaredField("keys_down");
			keys.setAccessible(true);
			((boolean[]) keys.get(null))[Keyboard.KEY_RETURN] = true;
			building.Update();
		}
		finally
		{
			// The mode goes back to SINGLE even on failure, so later tests do not send orders.
			Game.GAME_MODE = Game.SINGLE;
		}
		assertFalse(Building.CONSTRUCTION_MODE);
		// The building order is appended after the travel order.
		assertTrue(SocketUtilities.StoredData.startsWith(sent + "BUILDING Block "));
		
		// the orders as they come back on the next day: the army travels once, on one travel unit a unit
		Play.Frames(1);
		Utilities.ExecuteData(SocketUtilities.StoredData);
		assertTrue(Play.Planet("Cinder").armies.contains(army));
		assertEquals(8, army.GetTravelUnit());
		assertEquals(Building.Habitation, aurora.building.get(aurora.building.size() - 1).GetID());
		// The building placed at 30, 30 occupies cell 32, 32.
		assertEquals(Planet_Surface.OCCUPY, aurora.GetConstructionMatrix()[32][32]);
	}
	
	@Test
	public void DiplomacyTradesAndChat()
	{
		Utilities.ExecuteData("DIPLO 1 0 1 /;");
		assertEquals(1, Game.GetRelations()[0][1]);
		assertEquals("WD_1", Game.GetPlayer(0).diplomatic_offer.get(0));
		Play.Frames(2);
		assertTrue(GameLevel.GetGameObject("diplomatic_offer_window") instanceof Diplomatic_Offer_Window);
		
		Utilities.ExecuteData("DIPLO 1 0 2 /;PEACE 1 0 /;TRADE " + VERDANCE + " " + AURORA + " 5 0 0 0 0 0 0 0 0 0 300 /;");
		// PEACE 1 0 sets the relation back to 0.
		assertEquals(0, Game.GetRelations()[1][0]);
		assertEquals("PP_1", Game.GetPlayer(0).diplomatic_offer.get(1));
		Trade offer = (Trade) Game.GetPlayer(0).diplomatic_offer.get(2);
		assertTrue(offer.surface_a == verdance && offer.surface_b == aurora);
		assertEquals(300, offer.gemstone);
		// An offer is not a trade of the surface until accepted.
		assertFalse(aurora.trades.contains(offer));
		
		Utilities.ExecuteData("TRADE_ACCEPT " + AURORA + " " + VERDANCE + " 5 0 0 0 0 0 0 0 0 0 300 /;");
		// Both surfaces hold the same Trade object, and surface_a stays Verdance though the accept
		// names Aurora first.
		assertTrue(aurora.trades.get(0) == verdance.trades.get(0));
		assertTrue(aurora.trades.get(0).surface_a == verdance);
		
		Utilities.ExecuteData("CHAT 1 hello there /;");
		// The player number is dropped and the other words joined with spaces.
		assertEquals("hello there", Chat(Game.chat).get(0));
	}
	
	@Test
	public void TheTradeWindowSendsOnlyAWholeOffer()
	{
		Trade_Window window = (Trade_Window) GameLevel.CreateGameObject("trade_window", new Trade_Window());
		Play.Frames(1);
		Trade_Window.TRADE_PLANET = Play.Planet("Aurora");
		Play.Press(Play.Get(window, "new_trade"));
		window.GUIWindow();
		Play.Frames(1);
		// Offers are counted before, so only new ones are checked.
		int offers = Game.GetPlayer(1).diplomatic_offer.size();
		
		// send before planet B is chosen, then with a duration that is not a number: nothing is sent, the game goes on
		Play.Press(Play.Get(window, "send_offer"));
		window.GUIWindow();
		Trade_Window.PLANET_B = Play.Planet("Verdance");
		TextInput duration = Play.Get(window, "duration");
		duration.SetReturn("five");
		Play.Press(Play.Get(window, "send_offer"));
		window.GUIWindow();
		assertEquals(offers, Game.GetPlayer(1).diplomatic_offer.size());
		
		duration.SetReturn("5");
		Play.Press(Play.Get(window, "send_offer"));
		window.GUIWindow();
		Trade offer = (Trade) Game.GetPlayer(1).diplomatic_offer.get(offers);
		assertEquals(5, offer.duration);
		assertTrue(offer.surface_a == aurora && offer.surface_b == verdance);
	}
	
	@Test
	@SuppressWarnings("unchecked")
	public void ThePlanetListMovesTheCameraNotThePlanet()
	{
		Planet planet = Play.Planet("Aurora");
		PlanetList list = new PlanetList(0);
		float x = planet.Position.x, y = planet.Position.y;
		Play.Press(((ArrayList<Button>) Play.Get(list, "planet_name")).get(0));
		list.GUI();
		assertEquals(x, planet.Position.x, 0);
		assertEquals(y, planet.Position.y, 0);
		// The camera moves to 350 left of the planet, which stays put.
		assertEquals(x - 350, Camera.position.x, 0);
	}
	
	@Test
	public void EmptyAndNullDataDoNothing()
	{
		Utilities.ExecuteData(null);
		Utilities.ExecuteData("");
		// Empty commands between separators are skipped and SETWEALTH still runs.
		Utilities.ExecuteData("/;/;SETWEALTH 0 10 /;/;");
		assertEquals(10, Game.GetPlayer(0).wealth);
	}
	
	@SuppressWarnings("unchecked")
	private static ArrayList<String> Chat(Chat chat)
	{
		try
		{
			// inputs is private, so the chat lines are read by reflection.
			java.lang.reflect.Field inputs = Chat.class.getDeclaredField("inputs");
			inputs.setAccessible(true);
			return (ArrayList<String>) inputs.get(chat);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
