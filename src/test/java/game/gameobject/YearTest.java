/*
 * Each test starts from a fresh Tutorial game and drives single years directly with YearUpdate, or
 * lets frames run the clock. Planet_Surface.GAEA, the game mode and the socket buffer are static,
 * so tests that change them undo it themselves.
 */
package game.gameobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.engine.GameLevel;
import game.engine.SocketUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * What a year does to planets, armies and the market.
 */
public class YearTest
{
	private Planet aurora;
	private Planet_Surface surface;
	
	@Before
	public void Tutorial()
	{
		Play.NewGame("Campaign/", "Tutorial", Game.SINGLE, null);
		aurora = Play.Planet("Aurora");
		surface = aurora.GetSurface();
	}
	
	@Test
	public void ANuclearLandDivisionIsBuiltAsADivision()
	{
		surface.nuclear_speed = 100;
		surface.unit_production_list.add(new Object[]{(byte) 0, (byte) 0, true, 1, 10, 0, 0, 0, 0});
		surface.YearUpdate();
		
		// The finished unit is already in unit_created after this one YearUpdate.
		Unit unit = surface.unit_created.get(0);
		assertEquals(10000, unit.GetMaxHealth());
		assertEquals(500 * 5, unit.GetMultiplier());
		assertTrue(unit.IsNuke());
	}
	
	@Test
	public void AUniversitysScientistsGoToThePlanetsOwnerInMultiplayer()
	{
		surface.SetOwner(1);
		surface.scientist_speed = 100;
		surface.unit_production_list.add(new Object[]{(byte) 11, (byte) 0, false, 1, 10, 0, 0, 0, 0});
		Game.GAME_MODE = Game.MULTI_SERVER;
		// The buffer is emptied first so the check below only sees what this year's update stored.
		SocketUtilities.StoredData = "";
		try
		{
			surface.YearUpdate();
		}
		finally
		{
			// The mode is restored in finally so later tests are not left in server mode if the
			// update throws.
			Game.GAME_MODE = Game.SINGLE;
		}
		assertTrue(SocketUtilities.StoredData.contains("ADD_SCIENTIST 1 MATH /;"));
		// The recorded commands are replayed through the same parser that runs the test's own
		// command strings, so the scientist reaches player 1 and not the single-player player 0.
		Utilities.ExecuteData(SocketUtilities.StoredData);
		assertEquals(1, Game.GetPlayer(1).math_scientist);
		assertEquals(0, Game.GetPlayer(0).math_scientist);
	}
	
	@Test
	public void BuildingsProduceAndDeficitsAreBoughtOnTheMarket()
	{
		Building habitation = new Building(true, "Block", Building.Habitation);
		surface.AddBuilding(habitation);
		surface.water = -1500;
		surface.YearUpdate();
		
		// 18 cubes: 18 * 0.5 * 0.87 manpower, 18 * 0.87 * 1.2 income, 18 * 0.17 water used
		assertEquals(20000 + 18 * 0.5f * 0.87f, surface.manpower, 0.01f);
		assertTrue(surface.manpower_gain);
		assertEquals(18 * 0.87f * 1.2f, surface.income, 0.01f);
		// a lot of 1000 water bought at the deficit price, 50 * 1.07 * 1.025
		assertEquals(-1500 - 18 * 0.17f + 1000, surface.water, 0.01f);
		// 54 is the whole-number part of the deficit price of about 54.84 worked out above.
		assertEquals(5018 - 54, Game.GetPlayer(0).wealth);
	}
	
	@Test
	public void TradesRunEachYearAndExpire()
	{
		Planet_Surface verdance = Play.Planet("Verdance").GetSurface();
		Trade trade = new Trade(surface, verdance, 1, 100, 0, 0, 0, 0, 0, 0, 0, 0, 500);
		surface.AddTrade(trade);
		verdance.AddTrade(trade);
		// Both ends are updated once, and after that single year the trade is gone from each list.
		surface.YearUpdate();
		verdance.YearUpdate();
		
		assertEquals(5500f, surface.gemstone, 0);
		assertEquals(3500f, verdance.gemstone, 0);
		assertEquals(0, surface.trades.size());
		assertEquals(0, verdance.trades.size());
		
		// a trade with Gaea, as the campaign editor's AddTrade makes it, runs its one year too
		Trade gaea = new Trade(surface, Planet_Surface.GAEA, 1, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		surface.AddTrade(gaea);
		Planet_Surface.GAEA.AddTrade(gaea);
		surface.YearUpdate();
		// GAEA is a static surface shared with every test, so the trade is taken off it here
		// rather than left behind.
		Planet_Surface.GAEA.trades.remove(gaea);
		assertEquals(0, surface.trades.size());
	}
	
	@Test
	public void TimeRunsYearsPricesChangeAndArmiesAtWarConquer()
	{
		Planet verdance = Play.Planet("Verdance");
		Army army = aurora.armies.get(0);
		// Both commands go in one string split by "/;". The relation is set before the move, so
		// the army arrives at a planet of the other player.
		Utilities.ExecuteData("DIPLO 0 1 1 /;TRAVEL " + GameLevel.GetName(army) + " planet2 STAR_0 /;");
		assertTrue(verdance.armies.contains(army));
		// a trade with Gaea, as the campaign editor's AddTrade makes it
		Trade gaea = new Trade(surface, Planet_Surface.GAEA, 5, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		surface.AddTrade(gaea);
		Planet_Surface.GAEA.AddTrade(gaea);
		
		Game.SetSpeed(Game.SPEED_FASTEST);
		long start = System.currentTimeMillis();
		// The wall-clock limit of 20 seconds stops the loop if time stalls, and the failure then
		// shows at the assertion instead of hanging.
		while (Game.GetTime() < 1.1f && System.currentTimeMillis() - start < 20000)
			Play.Frames(1);
		// Pausing stops time from running on into later frames and tests.
		Game.SetSpeed(Game.SPEED_PAUSE);
		Planet_Surface.GAEA.trades.remove(gaea);
		
		assertTrue(Game.GetTime() >= 1.1f);
		// With a first argument of 5, unlike the 1 in TradesRunEachYearAndExpire, the trade is
		// still there after a year.
		assertTrue(surface.trades.contains(gaea));
		assertEquals(0, verdance.GetSurface().GetOwner());
		assertTrue(Game.PRICE_gemstone >= 300 && Game.PRICE_gemstone <= 500);
		// the star turns by less than a turn, however long the game runs
		Star star = Game.GetStars().get(0);
		assertTrue(star.Rotation.y > -360 && star.Rotation.y <= 0);
	}
	
	@Test
	public void BattlesHurtUnitsShowTheLossesAndDestroyBeatenArmies()
	{
		Unit defender = new Unit(Unit.ID_GARRISON, 100, 10000, 500, (byte) 0, false);
		// The defender is registered under a fixed name so it can be looked up after the battle,
		// and it is added to Verdance's army list by hand.
		Play.Planet("Verdance").armies.add((Army) GameLevel.CreateGameObject("ARMY_9", new Army(1, Play.Planet("Verdance"),
				new java.util.ArrayList<Unit>(java.util.Arrays.asList(defender)), 0)));
		Play.Frames(2);
		Army attacker = aurora.armies.get(0);
		Army beaten = (Army) GameLevel.GetGameObject("ARMY_9");
		
		Game.BattleArmies(new java.util.ArrayList<Army>(java.util.Arrays.asList(attacker)), new java.util.ArrayList<Army>(java.util.Arrays.asList(beaten)));
		Play.Frames(1);
		
		assertTrue(attacker.GetUnits().get(0).GetHealth() < 10000);
		// The beaten army is removed both from the level and from the planet's list.
		assertEquals(null, GameLevel.GetGameObject("ARMY_9"));
		assertEquals(0, Play.Planet("Verdance").armies.size());
		// Objects named NUMBER_ARMY_0 are the loss figures shown for the attacker.
		assertTrue(GameLevel.GetGameObjects("NUMBER_ARMY_0").length > 0);
	}
}
