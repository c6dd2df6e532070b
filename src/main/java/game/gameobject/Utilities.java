package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gameobject.Mesh;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game's save and load of players and worlds, and the interpreter of the commands sent between players.</br>
 * A command is <code>NAME arg arg ...</code> ended by <code>/;</code>; the files hold a record a line, words split by spaces, a name last.
 */
public class Utilities
{
	// Player's statistics, in the order of the player file
	private static final String[] PLAYER_STATS = {"wealth", "science", "growth_efficiency", "industrial_efficiency",
			"t_income", "t_science", "t_elec", "t_h20_02", "t_food", "t_raw", "t_metals", "t_metals_consumption", "t_manufactured",
			"t_hydrocarbon", "t_ship", "t_nuke", "t_unit_power", "t_ai_div", "t_space_drone", "t_reinforcement", "t_bioweapon",
			"math_scientist", "physics_scientist", "computer_scientist", "metal_scientist", "chemical_scientist", "medicin_scientist",
			"math_reached", "physics_reached", "computer_reached", "metal_reached", "chemical_reached", "medicin_reached"};
	
	// Surface's resources, in Market_Window's order (0-9), then the health
	private static final String[] SURFACE_RESOURCES = {"manpower", "energy", "dioxygen", "water", "food", "raws", "consumer_good",
			"metals", "hydrocarbon", "gemstone", "health"};
	
	// Market's resources (Game.p_* and Game.PRICE_*), in Market_Window's order
	private static final String[] MARKET_RESOURCES = {"manpower", "energy", "dioxygen", "water", "food", "raws", "consumer_goods",
			"metals", "hydrocarbon", "gemstone"};
	
	// ADD_SCIENTIST's kinds, in the order of the scientists in PLAYER_STATS
	private static final String[] SCIENTISTS = {"MATH", "PHYS", "COM", "METAL", "CHE", "MED"};
	
	/*
	 * Commands
	 */
	
	public static void ExecuteData(String data)
	{
		// A null batch does nothing.
		if (data == null)
			return;
		
		// Empty pieces, such as one after a trailing "/;", are skipped.
		for (String command : data.split("/;"))
		{
			command = command.trim();
			// Words are split on single spaces, so two spaces in a row make an empty word.
			if (!command.isEmpty())
				Execute(command, command.split(" "));
		}
	}
	
	private static void Execute(String command, String[] w)
	{
		// A one-element array, so Named and Alive can advance the word index the case reads next.
		int[] at = {1};
		
		// An unknown command name does nothing.
		switch (w[0])
		{
		case "SETPLAYER":
		{
			Player p = Game.GetPlayer(Integer.parseInt(w[1]));
			// Underscores stand for spaces in a name sent as one word.
			p.name = w[2].replace("_", " ");
			// The species is rebuilt only when its id changes.
			if (p.species.id != Byte.parseByte(w[3]))
				p.SetSpecies(p.new Species(Byte.parseByte(w[3])));
			// Each flag is three words r g b, from w[4], w[7] and w[10]; alpha is always 255.
			p.flag_1 = Color(w, 4);
			p.flag_2 = Color(w, 7);
			p.flag_3 = Color(w, 10);
			// the player's armies are already made, in the flag they were loaded with
			for (Star star : Game.GetStars())
				for (Planet planet : star.GetPlanets())
					for (Army army : planet.armies)
						if (army.GetOwner() == Integer.parseInt(w[1]))
							army.SetMaterialColor(p.flag_1);
			break;
		}
		case "ISCAMPAIGN":
			Game.TL_ISCAMPAIGN = Boolean.parseBoolean(w[1]);
			break;
		case "BUILDING":
		{
			// Layout: name, description ("%%" for a line break), id, x, z, the surface name from
			// w[6], then the paying player.
			at[0] = 6;
			Planet_Surface surface = (Planet_Surface) Named(w, at);
			Building b = new Building(true, w[1].replace("_", " "), w[2].replace("%%", "\n").replace("_", " "), Byte.parseByte(w[3]));
			PlaceBuilding(surface, b, Integer.parseInt(w[4]), Integer.parseInt(w[5]));
			int player = Integer.parseInt(w[at[0]]);
			Game.GetPlayer(player).wealth -= Building.GetPrice(b);
			// A City Center hands the surface to the player who built it.
			if (b.GetID() == Building.City_Center)
				surface.SetOwner(player);
			break;
		}
		case "ROAD":
			// Layout: x, z, sx, sz, then the surface name from w[5].
			at[0] = 5;
			PlaceRoad((Planet_Surface) Named(w, at), Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			break;
		case "PLATFORM":
			at[0] = 5;
			PlacePlatform((Planet_Surface) Named(w, at), Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			// The cost grows with the cell count: 3 by 2 cells cost 6 times PRICE, cut to an int.
			Game.GetPlayer(Integer.parseInt(w[at[0]])).wealth -= (int) (Platform.PRICE * Integer.parseInt(w[3]) * Integer.parseInt(w[4]));
			break;
		case "ADDUNIT":
		{
			Planet_Surface surface = (Planet_Surface) Named(w, at);
			// The surface name starts at w[1] and eight values follow it; a ninth entry, 0, is
			// appended.
			int i = at[0];
			surface.unit_production_list.add(new Object[]{Byte.parseByte(w[i]), Byte.parseByte(w[i + 1]), Boolean.parseBoolean(w[i + 2]),
					Integer.parseInt(w[i + 3]), Integer.parseInt(w[i + 4]), Integer.parseInt(w[i + 5]), Integer.parseInt(w[i + 6]),
					Integer.parseInt(w[i + 7]), 0});
			break;
		}
		case "ADD_SCIENTIST":
		{
			Player p = Game.GetPlayer(Integer.parseInt(w[1]));
			// Offset from math_scientist by the kind's place in SCIENTISTS: "CHE" is at 4, so
			// chemical_scientist.
			String field = PLAYER_STATS[Arrays.asList(PLAYER_STATS).indexOf("math_scientist") + Arrays.asList(SCIENTISTS).indexOf(w[2])];
			SetField(p, field, GetField(p, field).intValue() + 1);
			break;
		}
		case "TECH":
			Technology.SearchTech(command);
			break;
		case "WARECO":
		{
			Player p = Game.GetPlayer(Integer.parseInt(w[2]));
			// "+" moves 10 points from growth to industry; any other sign moves them back.
			int points = w[1].equals("+") ? 10 : -10;
			p.growth_efficiency -= points;
			p.industrial_efficiency += points;
			break;
		}
		case "MARKET_BUY":
		case "MARKET_SELL":
		{
			int id = Integer.parseInt(w[1]);
			at[0] = 2;
			Planet_Surface surface = (Planet_Surface) Named(w, at);
			// Layout: resource id, surface name, then a factor applied to that resource's integer
			// price.
			float price = GetField(Game.class, "PRICE_" + MARKET_RESOURCES[id]).intValue() * Float.parseFloat(w[at[0]]);
			int quantity = w[0].equals("MARKET_BUY") ? Game.IM_QUANTITY : -Game.IM_QUANTITY;
			// Buying costs price times the percentage, and selling pays price times (2 -
			// percentage). At 1.1 and a price of 100, that is 110 paid or 90 received.
			float cost = quantity > 0 ? price * Game.TRANSCATION_PERCENTAGE : -price * (2 - Game.TRANSCATION_PERCENTAGE);
			SetField(surface, SURFACE_RESOURCES[id], GetField(surface, SURFACE_RESOURCES[id]).floatValue() + quantity);
			// Charged to the surface's owner, truncated to an int.
			Game.GetPlayer(surface.GetOwner()).wealth -= (int) cost;
			break;
		}
		case "MARKET":
			for (int i = 0; i < MARKET_RESOURCES.length; i++)
				SetField(Game.class, "PRICE_" + MARKET_RESOURCES[i], Integer.parseInt(w[1 + i]));
			break;
		case "SETWEALTH":
			Game.GetPlayer(Integer.parseInt(w[1])).wealth = Integer.parseInt(w[2]);
			break;
		case "SETRES":
		{
			Planet_Surface surface = (Planet_Surface) Named(w, at);
			// Only the ten market resources are set; health is left as it is.
			for (int i = 0; i < 10; i++)
				SetField(surface, SURFACE_RESOURCES[i], Float.parseFloat(w[at[0] + i]));
			break;
		}
		case "GAME_SPEED":
			Game.SetSpeed(Float.parseFloat(w[1]));
			break;
		case "TRAVEL":
		{
			Army army = Alive(w, at);
			// The planet name starts where the army's name ended, even when the army is gone.
			Planet planet = (Planet) Named(w, at);
			if (army != null)
				army.ExeTravel(planet);
			break;
		}
		case "FILLTANK":
		{
			Army army = Alive(w, at);
			if (army != null)
			{
				army.GetLocationPlanet().GetSurface().hydrocarbon -= Army.HYDROCARBON_TO_TRAVEL;
				army.AddATravelUnit();
			}
			break;
		}
		case "MERGE_ARMIES":
		{
			ArrayList<Army> armies = new ArrayList<Army>();
			// Every remaining word belongs to some army name; gone armies are dropped.
			while (at[0] < w.length)
			{
				Army army = Alive(w, at);
				if (army != null)
					armies.add(army);
			}
			if (armies.size() > 0)
				Army.MergeArmies(armies);
			break;
		}
		case "NUMBER":
		{
			// w[2] to w[4] are read at fixed places, so the army's name is one word here.
			Army army = (Army) Named(w, at);
			Number number = (Number) GameLevel.CreateGameObject("NUMBER_" + GameLevel.GetName(army) + "_" + w[2] + "_" + w[3],
					new Number(Integer.parseInt(w[4]), army));
			// Lifted along z by SIZE for each step of w[2].
			number.Position.z += Number.SIZE * Integer.parseInt(w[2]);
			break;
		}
		case "UNIT_HEALTH":
			((Army) Named(w, at)).GetUnits().get(Integer.parseInt(w[2])).ExeSetHealth(Integer.parseInt(w[3]));
			break;
		case "DESTROY_ARMY":
			((Army) Named(w, at)).Destroy();
			break;
		case "DIPLO":
		{
			int a = Integer.parseInt(w[1]);
			int b = Integer.parseInt(w[2]);
			// "1" sets war both ways and tells b. Anything else only sends b a peace proposal,
			// leaving relations as they are.
			if (w[3].equals("1"))
			{
				Game.GetRelations()[a][b] = Player.AT_WAR;
				Game.GetRelations()[b][a] = Player.AT_WAR;
				Game.GetPlayer(b).diplomatic_offer.add(Player.WAR_DECLARATION + "_" + a);
			}
			else
				Game.GetPlayer(b).diplomatic_offer.add(Player.PEACE_PROPOSAL + "_" + a);
			break;
		}
		case "PEACE":
			// Neutral is set both ways.
			Game.GetRelations()[Integer.parseInt(w[1])][Integer.parseInt(w[2])] = Player.NEUTRAL;
			Game.GetRelations()[Integer.parseInt(w[2])][Integer.parseInt(w[1])] = Player.NEUTRAL;
			break;
		case "TRADE_ACCEPT":
		{
			// Here the first name is surface b and the second is a, the reverse of TRADE.
			Planet_Surface b = (Planet_Surface) Named(w, at);
			// Arguments are evaluated left to right, so at[0] is read after the second name has
			// moved it past both.
			Trade t = NewTrade((Planet_Surface) Named(w, at), b, w, at[0]);
			t.surface_a.AddTrade(t);
			t.surface_b.AddTrade(t);
			break;
		}
		case "TRADE":
		{
			Planet_Surface a = (Planet_Surface) Named(w, at);
			Trade t = NewTrade(a, (Planet_Surface) Named(w, at), w, at[0]);
			// The offer waits with the owner of surface b.
			Game.GetPlayer(t.surface_b.GetOwner()).diplomatic_offer.add(t);
			break;
		}
		case "CHAT":
			// Sends the text after the space that follows the second word: "CHAT 2 hi there" sends
			// "hi there". With no such space, the whole command is sent.
			Game.chat.Send(command.substring(command.indexOf(' ', 5) + 1));
			break;
		}
	}
	
	/**
	 * The GameLevel object named from w[at[0]] on (names may hold spaces); at[0] moves past the name, or past one word when no name is known
	 */
	private static GameObject Named(String[] w, int[] at)
	{
		int start = at[0];
		String name = w[at[0]++];
		// The first, shortest run of words that names an object wins.
		while (GameLevel.GetGameObject(name) == null && at[0] < w.length)
			name += " " + w[at[0]++];
		if (GameLevel.GetGameObject(name) == null)
			at[0] = start + 1;
		return GameLevel.GetGameObject(name);
	}
	
	/**
	 * The army named from w[at[0]] on, null when it is gone: merged or destroyed (GameLevel forgets it only at the next frame),
	 * or made in this frame (the computer player names it "null")
	 */
	private static Army Alive(String[] w, int[] at)
	{
		Army army = (Army) Named(w, at);
		// An army still known to GameLevel but no longer in its planet's list counts as gone.
		return army != null && army.GetLocationPlanet().armies.contains(army) ? army : null;
	}
	
	private static Trade NewTrade(Planet_Surface a, Planet_Surface b, String[] w, int i)
	{
		// Eleven ints from w[i]: duration, wealth, then the nine resources in SaveWorld's order.
		int[] v = new int[11];
		for (int n = 0; n < v.length; n++)
			v[n] = Integer.parseInt(w[i + n]);
		return new Trade(a, b, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]);
	}
	
	private static Color4i Color(String[] w, int i)
	{
		return new Color4i(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]), 255);
	}
	
	/*
	 * Placing on a surface (commands and world files)
	 */
	
	private static void PlaceBuilding(Planet_Surface surface, Building b, int x, int z)
	{
		GameLevel.CreateGameObject("Building_" + Game.ENTITY_NUMBER++, b);
		// Cells are a quarter unit: cell (8, 12) sits at (2, 2.5, 3).
		b.Position = new Vector3f(x / 4f, 2.5f, z / 4f);
		b.Render = surface.Render;
		surface.AddBuilding(b);
		// Marks the building's footprint as occupied.
		surface.FillMatrix(Planet_Surface.OCCUPY, x, z, (int) b.GetSize().x, (int) b.GetSize().z);
	}
	
	private static void PlaceRoad(Planet_Surface surface, int x, int z, int sx, int sz)
	{
		surface.AddRoad((Road) Install(surface, new Road(true), "Road_", 2.5f, 0.025f, x, z, sx, sz));
		surface.FillMatrix(Planet_Surface.ROAD, x, z, sx, sz);
	}
	
	private static void PlacePlatform(Planet_Surface surface, int x, int z, int sx, int sz)
	{
		surface.AddPlatform((Platform) Install(surface, new Platform(true), "Platform_", 2.1975f, 5f / 16f, x, z, sx, sz));
		surface.FillMatrix(Planet_Surface.ENABLE, x, z, sx, sz);
	}
	
	// An installed road or platform over the cells, its texture repeated once a cell as the local branches do
	private static Mesh Install(Planet_Surface surface, Mesh mesh, String name, float y, float height, int x, int z, int sx, int sz)
	{
		// ENTITY_NUMBER makes each object name unique.
		GameLevel.CreateGameObject(name + Game.ENTITY_NUMBER++, mesh);
		mesh.Position = new Vector3f(x / 4f, y, z / 4f);
		mesh.SetScale(new Vector3f(sx / 4f, height, sz / 4f));
		for (Vertex v : mesh.GetVertices())
			v.SetTexCoord(new Vector2f(v.GetTexCoord().x * sz, v.GetTexCoord().y * sx));
		// Runs after the new coordinates are set, so the mesh is built with them.
		mesh.Generate();
		mesh.Render = surface.Render;
		return mesh;
	}
	
	/*
	 * Player files
	 */
	
	public static ArrayList<Player> GetPlayers(String path)
	{
		ArrayList<Player> players = new ArrayList<Player>();
		for (String line : Output.GetFileAsString(path).split("\n"))
		{
			// Only PLAYER lines are read; RELATION lines are skipped.
			if (line.startsWith("PLAYER "))
				players.add(ParsePlayer(line.split(" ")));
		}
		return players;
	}
	
	public static String LoadPlayer(String path)
	{
		String text = Output.GetFileAsString(path);
		LoadPlayerAsString(text);
		// The text comes back with each newline turned into the command separator.
		return text.replace("\n", "/;");
	}
	
	public static void LoadPlayerAsString(String text)
	{
		for (String line : text.split("\n"))
		{
			String[] w = line.split(" ");
			if (w[0].equals("PLAYER"))
				Game.AddPlayer(ParsePlayer(w));
			if (w[0].equals("RELATION"))
			{
				for (int i = 2; i < w.length; i++)
					Game.GetRelations()[Integer.parseInt(w[1])][i - 2] = Byte.parseByte(w[i]);
			}
		}
	}
	
	// PLAYER species flag_1 flag_2 flag_3 (r g b) PLAYER_STATS name
	private static Player ParsePlayer(String[] w)
	{
		Player p = new Player();
		// w[1] is the species, w[2] to w[10] the three r g b flags, w[11] to w[43] the 33 stats,
		// and the name runs from w[44] with its spaces.
		p.SetSpecies(p.new Species(Byte.parseByte(w[1])));
		p.flag_1 = Color(w, 2);
		p.flag_2 = Color(w, 5);
		p.flag_3 = Color(w, 8);
		for (int i = 0; i < PLAYER_STATS.length; i++)
			SetField(p, PLAYER_STATS[i], Integer.parseInt(w[11 + i]));
		p.name = String.join(" ", Arrays.copyOfRange(w, 11 + PLAYER_STATS.length, w.length));
		return p;
	}
	
	public static void SavePlayer(String path, String name)
	{
		String data = "";
		for (Player p : Game.GetPlayers())
		{
			// The same layout ParsePlayer reads; Words ends each colour with a space.
			data += "PLAYER " + p.species.id + " " + Words(p.flag_1) + Words(p.flag_2) + Words(p.flag_3);
			for (String stat : PLAYER_STATS)
				data += GetField(p, stat) + " ";
			data += p.name + "\n";
		}
		// One RELATION row per player, in player order.
		for (int i = 0; i < Game.GetPlayerNumber(); i++)
		{
			data += "RELATION " + i;
			for (byte relation : Game.GetRelations()[i])
				data += " " + relation;
			data += "\n";
		}
		// path is joined straight to name, so it ends with a separator.
		Output.StringToFile(data, path + name + "/player.astb");
	}
	
	private static String Words(Color4i color)
	{
		return color.r + " " + color.g + " " + color.b + " ";
	}
	
	/*
	 * World files
	 */
	
	public static String LoadWorld(String path)
	{
		String text = Output.GetFileAsString(path);
		LoadWorldAsString(text);
		return text.replace("\n", "/;");
	}
	
	public static void LoadWorldAsString(String text)
	{
		// Each line adds to the last object above it: PLANET to the last STAR, SURFACE to the last
		// PLANET, PLATFORM, ROAD and BUILDING to the last SURFACE, and UNIT to the last ARMY.
		// Lines out of that order throw.
		Star star = null;
		String star_name = null;
		Planet planet = null;
		String planet_name = null;
		Planet_Surface surface = null;
		Army army = null;
		ArrayList<Planet_Surface> surfaces = new ArrayList<Planet_Surface>();
		
		for (String line : text.split("\n"))
		{
			String[] w = line.split(" ");
			switch (w[0])
			{
			case "DATE":
				Game.SetTime(Float.parseFloat(w[1]));
				break;
			case "MARKET":
				// Ten p_ quantities at w[1] to w[10], then ten prices at w[11] to w[20].
				for (int i = 0; i < MARKET_RESOURCES.length; i++)
				{
					SetField(Game.class, "p_" + MARKET_RESOURCES[i], Float.parseFloat(w[1 + i]));
					SetField(Game.class, "PRICE_" + MARKET_RESOURCES[i], Integer.parseInt(w[11 + i]));
				}
				break;
			case "STAR":
				star = new Star(new Vector3f(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])), Byte.parseByte(w[4]),
						Integer.parseInt(w[5]), 0, 0, false);
				star_name = "STAR_" + Game.ENTITY_NUMBER++;
				GameLevel.CreateGameObject(star_name, star);
				Game.AddStar(star);
				break;
			case "PLANET":
			{
				int id = Integer.parseInt(w[8]);
				planet = new Planet(star.Position, Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						new Color4i(Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6]), Integer.parseInt(w[7])), false, id);
				// Named "planetN STAR_k", where N is the planet's place in its star; the space is
				// rejoined by Named.
				planet_name = "planet" + star.GetPlanets().size() + " " + star_name;
				GameLevel.CreateGameObject(planet_name, planet);
				star.GetPlanets().add(planet);
				// Kept one above the largest id read, so ids up to 7 give 8.
				Game.PLANET_NUMBER = Math.max(Game.PLANET_NUMBER, id + 1);
				break;
			}
			case "SURFACE":
			{
				surface = new Planet_Surface(planet.GetSize(), planet.GetColor(), false, planet.id);
				GameLevel.CreateGameObject(planet_name + "_surface", surface);
				planet.SetSurface(surface);
				surfaces.add(surface);
				surface.SetOwner(Integer.parseInt(w[1]));
				// The terrain is rebuilt from the saved seed, then the saved resources, health
				// included, are set.
				surface.GenerateSurface(Integer.parseInt(w[2]));
				for (int i = 0; i < SURFACE_RESOURCES.length; i++)
					SetField(surface, SURFACE_RESOURCES[i], Float.parseFloat(w[3 + i]));
				// The name is every word after the eleven values, from w[14].
				surface.SetName(String.join(" ", Arrays.copyOfRange(w, 3 + SURFACE_RESOURCES.length, w.length)));
				break;
			}
			case "PLATFORM":
				PlacePlatform(surface, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "ROAD":
				PlaceRoad(surface, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "BUILDING":
				// Layout here is id, x, z, then the name from w[4]; the BUILDING command orders
				// them differently.
				PlaceBuilding(surface, new Building(true, String.join(" ", Arrays.copyOfRange(w, 4, w.length)), Byte.parseByte(w[1])),
						Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				break;
			case "ARMY":
				army = new Army(Integer.parseInt(w[1]), planet, new ArrayList<Unit>(), Integer.parseInt(w[2]));
				GameLevel.CreateGameObject("ARMY_" + Game.ARMY_NUMBER++, army);
				planet.armies.add(army);
				break;
			case "UNIT":
			{
				Unit u = new Unit(Byte.parseByte(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Integer.parseInt(w[4]),
						Byte.parseByte(w[5]), Boolean.parseBoolean(w[6]));
				u.SetInArmy(true);
				army.GetUnits().add(u);
				break;
			}
			case "TRADE":
			{
				// Surfaces are found by their place in the file; SaveWorld writes TRADE lines
				// last, so every surface has already been read.
				Trade t = NewTrade(Surface(surfaces, w[1]), Surface(surfaces, w[2]), w, 3);
				t.surface_a.AddTrade(t);
				t.surface_b.AddTrade(t);
				break;
			}
			}
		}
	}
	
	// The n-th surface of the file, -1 for Gaea
	private static Planet_Surface Surface(ArrayList<Planet_Surface> surfaces, String n)
	{
		return n.equals("-1") ? Planet_Surface.GAEA : surfaces.get(Integer.parseInt(n));
	}
	
	public static void SaveWorld(String path, String name)
	{
		// Lines are written in the order LoadWorldAsString reads them.
		String data = "DATE " + Game.GetTime() + "\nMARKET";
		for (String resource : MARKET_RESOURCES)
			data += " " + GetField(Game.class, "p_" + resource);
		for (String resource : MARKET_RESOURCES)
			data += " " + GetField(Game.class, "PRICE_" + resource);
		data += "\n";
		
		ArrayList<Planet_Surface> surfaces = new ArrayList<Planet_Surface>();
		ArrayList<Trade> trades = new ArrayList<Trade>();
		
		for (Star star : Game.GetStars())
		{
			data += "STAR " + star.Position.x + " " + star.Position.y + " " + star.Position.z + " " + star.GetColor() + " " + star.GetSize() + "\n";
			for (Planet planet : star.GetPlanets())
			{
				Planet_Surface surface = planet.GetSurface();
				surfaces.add(surface);
				// Words gives "r g b ", then alpha and id follow.
				data += "PLANET " + planet.GetSize() + " " + planet.GetDistance() + " " + planet.GetOrbit() + " " + Words(planet.GetColor())
						+ planet.GetColor().a + " " + planet.id + "\n";
				// The seed is saved, not the terrain.
				data += "SURFACE " + surface.GetOwner() + " " + surface.seed + " ";
				for (String resource : SURFACE_RESOURCES)
					data += GetField(surface, resource) + " ";
				data += surface.GetName() + "\n";
				for (Platform p : surface.platform)
					data += "PLATFORM " + Cells(p.Position, p.GetScale()) + "\n";
				for (Road r : surface.roads)
					data += "ROAD " + Cells(r.Position, r.GetScale()) + "\n";
				for (Building b : surface.building)
				{
					// Only installed buildings are saved.
					if (b.IsInstalled())
						data += "BUILDING " + b.GetID() + " " + Math.round(b.Position.x * 4) + " " + Math.round(b.Position.z * 4) + " " + b.GetName() + "\n";
				}
				for (Army army : planet.armies)
				{
					data += "ARMY " + army.GetOwner() + " " + army.GetTravelUnit() + "\n";
					for (Unit u : army.GetUnits())
						data += "UNIT " + u.GetID() + " " + u.GetHealth() + " " + u.GetMaxHealth() + " " + u.GetMultiplier() + " "
								+ (u.IsOrganic() ? 0 : 1) + " " + u.IsNuke() + "\n";
				}
				for (Trade t : surface.trades)
				{
					// A trade is held by both its surfaces, but it is listed once.
					if (!trades.contains(t))
						trades.add(t);
				}
			}
		}
		
		for (Trade t : trades)
		{
			// A surface outside the planets' list gives -1, which Surface reads back as GAEA.
			data += "TRADE " + surfaces.indexOf(t.surface_a) + " " + surfaces.indexOf(t.surface_b) + " " + t.duration + " " + t.wealth + " "
					+ t.manpower + " " + t.energy + " " + t.water + " " + t.food + " " + t.consumer_good + " " + t.raws + " " + t.metals + " "
					+ t.hydrocarbon + " " + t.gemstone + "\n";
		}
		
		Output.StringToFile(data, path + name + "/world.astb");
	}
	
	// First cell and size in cells of a road or platform (scaled by a quarter a cell, negative when drawn backwards)
	private static String Cells(Vector3f position, Vector3f scale)
	{
		int x = Math.round(position.x * 4);
		int z = Math.round(position.z * 4);
		int sx = Math.round(scale.x * 4);
		int sz = Math.round(scale.z * 4);
		// A backwards scale still gives the lower cell: x 10 with sx -3 gives 7 and 3.
		return Math.min(x, x + sx) + " " + Math.min(z, z + sz) + " " + Math.abs(sx) + " " + Math.abs(sz);
	}
	
	/*
	 * Fields named in the file orders above
	 */
	
	private static java.lang.Number GetField(Object owner, String field)
	{
		try
		{
			// A Class owner reads its static field; an object reads a field of its own class.
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			// getDeclaredField sees only fields declared in that exact class, not inherited ones.
			return (java.lang.Number) c.getDeclaredField(field).get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	private static void SetField(Object owner, String field, java.lang.Number value)
	{
		try
		{
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			java.lang.reflect.Field f = c.getDeclaredField(field);
			// int fields take intValue, cutting 2.7 to 2; any other type is set with setFloat.
			if (f.getType() == int.class)
				f.setInt(owner, value.intValue());
			else
				f.setFloat(owner, value.floatValue());
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
