/*
 * Runs one game session: setup, the per-frame loop, the game clock and network sync. The
 * constructor creates the clock, GUI and chat objects, resets market prices, then builds a default
 * two-player world, loads a campaign or save from disk, or swaps campaign text, player and world
 * data with clients or the server in a fixed send-and-read order. Each frame Update moves the
 * camera, and each timer tick advances time, runs DayUpdate and, near each whole unit of time,
 * YearUpdate. Most state is static (players, stars, the relations matrix indexed by player id, the
 * selected player, prices and time), shared through static getters and cleared by Quit.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.Output;
import game.engine.SocketUtilities;
import game.engine.Vector3f;
import game.engine.gameobject.GameObject;
import game.engine.gameobject.Timer;
import game.settings.Scene;
import game.settings.Text;

import java.io.File;
import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class Game extends GameObject
{
	/**
	 * Holds one of SINGLE, EDITOR, MULTI_SERVER or MULTI_CLIENT; it is a byte compared against int
	 * constants.
	 */
	public static byte GAME_MODE;
	public static final int SINGLE = 0;
	public static final int EDITOR = 1;
	public static final int MULTI_SERVER = 2;
	public static final int MULTI_CLIENT = 3;
	
	public static int MAP_MODE;
	public static final int MAP_NORMAL = 0;
	public static final int MAP_POLITICAL = 1;
	public static final int MAP_DIPLOMATIC = 2;
	
	public static final float CAMERA_SPACE_SPEED = 7.5F;
	public static final float CAMERA_PLANET_SPEED = 0.15F;
	public static final float CAMERA_ROTATION = 4;
	
	public static boolean IS_ON_PLANET;
	public static Planet ON_PLANET;

	public static Vector3f SPACE_POS;
	
	/**
	 * Null while in space; set on the first frame on a planet so the camera snaps to its start
	 * position once per visit.
	 */
	private static Vector3f prev_pos;
	
	/**
	 * Space edge-scroll step per frame; on a planet Update uses 0.24 instead. The margin is in
	 * pixels from each window edge.
	 */
	private static final float MOUSE_SPEED = 12;
	private static final int MOUSE_MARGIN = 4;
	
	/**
	 * Zero pauses time; otherwise SetSpeed turns it into the timer period.
	 */
	protected static float SPEED;
	
	public static final float SPEED_PAUSE = 0;
	public static final float SPEED_NORMAL = 18.75F;
	public static final float SPEED_FAST = 37.5F;
	public static final float SPEED_FASTER = 75;
	public static final float SPEED_FASTEST = 150;
	
	/**
	 * TIME_UNIT is the timer base in milliseconds divided by the speed; TIME_PROCESS is how far
	 * time moves per tick, so about 33 ticks pass per whole unit of time.
	 */
	public static final long TIME_UNIT = 1000;
	public static final double TIME_PROCESS = 0.03;
	
	public static int ENTITY_NUMBER;
	public static int ARMY_NUMBER;
	public static int PLANET_NUMBER;
	
	/**
	 * Set before a Game is built and read by its constructor: campaign or save name, extra data to
	 * execute, server address, chosen player, player count and whether the name is a campaign.
	 */
	public static String TL_CAMPAIGN;
	public static String TL_PDATA;
	public static String TL_IP;
	public static int TL_SELECTED_PLAYER;
	public static int TL_PLAYERNUMBER;
	public static boolean TL_ISCAMPAIGN;

	/**
	 * Player and world text returned by Load, kept so a server can send it to clients.
	 */
	private static String SERVER_WORLD;
	private static String SERVER_PLAYER;
	
	private InGameGUI in_game_gui;
	public static Chat chat;
	
	private static ArrayList<Player> players;
	private static int selected_player;
	
	private static ArrayList<Star> stars;
	/**
	 * relations[a][b] is indexed by player ids, so both sizes must equal the player count.
	 */
	private static byte[][] relations;
	
	private static Timer timer;
	private static double time;
	private Pointer pointer;
	
	public static final int IM_QUANTITY = 1000;
	public static final float DEFICIT_MALUS = 1.07F;
	/**
	 * 1.07F * 100 truncates to 107, giving 7, the percentage form of the deficit factor.
	 */
	public static final int DEFICIT_MALUS_100 = (int) (DEFICIT_MALUS * 100) - 100;
	public static final float TRANSCATION_PERCENTAGE = 1.025F;
	public static final float FLUCTUATION = 0.5F;
	public static final int FLUCTUATION_100 = 25;
	/**
	 * 1 - 0.5 / 2 = 0.75, so Fluctuation scales each base price by a factor in [0.75, 1.25);
	 * FLUCTUATION_100 is 25 as a percentage.
	 */
	public static final float MIN_FLUCTUATION = 1 - (FLUCTUATION / 2F);
	/**
	 * p_ values are base prices; PRICE_ values are the current prices that Fluctuation rerolls
	 * from those bases.
	 */
	public static float  p_manpower, p_energy, p_dioxygen, p_water, p_food, p_raws, p_consumer_goods,
						p_metals, p_hydrocarbon, p_gemstone;
	public static int PRICE_manpower, PRICE_energy, PRICE_dioxygen, PRICE_water, PRICE_food, 
					PRICE_raws, PRICE_consumer_goods, PRICE_metals, PRICE_hydrocarbon, PRICE_gemstone;
	
	public Game()
	{
		ENTITY_NUMBER = 0;
		ARMY_NUMBER = 0;
		time = 0;
		
		// The timer must exist before SetSpeed, which sets its duration.
		timer = new Timer(TIME_UNIT);
		GameLevel.CreateGameObject("GAME_TIME", timer);
		
		in_game_gui = new InGameGUI();
		GameLevel.CreateGameObject("in_game_gui", in_game_gui);
		
		chat = new Chat();
		GameLevel.CreateGameObject("chat", chat);
		
		// A session starts paused: speed 0 gives the timer a zero duration and stops time from
		// advancing.
		SetSpeed(SPEED_PAUSE);
		
		InitializeValue();		
		
		stars = new ArrayList<Star>();
		
		players = new ArrayList<Player>();
		// No campaign name and not a client means a fresh default game with two players.
		if (TL_CAMPAIGN == null && GAME_MODE != MULTI_CLIENT)
		{
			// a new campaign has no event file: no events, not those of the last campaign played
			Event.LoadEvents("");
			Player player = new Player();
			player.diplomatic_offer = new ArrayList<Object>();
			player.name = "Player 1";
			player.InitNew();
			player.SetSpecies(player.new Species(Player.Species.Lysdenlis));
			player.flag_1 = new Color4i(0, 0, 200, 255);
			player.flag_2 = new Color4i(0, 0, 200, 255);
			player.flag_3 = new Color4i(0, 0, 200, 255);
			players.add(player);
			
			Player player2 = new Player();
			player2.diplomatic_offer = new ArrayList<Object>();
			player2.name = "Player 2";
			player2.InitNew();
			player2.SetSpecies(player2.new Species(Player.Species.Shnykuts));
			player2.flag_1 = new Color4i(200, 0, 0, 255);
			player2.flag_2 = new Color4i(200, 0, 0, 255);
			player2.flag_3 = new Color4i(200, 0, 0, 255);
			players.add(player2);
			
			// The matrix is rebuilt all NEUTRAL, 2x2 here, to match the two player ids.
			relations = new byte[players.size()][players.size()];
			for(int x = 0; x < players.size(); x++)
			{
				for(int y = 0; y < players.size(); y++)
				{
					relations[x][y] = Player.NEUTRAL;
				}
			}
		}
		else if (GAME_MODE != MULTI_CLIENT)
		{
			if (TL_ISCAMPAIGN)
				Load("Campaign/", TL_CAMPAIGN);
			else
				Load("Save/", TL_CAMPAIGN);
			
			// On a server the extra data is not run here; it is appended to StoredData after the
			// handshake so Multiplayer sends it to clients and executes it locally.
			if (GAME_MODE != MULTI_SERVER)
			if (TL_PDATA != null)
			{
				Utilities.ExecuteData(TL_PDATA);
			}
		}
		
		// A client overrides this with 0 after its handshake.
		selected_player = TL_SELECTED_PLAYER;
		MAP_MODE = MAP_NORMAL;
		
		// Only the editor has a pointer; CreateSystem reads its position and is only reached in
		// editor mode.
		if (GAME_MODE == EDITOR)
			pointer = (Pointer) GameLevel.CreateGameObject("pointer", new Pointer());
		
		
		// Handshake sends four payloads in order (campaign flag, campaign text, player data, world
		// data), each followed by reading client replies; the client branch below reads them in
		// the same order and answers each with "_".
		if (GAME_MODE == MULTI_SERVER)
		{
			SocketUtilities.InitializeServer(TL_PLAYERNUMBER - 1);
			SocketUtilities.AddToServersSend("ISCAMPAIGN " + TL_ISCAMPAIGN + "/;");
			SocketUtilities.SendToClients();
			SocketUtilities.ReadFromClients();
			SocketUtilities.AddToServersSend(Text.READED_CSV);
			SocketUtilities.SendToClients();
			SocketUtilities.ReadFromClients();
			SocketUtilities.AddToServersSend(SERVER_PLAYER);
			SocketUtilities.SendToClients();
			SocketUtilities.ReadFromClients();
			SocketUtilities.AddToServersSend(SERVER_WORLD);
			SocketUtilities.SendToClients();
			SocketUtilities.ReadFromClients();
			SocketUtilities.SendToClients();
			if (TL_PDATA != null)
				SocketUtilities.StoredData += TL_PDATA;
		}
		
		if (GAME_MODE == MULTI_CLIENT)
		{
			SocketUtilities.InitializeClient(TL_IP);
			String data = SocketUtilities.ReadFromServer();
			Utilities.ExecuteData(data);
			SocketUtilities.AddToClientSend("_");
			SocketUtilities.SendToServer();
			Text.READED_CSV = SocketUtilities.ReadFromServer();
			// "/;" separates lines in transmitted text, so it is turned back into newlines before
			// parsing.
			Text.CAMPAIGN_TEXT = Text.GetTextHashMapWithString(Text.language, Text.READED_CSV.replace("/;", "\n"));
			SocketUtilities.AddToClientSend("_");
			SocketUtilities.SendToServer();
			Utilities.LoadPlayerAsString(SocketUtilities.ReadFromServer().replace("/;", "\n"));
			SocketUtilities.AddToClientSend("_");
			SocketUtilities.SendToServer();
			Utilities.LoadWorldAsString(SocketUtilities.ReadFromServer().replace("/;", "\n"));
			SocketUtilities.AddToClientSend("_");
			SocketUtilities.SendToServer();
			GameLevel.CreateGameObject("CLIENT_SETPLAYERS", new CreateGame(CreateGame.MODE_CLIENTSETPLAYER));
			selected_player = 0;
		}
		
		// Every planet surface starts hidden; the planet list is built only if the selected player
		// owns at least one planet.
		boolean show_planet_list = false;
		for (Star star : GetStars())
		{
			for (Planet planet : star.GetPlanets())
			{
				planet.GetSurface().SetPlanetRender(false);
				if (planet.GetSurface().GetOwner() == selected_player)
					show_planet_list = true;
			}
		}

		if (show_planet_list)
			in_game_gui.CreatePlanetList();		
	}
	
	public void Start() {};

	public void Update()
	{
		// Edge scrolling: left and right edges move along z, bottom and top move along x, since
		// LWJGL mouse Y counts up from the bottom.
		if (Mouse.getX() < MOUSE_MARGIN)
		{
			if (!IS_ON_PLANET)
				Camera.position.z -= MOUSE_SPEED;
			else
				Camera.position.z -= 0.24F;
		}
		if (Mouse.getX() > Display.getWidth() - MOUSE_MARGIN)
		{
			if (!IS_ON_PLANET)
				Camera.position.z += MOUSE_SPEED;
			else
				Camera.position.z += 0.24F;
		}
		if (Mouse.getY() < MOUSE_MARGIN)
		{
			if (!IS_ON_PLANET)
				Camera.position.x -= MOUSE_SPEED;
			else
				Camera.position.x -= 0.24F;
		}
		if (Mouse.getY() > Display.getHeight() - MOUSE_MARGIN)
		{
			if (!IS_ON_PLANET)
				Camera.position.x += MOUSE_SPEED;
			else
				Camera.position.x += 0.24F;
		}
		// The two conditions exclude each other, so the wheel delta is read once per frame. In
		// space a delta of 120 moves y by -16.67; on a planet by -0.33.
		if (!IS_ON_PLANET)
			Camera.position.y += (-Mouse.getDWheel() / 360F) * 50F;
		if (IS_ON_PLANET)
			Camera.position.y += -Mouse.getDWheel() / 360F;
		
		// Clearing prev_pos in space makes the next planet entry reset the camera to its planet
		// start position.
		if (!IS_ON_PLANET)
		{
			prev_pos = null;
			Camera.BasicMove(CAMERA_SPACE_SPEED, CAMERA_ROTATION);
		}
		else
		{
			if (prev_pos == null)
			{
				Camera.position = new Vector3f(-4F,10F,2F);
				prev_pos = Camera.position;
			}
			Camera.BasicMove(CAMERA_PLANET_SPEED, CAMERA_ROTATION);
		}
		
		// DayUpdate runs on every tick even when paused; only the time counter waits for a nonzero
		// speed.
		if(timer.Get())
		{
			if (SPEED != 0)
				time += TIME_PROCESS;
			
			DayUpdate();
			
			// YearUpdate fires when the fractional part of time is at most one step. Example: 0.99
			// + 0.03 = 1.02, and 1.02 % 1 = 0.02 passes. From time 0 the first tick gives 0.03,
			// which also passes.
			if (time % 1 <= TIME_PROCESS && SPEED != 0)
			{
				YearUpdate();
			}
			
			in_game_gui.SetTime((float) time);
			if (IS_ON_PLANET)
				in_game_gui.UpdateStatistics();
			
			timer.Reset();
		}

		// In the campaign editor, right click while holding left control creates a new star system
		if(Input.GetMouseDown(1) && !IS_ON_PLANET && Input.GetKey(Keyboard.KEY_LCONTROL) && GAME_MODE == EDITOR)
		{
			// Min and Max that are not whole numbers create nothing
			try
			{
				CreateSystem(Integer.parseInt(in_game_gui.planet_number_min.Return()), Integer.parseInt(in_game_gui.planet_number_max.Return()));
			}
			catch(NumberFormatException e) {}
		}
		
		// A raised PTT_REINIT flag clears PLANET_TO_TRAVEL once, then lowers itself.
		if (Army.PTT_REINIT)
		{
			Army.PLANET_TO_TRAVEL = null;
			Army.PTT_REINIT = false;
		}
	}
	
	/**
	 * The speed is truncated to a whole number before dividing: 18.75 gives 1000 / 18 = 55 ms per
	 * tick, 37.5 gives 27, 75 gives 13 and 150 gives 6. It needs a timer, which the constructor
	 * creates and Quit sets to null.
	 */
	public static void SetSpeed(float speed)
	{
		SPEED = speed;

		if (speed != 0)
			timer.SetDuration((TIME_UNIT / (long) speed));
		else
			timer.SetDuration(0);
	}
	
	public static float GetTime()
	{
		return (float) time;
	}
	
	public static void SetTime(float time)
	{
		Game.time = time;
	}
	
	/**
	 * Runs once per timer tick. It updates the viewed planet, opens one diplomatic-offer window
	 * while the selected player has pending offers, refreshes market buttons and queues events. It
	 * then exchanges network data, so multiplayer sync follows the timer and not the frame rate.
	 */
	private void DayUpdate()
	{
		if (ON_PLANET != null && ON_PLANET.GetSurface() != null)
			ON_PLANET.GetSurface().DailyUpdate();
		
		if (players.get(GetSelectedPlayerID()).diplomatic_offer.size() > 0)
			if (GameLevel.GetGameObject("diplomatic_offer_window") == null)
				GameLevel.CreateGameObject("diplomatic_offer_window", new Diplomatic_Offer_Window());
		
		if (in_game_gui.im_market != null)
			in_game_gui.im_market.UpdateButtonText();
		if (Event.EVENT_ENABLED)
		{
			for(Event event : Event.GetEvents())
			{
				// Each event fires at most once: it is marked as happened before being queued.
				if(!event.HasHappened())
				{
					if(event.CheckCondition(selected_player))
					{
						event.SetHappened(true);
						Event.AddToList(event);
					}
				}
			}
			// Only one event window is open at a time; queued events are shown oldest first.
			if (Event.current_event == null)
			if (Event.GetWaitingList().size() > 0)
			{
				Event.current_event = Event.GetWaitingList().get(0);
				Event.GetWaitingList().remove(Event.current_event);
				GameLevel.CreateGameObject("EVENTWINDOW", new EventWindow(Event.current_event));
			}
		}
		
		Multiplayer();
	}
	
	/**
	 * Clears last year's floating loss digits, cuts trades between warring owners, ages planets,
	 * resolves battles and ownership, rerolls prices and runs the AI.
	 */
	private void YearUpdate()
	{
		for(GameObject game_object : GameLevel.GetAllGameObject())
			if (game_object.getClass() == Number.class)
				GameLevel.DeleteGameObject(game_object);
			
		for(Star star : stars)
		{
			for(Planet planet : star.GetPlanets())
			{
				// Trades are collected first and removed afterwards, because removing from a list
				// while iterating over it with for-each throws ConcurrentModificationException.
				ArrayList<Trade> trades_todel = new ArrayList<Trade>();
				for(Trade trade : planet.GetSurface().trades)
				{
					// Gaea and unowned planets (owner -1) are at war with no one
					if (trade.surface_a.GetOwner() != -1 && trade.surface_b.GetOwner() != -1
							&& relations[trade.surface_a.GetOwner()][trade.surface_b.GetOwner()] == Player.AT_WAR)
					{
						trades_todel.add(trade);
					}
				}
				for(Trade trade : trades_todel)
					planet.GetSurface().trades.remove(trade);
				
				planet.YearUpdate();
				planet.GetSurface().YearUpdate();
				
				
				// The owner is used as a relations index inside CheckArmies, so unowned planets
				// (-1) are skipped. Clients do not resolve battles; the server sends them the
				// results.
				if (planet.GetSurface().GetOwner() != -1)
				if (GAME_MODE != MULTI_CLIENT)
					CheckArmies(planet);
				
				// Ownership changes only if every army present is at war with the owner; the new
				// owner is the first such army's owner. Example: owner 0 with armies of players 1
				// and 2, both at war with 0, passes to 1. With no armies the current owner is set
				// again.
				boolean change = true;
				int new_owner = planet.GetSurface().GetOwner();
				for (Army army : planet.armies)
				{
					if (planet.GetSurface().GetOwner() != -1)
					if(army.GetOwner() == planet.GetSurface().GetOwner()
							|| relations[army.GetOwner()][planet.GetSurface().GetOwner()] != Player.AT_WAR)
						change = false;
					
					if(new_owner == planet.GetSurface().GetOwner())
						new_owner = army.GetOwner();
				}
				if(change)
				if (planet.GetSurface().GetOwner() != -1)
					planet.GetSurface().SetOwner(new_owner);
			}
		}
		// Clients do not roll prices; on a server Fluctuation queues a MARKET command for them.
		if (GAME_MODE != MULTI_CLIENT)
		Fluctuation();
		
		if (InGameGUI.sa_units != null)
			InGameGUI.sa_units.UpdateUnitList();
		
		// AI players act only in single or editor mode, for every player except the selected one,
		// and only when a campaign or save name is set that is not "Tutorial"; a fresh default
		// game has no AI.
		for(Player player : players)
		{
			if((players != null && players.indexOf(player) != selected_player
					&& (GAME_MODE != MULTI_SERVER && GAME_MODE != MULTI_CLIENT))
					&& (TL_CAMPAIGN != null && !TL_CAMPAIGN.equals("Tutorial")))
				AIPlayer.BasicAI(player);
		}
	}

	/**
	 * Player ids are indexes into the players list.
	 */
	public static Player GetPlayer(int id)
	{
		return players.get(id);
	}
	
	public static ArrayList<Player> GetPlayers()
	{
		return players;
	}
	
	public static int GetPlayerNumber()
	{
		return players.size();
	}
	
	public static int GetSelectedPlayerID()
	{
		return selected_player;
	}
	
	public static void SetSelectedPlayer(int id)
	{
		selected_player = id;
	}
	
	/**
	 * Places a star at the pointer's x and z on the y = 0 plane. It is registered as STAR_ plus
	 * the entity counter, which is then incremented so each name is unique.
	 */
	private void CreateSystem(int min, int max)
	{
		Star star = new Star(new Vector3f(pointer.Position.x, 0, pointer.Position.z), (byte) 0, 24, min, max, true);
		stars.add(star);
		GameLevel.CreateGameObject("STAR_" + ENTITY_NUMBER, star);
		ENTITY_NUMBER++;
	}
	
	public static byte[][] GetRelations()
	{
		return relations;
	}
	
	/**
	 * Replaces the whole matrix; it must be sized players by players, because ids index it
	 * directly.
	 */
	public static void SetRelation(byte[][] relation)
	{
		relations = relation;
	}
	
	/**
	 * Splits the planet's armies into the owner's armies and armies at war with the owner; any
	 * other army takes no part. A battle runs only when both sides are present.
	 */
	private static void CheckArmies(Planet planet)
	{
		ArrayList<Army> defenders = new ArrayList<Army>();
		ArrayList<Army> attackers = new ArrayList<Army>();
		for(Army army : planet.armies)
		{
			if(army.GetOwner() == planet.GetSurface().GetOwner())
				defenders.add(army);
			if(GetRelations()[planet.GetSurface().GetOwner()][army.GetOwner()] == Player.AT_WAR)
			{
				attackers.add(army);
			}
		}
		if(attackers.size() > 0 && defenders.size() > 0)
		{
			BattleArmies(attackers, defenders);
		}
	}
	
	/**
	 * One combat round. Units with an id above ID_MOTORIZED_INFANTRY count as spaceships, except
	 * the bioweapon, which counts with ground divisions.
	 */
	public static void BattleArmies(ArrayList<Army> attackers, ArrayList<Army> defenders)
	{
		final int MULTIPLIER = 3;
		
		int personnal_attack = 0;
		int space_attack = 0;
		int personnal_defense = 0;
		int space_defense = 0;
		
		int div_a = 0, spaceship_a = 0, div_d = 0, spaceship_d = 0;
		
		for(Army army : attackers)
		{
			for(Unit unit : army.GetUnits())
			{
				personnal_attack += unit.GetPersonalAttack();
				space_attack += unit.GetSpaceAttack();
				
				if (unit.GetID() > Unit.ID_MOTORIZED_INFANTRY && unit.GetID() != Unit.ID_BIOWEAPON)
				{
					spaceship_a++;
				}
				else
				{
					div_a++;
				}
			}
		}
		
		for(Army army : defenders)
		{
			for(Unit unit : army.GetUnits())
			{
				personnal_defense += unit.GetPersonalDefense();
				space_defense += unit.GetSpaceDefense();
				
				if (unit.GetID() > Unit.ID_MOTORIZED_INFANTRY && unit.GetID() != Unit.ID_BIOWEAPON)
				{
					spaceship_d++;
				}
				else
				{
					div_d++;
				}
			}
				
		}
		
		// Each side's total is scaled by 3 divided by the number of opposing units of that kind.
		// Example: ground attack 40 against 4 defending divisions gives 40 * 3 / 4 = 30 per
		// division. With no units of a kind, the float division gives Infinity or NaN, but that
		// value only ever hits units of that kind, which do not exist.
		personnal_attack = (int)((personnal_attack) * ((float) MULTIPLIER / div_d));
		space_attack = (int)((space_attack) * ((float) MULTIPLIER / spaceship_d));
		personnal_defense = (int)((personnal_defense) * ((float) MULTIPLIER / div_a));
		space_defense = (int)((space_defense) * ((float) MULTIPLIER / spaceship_a));
		
		for(Army army : attackers)
		{
			int losses = 0;
			for(Unit unit : army.GetUnits())
			{
				// Attackers take damage times a random factor in [0.75, 1.75); defenders, below,
				// use [1.0, 2.0). One random value per unit feeds both the health change and the
				// loss total.
				float random = (float) Math.random() + 0.75F;
				
				if (unit.GetID() > Unit.ID_MOTORIZED_INFANTRY && unit.GetID() != Unit.ID_BIOWEAPON)
				{
					unit.SetHealth(unit.GetHealth() - (int)(space_defense * random), army);
					losses += (int)(space_defense * random);
				}
				else
				{
					unit.SetHealth(unit.GetHealth() - (int)(personnal_defense * random), army);
					losses += (int)(personnal_defense * random);
				}
			}
			// Losses are shown digit by digit, each offset by Number.SIZE along z. Example: 305
			// gives digits 3, 0 and 5 at offsets 0, SIZE and 2 * SIZE. A server queues NUMBER
			// commands instead.
			String loss_text = losses + "";
			char[] loss_chars = loss_text.toCharArray();
			for(int i = 0; i < loss_chars.length; i++)
			{
				if (GAME_MODE != MULTI_SERVER)
				{
					Number number = (Number) GameLevel.CreateGameObject("NUMBER_" + GameLevel.GetName(army) + "_" + i + "_" + GetTime(),
							new Number(Integer.parseInt(loss_chars[i] + ""), army));
					number.Position.z += Number.SIZE * i;
				}
				else
					SocketUtilities.StoredData += "NUMBER " + GameLevel.GetName(army) + " " + i + " " + GetTime() + " " + loss_chars[i] + " " + "/;";
			}
		}



		for(Army army : defenders)
		{
			int losses = 0;
			for(Unit unit : army.GetUnits())
			{
				float random = (float) Math.random() + 1.0F;
				
				if (unit.GetID() > Unit.ID_MOTORIZED_INFANTRY && unit.GetID() != Unit.ID_BIOWEAPON)
				{
					unit.SetHealth(unit.GetHealth() - (int)(space_attack * random), army);
					losses += (int)(space_attack * random);
				}
				else
				{
					unit.SetHealth(unit.GetHealth() - (int)(personnal_attack * random), army);
					losses += (int)(personnal_attack * random);
				}
			}
			String loss_text = losses + "";
			char[] loss_chars = loss_text.toCharArray();
			for(int i = 0; i < loss_chars.length; i++)
			{
				if (GAME_MODE != MULTI_SERVER && army.Position != null)
				{
					Number number = (Number) GameLevel.CreateGameObject("NUMBER_" + GameLevel.GetName(army) + "_" + i + "_" + GetTime(),
							new Number(Integer.parseInt(loss_chars[i] + ""), army));
					number.Position.z += Number.SIZE * i;
				}
				else
					SocketUtilities.StoredData += "NUMBER " + GameLevel.GetName(army) + " " + i + " " + GetTime() + " " + loss_chars[i] + " " + "/;";
			}
		}
		
		// Dead units and empty armies are collected first and removed afterwards, to avoid
		// changing lists while iterating over them.
		ArrayList<Army> a_at_delete = new ArrayList<Army>();
		ArrayList<Army> a_de_delete = new ArrayList<Army>();
		for(Army army : attackers)
		{
			if (GAME_MODE != MULTI_SERVER)
			{
				ArrayList<Unit> dead_units = new ArrayList<Unit>();
				for(Unit unit : army.GetUnits())
				{
					if (unit.GetHealth() <= 0)
						dead_units.add(unit);
				}
				for(Unit unit : dead_units)
					army.GetUnits().remove(unit);
			}
			if (army.GetUnits().size() == 0)
				a_at_delete.add(army);
		}
		for(Army army : defenders)
		{
			if (GAME_MODE != MULTI_SERVER)
			{
				ArrayList<Unit> dead_units = new ArrayList<Unit>();
				for(Unit unit : army.GetUnits())
				{
					if (unit.GetHealth() <= 0)
						dead_units.add(unit);
				}
				for(Unit unit : dead_units)
					army.GetUnits().remove(unit);
			}
			if (army.GetUnits().size() == 0)
				a_de_delete.add(army);
		}

		
		// A server queues DESTROY_ARMY; Multiplayer later executes that data locally too, so
		// server and clients remove the army the same way.
		for(Army army : a_at_delete)
		{
			if (GAME_MODE == MULTI_SERVER)
			{
				String data = "DESTROY_ARMY " + GameLevel.GetName(army) + "/;";
				SocketUtilities.StoredData += data;
			}
			else
				army.Destroy();
			
			attackers.remove(army);
		}
		for(Army army : a_de_delete)
		{
			if (GAME_MODE == MULTI_SERVER)
			{
				String data = "DESTROY_ARMY " + GameLevel.GetName(army) + " " + "/;";
				SocketUtilities.StoredData += data;
			}
			else
				army.Destroy();
			
			defenders.remove(army);
		}
	}
	
	/**
	 * Closes the socket for the current mode and clears the static session state before loading
	 * the main scene. Afterwards stars and timer are null until a new Game is constructed, so
	 * GetStars and SetSpeed need one first.
	 */
	public static void Quit()
	{
		if (GAME_MODE == MULTI_SERVER)
			SocketUtilities.CloseServer();
		if (GAME_MODE == MULTI_CLIENT)
			SocketUtilities.CloseClient();
		
		TL_PDATA = null;
		
		GameLevel.DeleteGameObject(GameLevel.GetGameObject("in_game_gui"));
		ENTITY_NUMBER = 0;
		selected_player = 0;
		timer = null;
		IS_ON_PLANET = false;
		ON_PLANET = null;
		stars = null;
		players.clear();
		GameLevel.ClearCurentScene();
		GameLevel.GetLights().clear();
		
		TitleScreen.SKIP = true;
		Scene.Load(Scene.MAIN);
		
	}
	
	public static ArrayList<Star> GetStars()
	{
		return stars;
	}
	
	/**
	 * Adding a player rebuilds relations as an all-NEUTRAL square of the new size, dropping every
	 * earlier relation. A third player gives a 3x3 matrix.
	 */
	public static void AddPlayer(Player player)
	{
		players.add(player);
		player.diplomatic_offer = new ArrayList<Object>();
		relations = new byte[players.size()][players.size()];
		for(int x = 0; x < players.size(); x++)
		{
			for(int y = 0; y < players.size(); y++)
			{
				relations[x][y] = Player.NEUTRAL;
			}
		}
	}
	
	public static void AddStar(Star star)
	{
		stars.add(star);
	}
	
	public static void RemoveStar(Star star)
	{
		stars.remove(star);
	}
	
	/**
	 * Shows or hides every star, planet and planet orbit object together.
	 */
	public static void SetSpaceObjectRender(boolean bool)
	{
		for(Star star : stars)
		{
			for(Planet planet : star.GetPlanets())
			{
				planet.SetRender(bool);
				planet.orbit_object.SetRender(bool);
			}
			star.SetRender(bool);
		}
		
	}
	
	/**
	 * Base and current prices start equal; later only the current prices move.
	 */
	private void InitializeValue()
	{
		ENTITY_NUMBER = 0;
		PLANET_NUMBER = 0;
		
		p_manpower = PRICE_manpower = 120;
		p_energy = PRICE_energy = 80;
		p_dioxygen = PRICE_dioxygen = 60;
		p_water = PRICE_water = 50;
		p_food = PRICE_food = 70;
		p_raws = PRICE_raws = 90;
		p_consumer_goods = PRICE_consumer_goods = 150;
		p_metals = PRICE_metals = 200;
		p_hydrocarbon = PRICE_hydrocarbon = 180;
		p_gemstone = PRICE_gemstone = 400;
	}
	
	/**
	 * Each current price is its base times a factor in [0.75, 1.25). Example: metals base 200 with
	 * random 0.4 gives 200 * (0.2 + 0.75) = 190.
	 */
	private void Fluctuation()
	{
		PRICE_manpower = (int) (p_manpower * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_energy = (int) (p_energy * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_dioxygen = (int) (p_dioxygen * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_water = (int) (p_water * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_food = (int) (p_food * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_raws = (int) (p_raws * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_consumer_goods = (int) (p_consumer_goods * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_metals = (int) (p_metals * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_hydrocarbon = (int) (p_hydrocarbon * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));
		PRICE_gemstone = (int) (p_gemstone * (Math.random() * FLUCTUATION + MIN_FLUCTUATION));

		// The MARKET command lists the ten prices in the fixed order above, ending with "/;".
		if (GAME_MODE == MULTI_SERVER)
		{
			String data = "MARKET " + PRICE_manpower + " " + PRICE_energy + " " + PRICE_dioxygen + " " + PRICE_water + " " +
					PRICE_food + " " + PRICE_raws + " " + PRICE_consumer_goods + " " + PRICE_metals + " " + PRICE_hydrocarbon +
					" " + PRICE_gemstone + " " + "/;";
			SocketUtilities.StoredData += data;
		}
	}
	
	/**
	 * File.mkdir creates only the last folder level, so the parent path must already exist. Its
	 * result is ignored when the folder already exists.
	 */
	public static void Save(String path, String name)
	{
		File folder = new File(path + name);
		folder.mkdir();
		Utilities.SaveWorld(path, name);
		Utilities.SavePlayer(path, name);
		Event.EventsToFile(path + name + "/event.astb");
		Output.StringToFile(Text.READED_CSV.replace("/;", "\n"), path + name + "/text.csv");
	}
	
	/**
	 * Loads text and events first, then keeps the player and world strings for a server to send.
	 */
	public static void Load(String path, String name)
	{
		Text.CAMPAIGN_TEXT = Text.GetTextHashMap(Text.language, path + name + "/text.csv");
		Event.LoadEvents(path + name + "/event.astb");
		SERVER_PLAYER = Utilities.LoadPlayer(path + name + "/player.astb");
		SERVER_WORLD = Utilities.LoadWorld(path + name + "/world.astb");
	}
	
	/**
	 * A client first sends its queued data, then reads and executes the server's broadcast. A
	 * server adds client data to StoredData, prepends SETWEALTH for each player and SETRES with
	 * the ten resources of each planet surface, then sends this string and executes it itself, so
	 * every side applies the same commands.
	 */
	private static void Multiplayer()
	{
		if (GAME_MODE == MULTI_CLIENT)
			SocketUtilities.SendToServer();
		if (GAME_MODE == MULTI_SERVER)
		{
			SocketUtilities.StoredData += SocketUtilities.ReadFromClients();

			String data = "";
			for (int i = 0; i < GetPlayers().size(); i++)
				data += "SETWEALTH " + i + " " + GetPlayer(i).wealth + " " + "/;";
			for (Star star : stars)
			{
				for (Planet planet : star.GetPlanets())
				{
					data += "SETRES " + GameLevel.GetName(planet.GetSurface()) + " " + planet.GetSurface().manpower + " " +
							planet.GetSurface().energy + " " + planet.GetSurface().dioxygen + " " +
							planet.GetSurface().water + " " + planet.GetSurface().food + " " +
							planet.GetSurface().raws + " " + planet.GetSurface().consumer_good + " " +
							planet.GetSurface().metals + " " + planet.GetSurface().hydrocarbon + " " +
							planet.GetSurface().gemstone + " " + "/;";
				}
			}

			String data_to_send = data + SocketUtilities.StoredData;

			SocketUtilities.AddToServersSend(data_to_send);
			Utilities.ExecuteData(data_to_send);
			SocketUtilities.SendToClients();
		}
		if (GAME_MODE == MULTI_CLIENT)
		{
			String data = SocketUtilities.ReadFromServer();
			Utilities.ExecuteData(data);
		}
	}
	
	public void Renderer() {};
	
	public void GUI() {};
}
