/*
 * Drives a computer player in one pass: BasicAI visits every planet, and for each surface owned by
 * the player it appends text commands for roads, buildings, unit production, army merging,
 * refuelling, travel and gem sales. For unowned planets where the player has an army, it asks for
 * roads or a city centre. The helper methods only build command strings, each ending in "/;", and
 * do not apply them. Road and BuildBuilding also mark cells in the surface's construction matrix,
 * so later calls in the same pass see those cells as taken. The concatenated string is run once at
 * the end through Utilities.ExecuteData.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.Output;

import java.io.File;

public class AIPlayer{
	
	public static final int ROAD_STEP = 8;
	public static final int MIN_INCOME = 100;
	public static final int MIN_DIVISION = 300;
	public static final int MIN_UINPL = 3;
	public static final int ARMY_SIZE = 5;
	public static final int MAX_N_ARMY = 3;
	public static final int MIN_WEALTH_BUILDING = 500;
	public static final int MIN_WEALTH_UNIT = 1000*10;
	
	public static void BasicAI(Player player){
		
		String data = "";
		// The player's index in the player list is the id compared against surface and army owners
		// and passed inside every command.
		int id = Game.GetPlayers().indexOf(player);
		
		for (Star s : Game.GetStars()){
			for (Planet p : s.GetPlanets()){
		
				Planet_Surface surface = p.GetSurface();
		
				if (surface.GetOwner() == id){
		
					data += Road(surface, id);
		
					// Habitation is requested when income is low, when there is no manpower gain
					// and no unit queued, or when every listed resource is already gaining.
					if (surface.income < MIN_INCOME || (!surface.manpower_gain && surface.unit_production_list.size() == 0) || (surface.manpower_gain && surface.energy_gain && surface.dioxygen_gain && surface.water_gain && surface.food_gain && surface.raws_gain && surface.metals_gain && surface.consumer_goods_gain && surface.hydrocarbon_gain && surface.gemstone_gain)){
						data += BuildBuilding(surface, Building.Habitation, id);
					}
		
					if (!surface.energy_gain)
						data += BuildBuilding(surface, Building.Power_plant, id);
		
					if (!surface.dioxygen_gain)
						data += BuildBuilding(surface, Building.Dioxygen, id);
		
					if (!surface.water_gain)
						data += BuildBuilding(surface, Building.Water_ps, id);
		
					if (!surface.food_gain)
						data += BuildBuilding(surface, Building.Greenhouse, id);
		
					if (!surface.raws_gain)
						data += BuildBuilding(surface, Building.Exploitation, id);
		
					if (!surface.consumer_goods_gain || !surface.metals_gain || !surface.gemstone_gain)
						data += BuildBuilding(surface, Building.Factory, id);
		
					if (!surface.hydrocarbon_gain)
						data += BuildBuilding(surface, Building.Derrick, id);
		
					if (surface.division_speed < MIN_DIVISION)
						data += BuildBuilding(surface, Building.Barrack, id);
		
					// Units are queued only while the queue is shorter than MIN_UINPL, the planet
					// has fewer than MAX_N_ARMY armies and the player has at least MIN_WEALTH_UNIT
					// wealth.
					if (surface.unit_production_list.size() < MIN_UINPL && p.armies.size() < MAX_N_ARMY && Game.GetPlayer(id).wealth >= MIN_WEALTH_UNIT){
		
						// One draw picks the unit type: below 0.5 gives militia (50%), and each
						// later band of 0.1 gives one of the other five types (10% each).
						float random = (float) Math.random();
		
						if (random < 0.5f)
							data += AddUnit(Unit.ID_MILITIA, Unit.MILITIA, UnitFormation_Window.ORGANIC, false, surface);
						else if (random < 0.6f)
							data += AddUnit(Unit.ID_INFANTRY, Unit.INFANTRY, UnitFormation_Window.ORGANIC, false, surface);
						else if (random < 0.7f)
							data += AddUnit(Unit.ID_GARRISON, Unit.GARRISON, UnitFormation_Window.ORGANIC, false, surface);
						else if (random < 0.8f)
							data += AddUnit(Unit.ID_DAS, Unit.DAS, UnitFormation_Window.ORGANIC, false, surface);
						else if (random < 0.9f)
							data += AddUnit(Unit.ID_MECHANIZED_INFANTRY, Unit.MECHANIZED_INFANTRY, UnitFormation_Window.ORGANIC, false, surface);
						else
							data += AddUnit(Unit.ID_MECHANIZED_GARRISON, Unit.MECHANIZED_GARRISON, UnitFormation_Window.ORGANIC, false, surface);
		
					}

					// Gathers the player's armies that still have room, keeping their combined
					// size at most ARMY_SIZE. With sizes 2, 2 and 3, the first two are listed (4
					// units) and the 3 is skipped because 4 + 3 > 5. The command is appended even
					// when it names no armies or only one.
					if (p.armies.size() > 1){
						
						String merge_data = "MERGE_ARMIES ";
						byte merged_units = 0;
						
						for (Army a : p.armies){
							if (a.GetUnits().size() < ARMY_SIZE && merged_units+a.GetUnits().size() <= ARMY_SIZE && a.GetOwner() == id){
								merged_units += a.GetUnits().size();
								merge_data += GameLevel.GetName(a) + " ";
							}
						}
						
						merge_data += "/;";
						
						data += merge_data;
						
					}
					
					if (p.armies.size() > 1){
						
						for (Army a : p.armies){
							
							// Only full armies with fewer than three defensive units (DAS,
							// garrison, mechanized garrison) ask for fuel, and only when the
							// planet holds at least HYDROCARBON_TO_TRAVEL hydrocarbon.
							if (a.GetUnits().size() == ARMY_SIZE && a.GetOwner() == id){
								
								int defensive_units = 0;
								
								for (Unit u : a.GetUnits()){
									if (u.GetID() == Unit.ID_DAS || u.GetID() == Unit.ID_GARRISON || u.GetID() == Unit.ID_MECHANIZED_GARRISON){
										defensive_units += 1;
									}
								}
								
								//FILL TANK
								if (defensive_units < 3 && p.GetSurface().hydrocarbon >= Army.HYDROCARBON_TO_TRAVEL){
									data += "FILLTANK "  + GameLevel.GetName(a) + " " + "/;";
								}
							}
						}
					}
					
					//TRAVEL
					if (p.armies.size() > 1){
						
						for (Army a : p.armies){
							
							// An army may travel once its travel units cover one per unit it
							// holds, the same test Army.ExeTravel applies.
							if (a.GetTravelUnit() >= a.GetUnits().size() && a.GetOwner() == id){
								data += TravelToBUP(a, id);
							}
							
						}
						
					}
					
					if (surface.gemstone_gain)
						if (surface.gemstone >= Game.IM_QUANTITY)
							data += "MARKET_SELL 9 " + GameLevel.GetName(surface) + " " + 1 + " " + "/;";

				}

				// For an unowned planet, each of the player's armies there adds a command: roads
				// first if the surface has none, otherwise a city centre.
				if (p.GetSurface().GetOwner() == -1){
					for (Army a : p.armies){
						if (a.GetOwner() == id){
							if (p.GetSurface().roads.size() == 0){
								data += Road(p.GetSurface(), id);
							}else{
								data += BuildBuilding(surface, Building.City_Center, id);
							}
						}
					}
				}
			}
		}
		
		Utilities.ExecuteData(data);
	}
	
	private static String Road(Planet_Surface surface, int player){
		
		String data = "";
		// The grid side in cells is the surface size times CHUNK_SIZE.
		int size = (int) (surface.GetSize() * Planet_Surface.CHUNK_SIZE);
		
		// Roads are laid only once per surface; any existing road makes this return nothing.
		if (surface.roads.size() != 0){
			return data;
		}
		
		// Every ROAD_STEP-th column is scanned for runs of ENABLE cells, and one ROAD command of
		// width 1 is emitted for each run.
		for (int x = 0; x < size; x+=ROAD_STEP){
			
			int sy = 1;
			int dy = 0;
			boolean ro = false;
			
			// The loop runs one step past the edge (y == size) so that a run touching the border
			// is still closed and emitted. Example: cells 2 to 4 enabled and 5 not gives "ROAD x 2
			// 1 3 …".
			for (int y = 0; y <= size; y++){
				
				if (y < size && surface.GetConstructionMatrix()[x][y] == Planet_Surface.ENABLE){
					if (!ro){
						sy = 1; ro = true; dy = y;
					}else{
						sy++;
					}
					
					surface.FillMatrix(Planet_Surface.ROAD, x, y, 1, 1);
				}else if (ro){
					data += "ROAD " + x + " " + dy + " " + 1 + " " + sy + " " + GameLevel.GetName(surface) + " " + player + " " + "/;";
					ro = false;
				}
				
			}
		}
		
		// The same scan over every ROAD_STEP-th row, emitting runs of height 1.
		for (int y = 0; y < size; y+=ROAD_STEP){
			
			int sx = 1;
			int dx = 0;
			boolean ro = false;
			
			for (int x = 0; x <= size; x++){
				
				if (x < size && surface.GetConstructionMatrix()[x][y] == Planet_Surface.ENABLE){
					if (!ro){
						sx = 1; ro = true; dx = x;
					}else{
						sx++;
					}
					
					surface.FillMatrix(Planet_Surface.ROAD, x, y, 1, 1);
				}else if (ro){
					data += "ROAD " + dx + " " + y + " " + sx + " " + 1 + " " + GameLevel.GetName(surface) + " " + player + " " + "/;";
					ro = false;
				}
				
			}
		}
		
		return data;
	}
	
	private static String BuildBuilding(Planet_Surface surface, byte id, int player){
		
		String data = "";
		
		File file = new File("Building/");
		// The building model is chosen at random from the file names in the "Building/" directory,
		// with ".obj" stripped.
		String[] buildings = file.list();

		int i = (int) (Math.random() * buildings.length);
		String building_name = buildings[i].replace(".obj", "");
		
		Building b = new Building(false, building_name, id);
		
		int sx = (int) b.GetSize().x;
		int sz = (int) b.GetSize().z;
		
		// Returns the first spot, scanning x then z, where the footprint fits, is entirely ENABLE
		// and has a road on its outer border.
		for (int x = 0; x < (int) (surface.GetSize() * Planet_Surface.CHUNK_SIZE); x++){
			for (int z = 0; z < (int) (surface.GetSize() * Planet_Surface.CHUNK_SIZE); z++){
		
				if (surface.InConstructionMatrix(x, z, sx, sz) && surface.MatrixIsFilledWith(Planet_Surface.ENABLE, x, z, sx, sz) && surface.HaveIDinExtBorder(Planet_Surface.ROAD, x, z, sx, sz)){
		
					if (Game.GetPlayer(player).wealth >= MIN_WEALTH_BUILDING){
						// Spaces and newlines in the model text are replaced so the whole file
						// travels as one space-separated token of the command.
						String building_data = Output.GetFileAsString("Building/" + building_name + ".obj").replace(" ", "_").replace("\n", "%%");
						
						data = "BUILDING " + building_name.replace(" ", "_") + " " + building_data + " " + id + " " + x + " " + z + " " + GameLevel.GetName(surface) + " " + player + " " + "/;";
						// The footprint is marked OCCUPY right away so later requests in the same
						// pass pick another spot.
						surface.FillMatrix(Planet_Surface.OCCUPY, x, z, sx, sz);
						return data;
					}
				}
		
			}
		}
		
		return "";
	}
	
	private static String AddUnit(byte id_unit, float[] unit, byte mode, boolean nuke, Planet_Surface surface){
		
		int duration = 0;
		int pp = 0;
		int wealth = 0;
		int manpower = 0;
		int metals = 0;
		
		// Entries 4 to 8 of the unit's stat array give duration, production points, wealth,
		// manpower and metals, in that order.
		duration = (int) unit[4];
		pp = (int) unit[5];
		wealth = (int) unit[6];
		manpower = (int) unit[7];
		metals = (int) unit[8];
		
		// In AI mode, manpower cost is moved onto metals. A nuke multiplies duration by 5 and
		// wealth by 8 (duration 10 and wealth 100 become 50 and 800).
		if (mode == UnitFormation_Window.AI){
			metals += manpower;
			manpower = 0;
		}
		
		if (nuke){
			duration *= 5;
			wealth *= 8;
		}
		
		String data = "ADDUNIT " + GameLevel.GetName(surface) + " " + id_unit + " " + mode + " " + nuke + " " + duration + " " + pp + " " + wealth + " " + manpower + " " + metals + " " + "/;";
		
		return data;
	}
	
	private static String TravelToBUP(Army a, int player){
		
		float health = 0;
		Planet planet = null;
		
		for (Star s : Game.GetStars()){
			for (Planet p : s.GetPlanets()){
				
				// Keeps the planet with the highest surface health that is either unowned with no
				// armies or owned by a player this player is at war with. Because health starts at
				// 0, only planets with positive health can be picked.
				if (p.GetSurface().GetOwner() == -1 && p.GetSurface().health > health && p.armies.size() == 0){
					health = p.GetSurface().health;
					planet = p;
				}else if (p.GetSurface().GetOwner() != -1 && Game.GetRelations()[player][p.GetSurface().GetOwner()] == Player.AT_WAR && p.GetSurface().health > health){
					health = p.GetSurface().health;
					planet = p;
				}
				
			}
		}
		
		if (planet != null){
			
			String data = "TRAVEL " + GameLevel.GetName(a) + " " + GameLevel.GetName(planet) + " " + "/;";
			return data;
			
		}else{
			
			// With no target found, a war declaration is returned instead of a travel command.
			return DeclareWarToRP(player);
			
		}
	}
	
	private static String DeclareWarToRP(int player){
		
		int enemy = player;
		
		// The loop draws random indices until one differs from the player, so it relies on there
		// being at least two players.
		while (enemy == player){
			enemy = (int) (Math.random() * Game.GetPlayers().size());
		}
		
		String data = "DIPLO " + player + " " + enemy + " " + Player.AT_WAR + " " + "/;";
		return data;
		
	}
	
}
