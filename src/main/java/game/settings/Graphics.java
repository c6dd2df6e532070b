/*
 * Builds a name-keyed registry of textures. Init resets the counter, creates the map and loads
 * each image through Add, which stores the result of Texture.Load under its string key. Get is the
 * read side, so Init must run first: before it TEXTURES is null, and both Add and Get would throw
 * a NullPointerException. Because the map is a LinkedHashMap, iterating it yields textures in
 * exactly the order Init adds them.
 */
package game.settings;

import game.engine.Texture;

import java.util.LinkedHashMap;

/**
 * All members are static, so the whole program shares one registry. A second Init call replaces it
 * with a fresh map and reloads every file.
 */
public class Graphics{
	/**
	 * Init resets this to zero, and nothing in this class changes it afterwards.
	 */
	public static int IMAGE_NUMBER;
	/**
	 * Keys are case-sensitive names such as "BUTTON_HOVER". A put under an existing key replaces
	 * the earlier texture, so the last Add for a name wins.
	 */
	public static LinkedHashMap<String, Texture> TEXTURES;
	
	/**
	 * Every image path in Init starts with this prefix, but each is written out in full rather
	 * than built from it.
	 */
	public static final String DEFAULT_PATH = "res/graphics/";
	
	/**
	 * Each Add loads its file immediately, so every file is loaded during Init rather than on
	 * first Get, and start-up work grows with each entry.
	 */
	public static void Init(){
		IMAGE_NUMBER = 0;
		// A new map on every call drops any textures registered by an earlier Init.
		TEXTURES = new LinkedHashMap<String, Texture>();
		
		/***** GUI Skin *****/
		Add("CURSOR", "res/graphics/gui/skin/cursor.png");
		// Skin entries come in normal, hover and active sets for buttons, toggles, sliders and
		// text inputs. Callers pick a key per widget state, so a new state needs its own entry
		// here.
		Add("NO_CURSOR", "res/graphics/gui/skin/no_cursor.png");
		Add("BOX", "res/graphics/gui/skin/box.png");
		Add("BUTTON_NORMAL", "res/graphics/gui/skin/button_normal.png");
		Add("BUTTON_HOVER", "res/graphics/gui/skin/button_hover.png");
		Add("BUTTON_ACTIVE", "res/graphics/gui/skin/button_active.png");
		Add("TOGGLE_NORMAL", "res/graphics/gui/skin/toggle_normal.png");
		Add("TOGGLE_HOVER", "res/graphics/gui/skin/toggle_hover.png");
		Add("TOGGLE_ACTIVE", "res/graphics/gui/skin/toggle_active.png");
		Add("TOGGLE_BOOL", "res/graphics/gui/skin/toggle_bool.png");
		Add("SLIDER_BACKGROUND", "res/graphics/gui/skin/slider_background.png");
		Add("SLIDER_NORMAL", "res/graphics/gui/skin/slider_normal.png");
		Add("SLIDER_HOVER", "res/graphics/gui/skin/slider_hover.png");
		Add("SLIDER_ACTIVE", "res/graphics/gui/skin/slider_active.png");
		Add("WINDOW_TITLE", "res/graphics/gui/skin/window_title.png");
		Add("WINDOW_CONTENT", "res/graphics/gui/skin/window_content.png");
		Add("TEXT_INPUT_NORMAL", "res/graphics/gui/skin/text_input_normal.png");
		Add("TEXT_INPUT_HOVER", "res/graphics/gui/skin/text_input_hover.png");
		Add("TEXT_INPUT_ACTIVE", "res/graphics/gui/skin/text_input_active.png");
		
		/***** Meshes *****/
		Add("MESH_CUBE", "res/graphics/gui/cube.png");
		// Mesh images are read from the gui folder, not from texture/, even though they form their
		// own group.
		Add("MESH_PYRAMID", "res/graphics/gui/pyramid.png");
		
		/***** Textures *****/
		Add("PLAIN", "res/graphics/texture/plain.png");
		// Changing a path only changes which file loads. Changing a key breaks every caller that
		// looks up the old name, and Get then returns null rather than failing here.
		Add("PLAIN_QUAD", "res/graphics/texture/plain_quad.png");
		Add("PLAIN_QUAD_16_50ALPHA", "res/graphics/texture/plain_quad_16_50alpha.png");
		Add("TEXTURE_MAP", "res/graphics/texture/texture_map.png");
		Add("TEXTURE_MAP_CURSOR", "res/graphics/texture/texture_map_cursor.png");
		Add("TEXTURE_ROAD", "res/graphics/texture/road.png");
		Add("TEXTURE_STAR", "res/graphics/texture/star.png");
		Add("TEXTURE_STARS", "res/graphics/texture/stars.png");
		
		/***** Building Button *****/
		Add("BUILDING_BUTTON_HABITATION", "res/graphics/gui/building/habitation.png");
		// New building icons should keep the BUILDING_BUTTON_ prefix and be added next to these
		// lines, so they stay grouped in the map's iteration order.
		Add("BUILDING_BUTTON_POWER", "res/graphics/gui/building/power_plant.png");
		Add("BUILDING_BUTTON_DIOXYGEN", "res/graphics/gui/building/dioxygen_generator.png");
		Add("BUILDING_BUTTON_WATER_PS", "res/graphics/gui/building/water_pumping_station.png");
		Add("BUILDING_BUTTON_EXPLOITATION", "res/graphics/gui/building/exploitation.png");
		Add("BUILDING_BUTTON_CITY_CENTER", "res/graphics/gui/building/city_center.png");
		Add("BUILDING_BUTTON_DERRICK", "res/graphics/gui/building/derrick.png");
		Add("BUILDING_BUTTON_GREENHOUSE", "res/graphics/gui/building/greenhouse.png");
		Add("BUILDING_BUTTON_FACTORY", "res/graphics/gui/building/factory.png");
		Add("BUILDING_BUTTON_LABORATORY", "res/graphics/gui/building/laboratory.png");
		Add("BUILDING_BUTTON_UNIVERSITY", "res/graphics/gui/building/university.png");
		Add("BUILDING_BUTTON_BARRACK", "res/graphics/gui/building/barrack.png");
		Add("BUILDING_BUTTON_SPATIOPORT", "res/graphics/gui/building/spatioport.png");
		Add("BUILDING_BUTTON_NUCLEAR", "res/graphics/gui/building/nuclear_reactor.png");
		Add("BUILDING_BUTTON_SELECT", "res/graphics/gui/building/select.png");
		Add("BUILDING_BUTTON_ROAD", "res/graphics/gui/building/road.png");
		Add("BUILDING_BUTTON_PLATFORM", "res/graphics/gui/building/platform.png");
		
		/***** GUI Resources *****/
		Add("RESOURCES_WEALTH", "res/graphics/gui/resources/wealth.png");
		// Resource icons use the RESOURCES_ prefix and share the gui/resources folder.
		Add("RESOURCES_INCOME", "res/graphics/gui/resources/income.png");
		Add("RESOURCES_SCIENCE", "res/graphics/gui/resources/science.png");
		Add("RESOURCES_MANPOWER", "res/graphics/gui/resources/manpower.png");
		Add("RESOURCES_ENERGY", "res/graphics/gui/resources/energy.png");
		Add("RESOURCES_DIOXYGEN", "res/graphics/gui/resources/dioxygen.png");
		Add("RESOURCES_WATER", "res/graphics/gui/resources/water.png");
		Add("RESOURCES_FOOD", "res/graphics/gui/resources/food.png");
		Add("RESOURCES_CONSUMER_GOOD", "res/graphics/gui/resources/consumer_good.png");
		Add("RESOURCES_RAWS", "res/graphics/gui/resources/raws.png");
		Add("RESOURCES_METALS", "res/graphics/gui/resources/metals.png");
		Add("RESOURCES_HYDROCARBON", "res/graphics/gui/resources/hydrocarbon.png");
		Add("RESOURCES_GEMSTONE", "res/graphics/gui/resources/gemstone.png");

		/***** Units and technologies *****/
		Add("U_UNIT", "res/graphics/gui/unit/unit.png");
		// Technology keys use the T_ prefix and unit keys the U_ prefix, but both load from the
		// same gui/unit folder.
		Add("T_MATH", "res/graphics/gui/unit/mathematics.png");
		Add("T_PHYS", "res/graphics/gui/unit/physics.png");
		Add("T_COMP", "res/graphics/gui/unit/computer.png");
		Add("T_METAL", "res/graphics/gui/unit/metallurgy.png");
		Add("T_CHEM", "res/graphics/gui/unit/chemistry.png");
		Add("T_MED", "res/graphics/gui/unit/medicine.png");
		Add("U_MILITIA", "res/graphics/gui/unit/militia.png");
		Add("U_INFANTRY", "res/graphics/gui/unit/infantry.png");
		Add("U_GARRISON", "res/graphics/gui/unit/garrison.png");
		// File names are case-sensitive on many file systems, so this upper-case name must match
		// the file on disk exactly.
		Add("U_DAS", "res/graphics/gui/unit/DAS.png");
		Add("U_MECHANIZED_INFANTRY", "res/graphics/gui/unit/mechanized_infantry.png");
		Add("U_MECHANIZED_GARRISON", "res/graphics/gui/unit/mechanized_garrison.png");
		Add("U_MOTORIZED_INFANTRY", "res/graphics/gui/unit/motorized_infantry.png");
		Add("U_MOTHERSHIP", "res/graphics/gui/unit/mothership.png");
		Add("U_BATTLECRUISER", "res/graphics/gui/unit/battlecruiser.png");
		Add("U_DESTROYER", "res/graphics/gui/unit/destroyer.png");
		Add("U_GROUND_BOMBER", "res/graphics/gui/unit/ground_bomber.png");
		Add("U_BIOWEAPON", "res/graphics/gui/unit/bioweapon.png");
		Add("U_AI", "res/graphics/gui/unit/ai.png");
		Add("U_NUKE", "res/graphics/gui/unit/nuke.png");
		Add("U_PA", "res/graphics/gui/unit/personal_attack.png");
		Add("U_PD", "res/graphics/gui/unit/personal_defense.png");
		Add("U_SSA", "res/graphics/gui/unit/spaceship_attack.png");
		Add("U_SSD", "res/graphics/gui/unit/spaceship_defense.png");
		
		/***** Miscellaneous *****/
		Add("M_DEV", "res/graphics/gui/miscellaneous/dev.png");
		// Miscellaneous keys use the M_ prefix. The speed icons come in four levels, from normal
		// to fastest.
		Add("M_LOGO", "res/graphics/gui/miscellaneous/logo.png");
		Add("M_PAUSE", "res/graphics/gui/miscellaneous/pause.png");
		Add("M_PAUSE_MENU", "res/graphics/gui/miscellaneous/pause_menu.png");
		Add("M_SPEED_NORMAL", "res/graphics/gui/miscellaneous/speed_normal.png");
		Add("M_SPEED_FAST", "res/graphics/gui/miscellaneous/speed_fast.png");
		Add("M_SPEED_FASTER", "res/graphics/gui/miscellaneous/speed_faster.png");
		Add("M_SPEED_FASTEST", "res/graphics/gui/miscellaneous/speed_fastest.png");
		Add("M_FLAG_VERTICAL", "res/graphics/gui/miscellaneous/flag_vertical.png");
		Add("M_GROWTH", "res/graphics/gui/miscellaneous/growth_efficiency.png");
		Add("M_INDUSTRIAL", "res/graphics/gui/miscellaneous/industrial_efficiency.png");
		Add("M_MAPNORMAL", "res/graphics/gui/miscellaneous/map_normal.png");
		Add("M_MAPPOLITICAL", "res/graphics/gui/miscellaneous/map_political.png");
		Add("M_MAPDIPLOMATIC", "res/graphics/gui/miscellaneous/map_diplomatic.png");
		Add("M_MARKET", "res/graphics/gui/miscellaneous/market.png");
		Add("M_PLANETLIST", "res/graphics/gui/miscellaneous/planet_list.png");
		Add("M_RENAME", "res/graphics/gui/miscellaneous/rename.png");
		Add("M_NUMBER", "res/graphics/gui/miscellaneous/number.png");
		Add("M_DWAR", "res/graphics/gui/miscellaneous/dwar.png");
		Add("M_PPEACE", "res/graphics/gui/miscellaneous/ppeace.png");
		
		/***** Test *****/
		Add("TEST", "res/graphics/texture/test.png");
	}
	
	public static void Add(String name, String path){
		// Texture.Load runs before put, so a load that throws leaves the map without that key. A
		// duplicate name overwrites the earlier texture.
		TEXTURES.put(name, Texture.Load(path));
	}
	
	public static Texture Get(String name){
		// Returns null for any name that was never added, so a mistyped key shows up where the
		// texture is used, not here.
		return TEXTURES.get(name);
	}
}
