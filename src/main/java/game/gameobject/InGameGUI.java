/*
 * Draws and drives the in-game HUD: a top bar with wealth, science and planet resource readouts,
 * toggles for the trade, technology, diplomacy, market, unit-formation, planet-list and quit
 * windows, game-speed buttons, building and road placement on a surface, a selected-armies panel
 * and campaign-editor inputs. The constructor builds each widget once and registers it with
 * GameLevel by name. GUI() then runs each frame, drawing widgets and reading clicks, and Update()
 * finishes work started there: storing a chosen building name, clearing the timed error message
 * and rebuilding the army unit list. Static state lets other objects post errors and change the
 * army selection, but selected_armies is created only in the constructor, so an instance must
 * exist first.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gameobject.Timer;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.HorizontalLayout;
import game.engine.gui.IconButton;
import game.engine.gui.Label;
import game.engine.gui.TextInput;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

import org.lwjgl.opengl.Display;

/**
 * Overrides GameObject's Start, Update, GUI and Renderer hooks; Start and Renderer are empty, so
 * all per-frame work is split between Update and GUI.
 */
public class InGameGUI extends GameObject{

	// Error message
	public static String error_message;
	/**
	 * Duration given to the Timer that Update creates when an error appears; once that Timer
	 * reports done, error_message is cleared.
	 */
	public static final long EM_TIME = 1000;
	
	private Timer em_timer; // Timer to help to disappear error messages
	
	// In game gui pause menu at top-right of the screen
	private HorizontalLayout pause_menu_layout;
	/**
	 * Sole element of pause_menu_layout; in TopMenu the same button both opens and closes the
	 * QuitMenu.
	 */
	private IconButton pause_menu;
	
	// Menus
	private Button trade, technology, diplomacy; // Top menu
	
	/**
	 * Each of these windows is null while closed; Player() uses that null as the only
	 * open-or-closed flag when its top-menu button is clicked.
	 */
	private Technology tech_window; // Technology window
	private Trade_Window trade_window; // Trade window
	private Diplomacy_Window diplomacy_window; // Diplomacy window
	
	// Pause menu
	private QuitMenu quit_menu;
	
	// Planet buildings
	private String[] planet_building_names;
	
	/**
	 * Placement buttons, one per building type; a click places a building of that type only if the
	 * player has already chosen a name for that type with the matching _select button.
	 */
	private IconButton planet_citycenter, planet_habitation, planet_power_plant, planet_dioxygen,
		planet_water_ps, planet_exploitation, planet_derrick, planet_greenhouse, planet_factory,
		planet_laboratory, planet_university, planet_barrack, planet_spatioport, planet_nuclear;
	
	/**
	 * Naming buttons drawn beside each placement button; a click opens a BuildingSelector, and the
	 * name picked there becomes this button's hover text.
	 */
	private IconButton planet_citycenter_select, planet_habitation_select, planet_power_plant_select, planet_dioxygen_select,
		planet_water_ps_select, planet_exploitation_select, planet_derrick_select, planet_greenhouse_select, planet_factory_select,
		planet_laboratory_select, planet_university_select, planet_barrack_select, planet_spatioport_select, planet_nuclear_select;
	
	private IconButton planet_road, planet_platform; // Roads and platforms
	
	private IconButton planet_unit; // Open unit formation window
	/**
	 * Null when closed; toggled by planet_unit in BuildingMenu and destroyed by QuitSurface.
	 */
	private UnitFormation_Window uf_window;
	
	private IconButton planet_market; // Open market
	/**
	 * Null when closed; toggled by planet_market in BuildingMenu and destroyed by QuitSurface.
	 */
	public Market_Window im_market; // Market window
	
	private BuildingSelector b_selector; // Select a building (For naming)
	/**
	 * Building id that the open b_selector is naming; set in SetBuilding and used by Update as the
	 * index into planet_building_names when the name arrives.
	 */
	private byte building_selected;
	
	
	// Planet top left gui informations
	// Planet gui
	private HorizontalLayout planet_top_layout;
	
	/**
	 * Each icon and label pair below sits in planet_top_layout; the labels start with empty text
	 * and get their text and colour only from UpdateStatistics.
	 */
	private IconButton income_icon;
	private Label income;

	private IconButton science_icon;
	private Label science;

	private IconButton manpower_icon;
	private Label manpower;

	private IconButton energy_icon;
	private Label energy;

	private IconButton dioxygen_icon;
	private Label dioxygen;

	private IconButton water_icon;
	private Label water;

	private IconButton food_icon;
	private Label food;

	private IconButton consumer_good_icon;
	private Label consumer_good;

	private IconButton raws_icon;
	private Label raws;

	private IconButton metals_icon;
	private Label metals;

	private IconButton hydrocarbon_icon;
	private Label hydrocarbon;

	private IconButton gemstone_icon;
	private Label gemstone;

	private Button quit_planet; // To quit planet
	
	// Campaign editor
	// Planet generation
	public TextInput planet_number_min, planet_number_max, planet_seed;
	/**
	 * Created only in editor mode, so all five stay null otherwise; CampaignEditor and QuitSurface
	 * touch them only behind an editor-mode check.
	 */
	public Button planet_generate, planet_random;
	
	
	// Time informations
	private float time;
	
	/**
	 * Holds the five speed buttons, fastest first, inside the window that Time() opens at the
	 * right edge.
	 */
	private HorizontalLayout time_layout;
	
	private IconButton pause, speed_normal, speed_fast, speed_faster, speed_fastest;
	private IconButton map_normal, map_political, map_diplomatic;
	private IconButton open_planet_list; // Open a list of all player planets
	
	/**
	 * Null when closed; toggled from Player() only while the player is in space.
	 */
	private PlanetList planet_list;
	
	// Selected armies
	public static final int SELECTED_ARMIES_HEIGHT = 42*2;
	private static ArrayList<Army> selected_armies; // Selected armies
	
	// Selected armies units/info
	public static UnitList sa_units;
	private static boolean update_unit_list; // Is unit list updated
	/**
	 * Static so the static UpdateUnitList can show or hide them as the army selection empties or
	 * fills.
	 */
	private static Button armies_merge;
	private static Button convert_fuel;
	
	/**
	 * Each widget is created with its screen rectangle and then registered with
	 * GameLevel.CreateGameObject under a fixed name; GUI() reads the same instances every frame.
	 * Widgets that belong to a layout are given a 0,0 origin and take their place from that
	 * layout.
	 */
	public InGameGUI(){
		
		pause_menu = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("M_PAUSE_MENU"));
		pause_menu_layout = new HorizontalLayout(new GUIElement[]{pause_menu});
		
		GameLevel.CreateGameObject("pause_menu", pause_menu);
		
		trade = GUI.Button(new Rect(0 , 28, 256, 32), Text.Get(Text.GUI_TEXT, "TX_TRADE"), "normal", "medium");
		technology = GUI.Button(new Rect(256, 28, 256, 32), Text.Get(Text.GUI_TEXT, "TX_TECH"), "normal", "medium");
		diplomacy = GUI.Button(new Rect(512, 28, 256, 32), Text.Get(Text.GUI_TEXT, "TX_DIPLOMACY"), "normal", "medium");
		quit_planet = GUI.Button(new Rect(512, 60, 256, 32), Text.Get(Text.GUI_TEXT, "TX_QUIT"), "normal", "medium");
		
		GameLevel.CreateGameObject("quit_planet", quit_planet);
		
		GameLevel.CreateGameObject("planet_trade", trade);
		
		GameLevel.CreateGameObject("planet_tech", technology);
		
		GameLevel.CreateGameObject("planet_politics", diplomacy);
		
		// Buildings
		planet_building_names = new String[Building.BUILDING_NUMBER];
		
		// One column at x 4, each button 24 pixels tall and 28 pixels below the last, starting at
		// y 100, so the fourteen building buttons end at y 464 and road and platform follow at 492
		// and 520.
		planet_citycenter     = GUI.IconButton(new Rect(4,  100, 24, 24), Graphics.Get("BUILDING_BUTTON_CITY_CENTER")  , Text.Get(Text.GUI_TEXT, "TX_CITYCENTER"));
		planet_habitation     = GUI.IconButton(new Rect(4,  128, 24, 24), Graphics.Get("BUILDING_BUTTON_HABITATION")    , Text.Get(Text.GUI_TEXT, "TX_HABITATION"));
		planet_power_plant    = GUI.IconButton(new Rect(4,  156, 24, 24), Graphics.Get("BUILDING_BUTTON_POWER")         , Text.Get(Text.GUI_TEXT, "TX_POWERPLANT"));
		planet_dioxygen       = GUI.IconButton(new Rect(4,  184, 24, 24), Graphics.Get("BUILDING_BUTTON_DIOXYGEN")      , Text.Get(Text.GUI_TEXT, "TX_DIOXYGEN_GENERATOR"));
		planet_water_ps       = GUI.IconButton(new Rect(4,  212, 24, 24), Graphics.Get("BUILDING_BUTTON_WATER_PS")      , Text.Get(Text.GUI_TEXT, "TX_H2O_PS"));
		planet_greenhouse     = GUI.IconButton(new Rect(4,  240, 24, 24), Graphics.Get("BUILDING_BUTTON_GREENHOUSE")    , Text.Get(Text.GUI_TEXT, "TX_GREENHOUSE"));
		planet_exploitation   = GUI.IconButton(new Rect(4,  268, 24, 24), Graphics.Get("BUILDING_BUTTON_EXPLOITATION")  , Text.Get(Text.GUI_TEXT, "TX_EXPLOITATION"));
		planet_factory        = GUI.IconButton(new Rect(4,  296, 24, 24), Graphics.Get("BUILDING_BUTTON_FACTORY")       , Text.Get(Text.GUI_TEXT, "TX_FACTORY"));
		planet_derrick        = GUI.IconButton(new Rect(4,  324, 24, 24), Graphics.Get("BUILDING_BUTTON_DERRICK")       , Text.Get(Text.GUI_TEXT, "TX_DERRICK"));
		planet_laboratory     = GUI.IconButton(new Rect(4,  352, 24, 24), Graphics.Get("BUILDING_BUTTON_LABORATORY")    , Text.Get(Text.GUI_TEXT, "TX_LABORATORY"));
		planet_university     = GUI.IconButton(new Rect(4,  380, 24, 24), Graphics.Get("BUILDING_BUTTON_UNIVERSITY")    , Text.Get(Text.GUI_TEXT, "TX_UNIVERSITY"));
		planet_barrack        = GUI.IconButton(new Rect(4,  408, 24, 24), Graphics.Get("BUILDING_BUTTON_BARRACK")       , Text.Get(Text.GUI_TEXT, "TX_BARRACK"));
		planet_spatioport     = GUI.IconButton(new Rect(4,  436, 24, 24), Graphics.Get("BUILDING_BUTTON_SPATIOPORT")    , Text.Get(Text.GUI_TEXT, "TX_SPATIOPORT"));
		planet_nuclear        = GUI.IconButton(new Rect(4,  464, 24, 24), Graphics.Get("BUILDING_BUTTON_NUCLEAR")       , Text.Get(Text.GUI_TEXT, "TX_NUC"));
		
		planet_road           = GUI.IconButton(new Rect(4,  492, 24, 24), Graphics.Get("BUILDING_BUTTON_ROAD")          , Text.Get(Text.GUI_TEXT, "TX_ROAD"));
		planet_platform       = GUI.IconButton(new Rect(4,  520, 24, 24), Graphics.Get("BUILDING_BUTTON_PLATFORM")      , Text.Get(Text.GUI_TEXT, "TX_PLATFORM"));
		
		GameLevel.CreateGameObject("planet_citycenter", planet_citycenter);
		GameLevel.CreateGameObject("planet_habitation", planet_habitation);
		GameLevel.CreateGameObject("planet_power_plant", planet_power_plant);
		GameLevel.CreateGameObject("planet_dioxygen", planet_dioxygen);
		GameLevel.CreateGameObject("planet_water_ps", planet_water_ps);
		GameLevel.CreateGameObject("planet_exploitation", planet_exploitation);
		GameLevel.CreateGameObject("planet_derrick", planet_derrick);
		GameLevel.CreateGameObject("planet_greenhouse", planet_greenhouse);
		GameLevel.CreateGameObject("planet_factory", planet_factory);
		GameLevel.CreateGameObject("planet_laboratory", planet_laboratory);
		GameLevel.CreateGameObject("planet_university", planet_university);
		GameLevel.CreateGameObject("planet_barrack", planet_barrack);
		GameLevel.CreateGameObject("planet_spatioport", planet_spatioport);
		GameLevel.CreateGameObject("planet_nuclear", planet_nuclear);
		
		GameLevel.CreateGameObject("planet_road", planet_road);
		GameLevel.CreateGameObject("planet_platform", planet_platform);
		
		// Select buildings
		planet_citycenter_select     = GUI.IconButton(new Rect(28,  112, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		// Each naming button is 12 pixels square at x 28, the right edge of its placement button,
		// and 12 pixels below that button's top; e.g. habitation at y 128 gets its naming button
		// at y 140.
		planet_habitation_select     = GUI.IconButton(new Rect(28,  140, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_power_plant_select    = GUI.IconButton(new Rect(28,  168, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_dioxygen_select       = GUI.IconButton(new Rect(28,  196, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_water_ps_select       = GUI.IconButton(new Rect(28,  224, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_greenhouse_select     = GUI.IconButton(new Rect(28,  252, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_exploitation_select   = GUI.IconButton(new Rect(28,  280, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_factory_select        = GUI.IconButton(new Rect(28,  308, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_derrick_select        = GUI.IconButton(new Rect(28,  336, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_laboratory_select     = GUI.IconButton(new Rect(28,  364, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_university_select     = GUI.IconButton(new Rect(28,  392, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_barrack_select        = GUI.IconButton(new Rect(28,  420, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_spatioport_select     = GUI.IconButton(new Rect(28,  448, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		planet_nuclear_select        = GUI.IconButton(new Rect(28,  476, 12, 12), Graphics.Get("BUILDING_BUTTON_SELECT"));
		
		GameLevel.CreateGameObject("planet_citycenter_select", planet_citycenter_select);
		GameLevel.CreateGameObject("planet_habitation_select", planet_habitation_select);
		GameLevel.CreateGameObject("planet_power_plant_select", planet_power_plant_select);
		GameLevel.CreateGameObject("planet_dioxygen_select", planet_dioxygen_select);
		GameLevel.CreateGameObject("planet_water_ps_select", planet_water_ps_select);
		GameLevel.CreateGameObject("planet_exploitation_select", planet_exploitation_select);
		GameLevel.CreateGameObject("planet_derrick_select", planet_derrick_select);
		GameLevel.CreateGameObject("planet_greenhouse_select", planet_greenhouse_select);
		GameLevel.CreateGameObject("planet_factory_select", planet_factory_select);
		GameLevel.CreateGameObject("planet_laboratory_select", planet_laboratory_select);
		GameLevel.CreateGameObject("planet_university_select", planet_university_select);
		GameLevel.CreateGameObject("planet_barrack_select", planet_barrack_select);
		GameLevel.CreateGameObject("planet_spatioport_select", planet_spatioport_select);
		GameLevel.CreateGameObject("planet_nuclear_select", planet_nuclear_select);
		
		// Unit and market buttons form a second column at x 44, beside the first two building
		// rows.
		planet_unit      = GUI.IconButton(new Rect(44,  100, 24, 24), Graphics.Get("U_UNIT"), Text.Get(Text.TU_TEXT, "TX_UNIT"));
		
		GameLevel.CreateGameObject("planet_unit", planet_unit);
		
		planet_market    = GUI.IconButton(new Rect(44,  128, 24, 24), Graphics.Get("M_MARKET"), Text.Get(Text.GUI_TEXT, "TX_MARKET"));
		
		GameLevel.CreateGameObject("planet_market", planet_market);
		
		// Planet top gui
		// Labels
		income           = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		// Labels begin 1 pixel wide and empty; UpdateStatistics later sets their text from the
		// current surface.
		science          = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		manpower         = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		energy           = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		dioxygen         = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		water            = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		food             = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		consumer_good    = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		raws             = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		metals           = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		hydrocarbon      = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		gemstone         = GUI.Label(new Rect(0, 0, 1, 24), "", "normal", "small", "#ffffff", true);
		
		// Labels' icon
		income_icon        = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_INCOME"), Text.Get(Text.GUI_TEXT, "TX_INCOME"));
		science_icon       = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_SCIENCE"), Text.Get(Text.GUI_TEXT, "TX_SCIENCE"));
		manpower_icon      = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_MANPOWER"), Text.Get(Text.GUI_TEXT, "TX_MANPOWER"));
		energy_icon        = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_ENERGY"), Text.Get(Text.GUI_TEXT, "TX_ENERGY"));
		dioxygen_icon      = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_DIOXYGEN"), Text.Get(Text.GUI_TEXT, "TX_DIOXYGEN"));
		water_icon         = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_WATER"), Text.Get(Text.GUI_TEXT, "TX_H2O"));
		food_icon          = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_FOOD"), Text.Get(Text.GUI_TEXT, "TX_FOOD"));
		consumer_good_icon = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_CONSUMER_GOOD"), Text.Get(Text.GUI_TEXT, "TX_GOODS"));
		raws_icon          = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_RAWS"), Text.Get(Text.GUI_TEXT, "TX_RAWS"));
		metals_icon        = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_METALS"), Text.Get(Text.GUI_TEXT, "TX_METALS"));
		hydrocarbon_icon   = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_HYDROCARBON"), Text.Get(Text.GUI_TEXT, "TX_HYDROCARBON"));
		gemstone_icon      = GUI.IconButton(new Rect(0, 0, 20, 20), Graphics.Get("RESOURCES_GEMSTONE"), Text.Get(Text.GUI_TEXT, "TX_GEMSTONES"));
		
		// Layout
		planet_top_layout = new HorizontalLayout(new GUIElement[]{income_icon, income, science_icon, science, manpower_icon, manpower, energy_icon, energy, dioxygen_icon, dioxygen, water_icon, water,
				food_icon, food, raws_icon, raws, consumer_good_icon, consumer_good, metals_icon, metals, hydrocarbon_icon, hydrocarbon, gemstone_icon, gemstone});
		
		planet_top_layout.SetXSpace(5);
		planet_top_layout.SetYSpace(2);
		
		// 24 is the element count of planet_top_layout, 12 icons plus 12 labels; FixedWidth is
		// applied to every index, so adding a readout means raising this bound too.
		for(int i = 0; i < 24; ++i){
			
			planet_top_layout.FixedWidth(i);
			
		}
		
		GameLevel.CreateGameObject("planet_tgui_income", income);
		GameLevel.CreateGameObject("planet_tgui_science", science);
		GameLevel.CreateGameObject("planet_tgui_manpower", manpower);
		GameLevel.CreateGameObject("planet_tgui_energy", energy);
		GameLevel.CreateGameObject("planet_tgui_dioxygen", dioxygen);
		GameLevel.CreateGameObject("planet_tgui_water", water);
		GameLevel.CreateGameObject("planet_tgui_food", food);
		GameLevel.CreateGameObject("planet_tgui_consumer_good", consumer_good);
		GameLevel.CreateGameObject("planet_tgui_raws", raws);
		GameLevel.CreateGameObject("planet_tgui_metals", metals);
		GameLevel.CreateGameObject("planet_tgui_hydrocarbon", hydrocarbon);
		GameLevel.CreateGameObject("planet_tgui_gemstone", gemstone);
		
		GameLevel.CreateGameObject("planet_tgui_income_icon", income_icon);
		GameLevel.CreateGameObject("planet_tgui_science_icon", science_icon);
		GameLevel.CreateGameObject("planet_tgui_manpower_icon", manpower_icon);
		GameLevel.CreateGameObject("planet_tgui_energy_icon", energy_icon);
		GameLevel.CreateGameObject("planet_tgui_dioxygen_icon", dioxygen_icon);
		GameLevel.CreateGameObject("planet_tgui_water_icon", water_icon);
		GameLevel.CreateGameObject("planet_tgui_food_icon", food_icon);
		GameLevel.CreateGameObject("planet_tgui_consumer_good_icon", consumer_good_icon);
		GameLevel.CreateGameObject("planet_tgui_wood_icon", raws_icon);
		GameLevel.CreateGameObject("planet_tgui_metals_icon", metals_icon);
		GameLevel.CreateGameObject("planet_tgui_hydrocarbon_icon", hydrocarbon_icon);
		GameLevel.CreateGameObject("planet_tgui_gemstone_icon", gemstone_icon);
		
		// Time button
		speed_fastest      = GUI.IconButton(new Rect(0, 0, 24, 24), Graphics.Get("M_SPEED_FASTEST"));
		speed_faster       = GUI.IconButton(new Rect(0, 0, 24, 24), Graphics.Get("M_SPEED_FASTER"));
		speed_fast         = GUI.IconButton(new Rect(0, 0, 24, 24), Graphics.Get("M_SPEED_FAST"));
		speed_normal       = GUI.IconButton(new Rect(0, 0, 24, 24), Graphics.Get("M_SPEED_NORMAL"));
		pause              = GUI.IconButton(new Rect(0, 0, 24, 24), Graphics.Get("M_PAUSE"));
		
		GameLevel.CreateGameObject("time_speed_fastest", speed_fastest);
		GameLevel.CreateGameObject("time_speed_faster", speed_faster);
		GameLevel.CreateGameObject("time_speed_fast", speed_fast);
		GameLevel.CreateGameObject("time_speed_normal", speed_normal);
		GameLevel.CreateGameObject("time_speed_pause", pause);
		
		// Order here sets the left-to-right order, fastest first; five 24-pixel buttons with
		// 4-pixel gaps span 136 pixels, inside the 4*40-pixel window Time() opens.
		time_layout = new HorizontalLayout(new GUIElement[]{speed_fastest, speed_faster, speed_fast, speed_normal, pause});
		time_layout.SetXSpace(4);
		time_layout.SetYSpace(4);
		
		time_layout.FixedWidth(0);
		time_layout.FixedWidth(1);
		time_layout.FixedWidth(2);
		time_layout.FixedWidth(3);
		time_layout.FixedWidth(4);
		
		// Editor inputs: planet-count min and max default to 1 and the seed to 0; CampaignEditor
		// shows the count inputs in space and the seed controls on a planet.
		if(Game.GAME_MODE == Game.EDITOR){
			
			// Declarations
			planet_number_min  = GUI.TextInput(new Rect(4, 124, 64, 32), "1");
			planet_number_max  = GUI.TextInput(new Rect(4, 188, 64, 32), "1");
			planet_seed        = GUI.TextInput(new Rect(512, 124, 128, 32), "0");
			
			planet_random      = GUI.Button(new Rect(640, 92, 128, 24), Text.Get(Text.GUI_TEXT, "TX_RANDOM"), "normal", "small");
			planet_generate    = GUI.Button(new Rect(640, 124, 128, 24), Text.Get(Text.GUI_TEXT, "TX_GENERATE"), "normal", "small");
			
			// Creations
			GameLevel.CreateGameObject("CE_pnMin", planet_number_min);
			GameLevel.CreateGameObject("CE_pnMax", planet_number_max);
			GameLevel.CreateGameObject("CE_pSeed", planet_seed);
			
			GameLevel.CreateGameObject("CE_pRandom", planet_random);
			GameLevel.CreateGameObject("CE_pGenerate", planet_generate);
			
		}
		
		// These share row y 60 with quit_planet, which also starts at x 512; Player() reads
		// quit_planet only on a planet and these four only in space.
		map_normal       = GUI.IconButton(new Rect(512, 60, 32, 32), Graphics.Get("M_MAPNORMAL"), Text.Get(Text.GUI_TEXT, "TX_MM_NORMAL"));
		map_political    = GUI.IconButton(new Rect(544, 60, 32, 32), Graphics.Get("M_MAPPOLITICAL"), Text.Get(Text.GUI_TEXT, "TX_MM_POLITICAL"));
		map_diplomatic   = GUI.IconButton(new Rect(576, 60, 32, 32), Graphics.Get("M_MAPDIPLOMATIC"), Text.Get(Text.GUI_TEXT, "TX_MM_DIPLOMATIC"));
		open_planet_list = GUI.IconButton(new Rect(608, 60, 32, 32), Graphics.Get("M_PLANETLIST"), Text.Get(Text.GUI_TEXT, "TX_PLANET_LIST"));
		
		GameLevel.CreateGameObject("IGG_MM_NORMAL", map_normal);
		GameLevel.CreateGameObject("IGG_MM_POLITICAL", map_political);
		GameLevel.CreateGameObject("IGG_MM_DIPLOMATIC", map_diplomatic);
		GameLevel.CreateGameObject("IGG_OPL", open_planet_list);
		
		// Reassigned on every construction, emptying any earlier selection; AddSelectedArmy,
		// RemoveSelectedArmy, IsAnArmySelected and UpdateUnitList all need this list, so an
		// InGameGUI must be built before they are called.
		selected_armies = new ArrayList<Army>();
		
		// Merge and fill-tank buttons sit inside the selected-armies panel that SelectedArmies
		// draws from y 332.
		armies_merge = GUI.Button(new Rect(4, 332, 248, 24), Text.Get(Text.GUI_TEXT, "TX_MERGE"), "normal", "small");
		convert_fuel = GUI.Button(new Rect(4, 360, 248, 24), Text.Get(Text.GUI_TEXT, "TX_FILL_TANK"), "normal", "small");
		
		GameLevel.CreateGameObject("IGGUI_merge_armies", armies_merge);
		GameLevel.CreateGameObject("IGGUI_convert_fuel", convert_fuel);
		
	}
	
	/**
	 * Builds the list for whichever player is selected at call time and registers it under a fixed
	 * name; Player() calls it when the list is toggled on.
	 */
	public void CreatePlanetList(){
		
		planet_list = new PlanetList(Game.GetSelectedPlayerID());
		
		GameLevel.CreateGameObject("PLANETLIST", planet_list);
		
	}
	
	@Override
	public void Start(){}

	/**
	 * Completes actions begun in GUI(): collecting a chosen building name, expiring the error
	 * message and rebuilding the selected-army unit list.
	 */
	@Override
	public void Update(){
		
		// Building name
		if(b_selector != null){
			
			// GetBuildingName stays null until the player picks a name, so the selector stays open
			// over many frames; once set, the name is stored for CreateBuilding, shown as hover
			// text, and the selector is torn down. Nulling b_selector lets GUI() show the building
			// menu again.
			if(b_selector.GetBuildingName() != null){
				
				planet_building_names[building_selected] = b_selector.GetBuildingName();
				
				SetBuildingName(building_selected, b_selector.GetBuildingName());
				
				b_selector.DestroyButton();
				
				GameLevel.DeleteGameObject(b_selector);
				
				b_selector = null;
				
			}
			
		}
		
		// Error message
		if(error_message != null && em_timer == null){

			// One timer per message: while em_timer exists, a message posted later does not
			// restart it, so that message is cleared when the earlier timer fires.
			em_timer = new Timer(EM_TIME);
			
			GameLevel.CreateGameObject("IGGUI_EMTIMER", em_timer);
			
		}
		
		// When the timer reports done, the message is cleared and the timer removed, so the next
		// message starts a fresh timer.
		if(em_timer != null
			&& em_timer.Get()
		){
			
			error_message = null;
			
			// Delete timer
			GameLevel.DeleteGameObject(em_timer);
			
			em_timer = null;
			
		}
		
		// Update unit list
		if(update_unit_list){
			
			// The flag is static and set by AddSelectedArmy and RemoveSelectedArmy, so several
			// selection changes in one frame lead to a single rebuild here.
			UpdateUnitList(); // Update unit list
			
			update_unit_list = false;
			
		}
		
	}

	/**
	 * Draws the HUD in a fixed order each frame. The building menu and production queue appear
	 * only on a planet with no naming selector and no trade window open; the army panel appears
	 * only in space with at least one army selected, which keeps the index 0 read in
	 * SelectedArmies in range.
	 */
	@Override
	public void GUI(){
		
		TopMenu();
		Player();
		Time();
		
		if(Game.IS_ON_PLANET &&
			b_selector == null &&
				trade_window == null
		){
			
			BuildingMenu();
			UnitInFormation();
			
		}
		
		if(!Game.IS_ON_PLANET
			&& selected_armies.size() > 0
		){
			
			SelectedArmies();
			
		}
		
		if(Game.GAME_MODE == Game.EDITOR){
			
			CampaignEditor();
			
		}
		
		if(error_message != null){
			
			// The box is the text size plus 8 pixels, centred horizontally with its top 144 pixels
			// above the bottom edge; e.g. on a 1280-pixel-wide display with text 200 wide, the box
			// spans x 536 to 744 and the text starts 4 pixels inside it.
			Vector2f size = GUI.GetTextSize(error_message, "normal", "medium");
			
			GUI.Image(new Rect(Display.getWidth()/2 - (size.x + 8)/2, Display.getHeight() - 128 - 16, size.x + 8, size.y + 8), Graphics.Get("PLAIN"), new Color4i(16, 16, 16, 220));
			
			GUI.Text(new Vector2f(Display.getWidth()/2 - (size.x + 8)/2 + 4, Display.getHeight() - 128 - 12), error_message, "normal", "medium", "#990000");
			
		}
		
	}
	
	/**
	 * Draws the 24-pixel top bar with a 4-pixel accent line under it, the player's wealth and
	 * science, the planet readouts when on a planet, and the pause-menu button at the right edge.
	 */
	private void TopMenu(){
		
		// Background
		GUI.Image(new Rect(0, 0, Display.getWidth(), 24), Graphics.Get("PLAIN"), new Color4i(25, 25, 25, 255));
		GUI.Image(new Rect(0, 24, Display.getWidth(), 4), Graphics.Get("PLAIN"), new Color4i(0x00, 0x64, 0xC8, 0xFF));
		
		// Wealth
		GUI.Image(new Rect(0, 2, 20, 20), Graphics.Get("RESOURCES_WEALTH"));
		// Number shortens large values before display, e.g. wealth 12345 shows as 12.3K.
		GUI.Text(new Vector2f(24, 2), "" + Number(Game.GetPlayer(Game.GetSelectedPlayerID()).wealth), "normal", "small", "#eeee33");
		
		// Science
		GUI.Image(new Rect(80, 2, 20, 20), Graphics.Get("RESOURCES_SCIENCE"));
		GUI.Text(new Vector2f(104, 2), "" + Number(Game.GetPlayer(Game.GetSelectedPlayerID()).science), "normal", "small", "#33eeee");
		
		// Planet information
		if(Game.IS_ON_PLANET){
			
			// The readouts window runs from x 160 to 22 pixels short of the right edge, which
			// leaves the 20-pixel pause button its own window; the layout is applied before the
			// elements are drawn, as with every layout in this class.
			GUI.StartWindow(new Rect(160, 2, Display.getWidth() - 182, 22));
			
			planet_top_layout.Apply();
			
			income_icon.Return();
			income.Return();

			science_icon.Return();
			science.Return();

			manpower_icon.Return();
			manpower.Return();

			energy_icon.Return();
			energy.Return();

			dioxygen_icon.Return();
			dioxygen.Return();

			water_icon.Return();
			water.Return();

			food_icon.Return();
			food.Return();

			raws_icon.Return();
			raws.Return();

			consumer_good_icon.Return();
			consumer_good.Return();

			metals_icon.Return();
			metals.Return();

			hydrocarbon_icon.Return();
			hydrocarbon.Return();

			gemstone_icon.Return();
			gemstone.Return();
			
			GUI.EndWindow();
			
		}
		
		// Pause menu at top-right of the screen
		GUI.StartWindow(new Rect(Display.getWidth() - 22, 2, 20, 20));
		
		pause_menu_layout.Apply();
		
		// quit_menu being null is the only record of whether the menu is open, so each click flips
		// between creating and destroying it.
		if(pause_menu.Return()){
			
			if(quit_menu == null){
				
				quit_menu = (QuitMenu) GameLevel.CreateGameObject("QUITMENU", new QuitMenu());
				
			}else{
				
				quit_menu.Destroy();
				quit_menu = null;
				
			}
			
		}
		
		GUI.EndWindow();
		
	}

	/**
	 * Draws the date panel with a progress strip and the speed buttons; every mode except a
	 * multiplayer client can change the speed.
	 */
	private void Time(){
		
		// Background
		GUI.Image(new Rect(Display.getWidth() - 256, 28, 256, 32), Graphics.Get("PLAIN"), new Color4i(25, 25, 25, 255));
		// Strip width is the fractional part of time scaled to 256 pixels; e.g. time 12.25 gives a
		// 64-pixel strip while the text below shows 12.
		GUI.Image(new Rect(Display.getWidth() - 256, 28 + 28, (int) ((time%1)*256), 4), Graphics.Get("PLAIN"), new Color4i(0x00, 0x64, 0xC8, 0xFF));
		
		// Date
		GUI.Text(new Vector2f(Display.getWidth() - 252, 28 + 4), "" + (int) time, "normal", "medium", "#eeeeee");
		
		// Time buttons
		GUI.StartWindow(new Rect(Display.getWidth() - 4*40, 28, 4*40, 32));
		
		time_layout.Apply();
		
		// A client's clicks are ignored. The server appends a GAME_SPEED command to
		// SocketUtilities.StoredData instead of calling Game.SetSpeed, and other modes set the
		// speed directly. The sent values halve at each step down: 150, 75, 37.5, 18.75, then 0
		// for pause.
		if(speed_fastest.Return()
			&& Game.GAME_MODE != Game.MULTI_CLIENT
		){
			
			if(Game.GAME_MODE != Game.MULTI_SERVER)
				Game.SetSpeed(Game.SPEED_FASTEST);
			else
				SocketUtilities.StoredData += "GAME_SPEED 150.0/;";
			
		}
		if(speed_faster.Return()
			&& Game.GAME_MODE != Game.MULTI_CLIENT
		){
			
			if(Game.GAME_MODE != Game.MULTI_SERVER)
				Game.SetSpeed(Game.SPEED_FASTER);
			else
				SocketUtilities.StoredData += "GAME_SPEED 75.0/;";
			
		}
		if(speed_fast.Return()
			&& Game.GAME_MODE != Game.MULTI_CLIENT
		){
			
			if(Game.GAME_MODE != Game.MULTI_SERVER)
				Game.SetSpeed(Game.SPEED_FAST);
			else
				SocketUtilities.StoredData += "GAME_SPEED 37.5/;";
			
		}
		if(speed_normal.Return()
			&& Game.GAME_MODE != Game.MULTI_CLIENT
		){
			
			if(Game.GAME_MODE != Game.MULTI_SERVER)
				Game.SetSpeed(Game.SPEED_NORMAL);
			else
				SocketUtilities.StoredData += "GAME_SPEED 18.75/;";
			
		}
		if(pause.Return()
			&& Game.GAME_MODE != Game.MULTI_CLIENT
		){
			
			if(Game.GAME_MODE != Game.MULTI_SERVER)
				Game.SetSpeed(Game.SPEED_PAUSE);
			else
				SocketUtilities.StoredData += "GAME_SPEED 0.0/;";
			
		}
		
		GUI.EndWindow();
		
	}

	/**
	 * Handles the trade, technology and diplomacy toggles and draws the player strip at y 60:
	 * three flag colours, name, species, and growth and industrial efficiency. In space it reads
	 * the map-mode and planet-list buttons; on a planet it reads quit_planet.
	 */
	private void Player(){
		
		if(trade.Return()){
			
			if(trade_window == null){
				
				trade_window = new Trade_Window();
				GameLevel.CreateGameObject("trade_window", trade_window);
				
			}else{
				
				// Closing trade resets Trade_Window's static selection flags before closing, so a
				// window opened later starts with them false.
				Trade_Window.SET_TRADE_PLANET = false;
				Trade_Window.SET_PLANET_A = false;
				Trade_Window.SET_PLANET_B = false;
				
				trade_window.Close();
				trade_window = null;
				
			}
			
		}if(technology.Return()){
			
			if(tech_window == null)
				tech_window = (Technology) GameLevel.CreateGameObject("TECH_WINDOW", new Technology());
			else{
			
				tech_window.Destroy();
				GameLevel.DeleteGameObject(tech_window);
				tech_window = null;
				
			}
			
		}if(diplomacy.Return()){
			
			if(diplomacy_window == null)
				diplomacy_window = (Diplomacy_Window) GameLevel.CreateGameObject("DIPLOMACY_WINDOW", new Diplomacy_Window(new Vector2f(0, 92)));
			else{
				
				diplomacy_window.Destroy();
				diplomacy_window = null;
				
			}
			
		}
		
		GUI.Image(new Rect(0, 60, 512, 32), Graphics.Get("PLAIN"), new Color4i(25, 25, 25, 255));
		
		GUI.Image(new Rect(0, 60, 16, 32), Graphics.Get("M_FLAG_VERTICAL"), Game.GetPlayer(Game.GetSelectedPlayerID()).flag_1);
		GUI.Image(new Rect(16, 60, 16, 32), Graphics.Get("M_FLAG_VERTICAL"), Game.GetPlayer(Game.GetSelectedPlayerID()).flag_2);
		GUI.Image(new Rect(32, 60, 16, 32), Graphics.Get("M_FLAG_VERTICAL"), Game.GetPlayer(Game.GetSelectedPlayerID()).flag_3);
		
		GUI.Text(new Vector2f(52, 60), Game.GetPlayer(Game.GetSelectedPlayerID()).name, "normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(52, 76), Game.GetPlayer(Game.GetSelectedPlayerID()).species.name, "normal", "small", "#eeeeee");
		
		GUI.Image(new Rect(344, 68, 16, 16), Graphics.Get("M_GROWTH"));
		GUI.Text(new Vector2f(364, 64), Game.GetPlayer(Game.GetSelectedPlayerID()).growth_efficiency + " %", "normal", "medium", "#eeeeee");
		
		GUI.Image(new Rect(428, 68, 16, 16), Graphics.Get("M_INDUSTRIAL"));
		GUI.Text(new Vector2f(448, 64), Game.GetPlayer(Game.GetSelectedPlayerID()).industrial_efficiency + " %", "normal", "medium", "#eeeeee");
		
		// Map mode icons
		if(!Game.IS_ON_PLANET){
			
			// Each button sets Game.MAP_MODE directly; if more than one reported a click in the
			// same frame, the last one checked would win.
			if(map_normal.Return()){
				
				Game.MAP_MODE = Game.MAP_NORMAL;
				
			}if(map_political.Return()){
				
				Game.MAP_MODE = Game.MAP_POLITICAL;
				
			}if(map_diplomatic.Return()){
				
				Game.MAP_MODE = Game.MAP_DIPLOMATIC;
				
			}
			
		}
		
		// The && order means the planet-list button is only read while in space.
		if(!Game.IS_ON_PLANET
				&& open_planet_list.Return()
		){

			// Open planet's list
			if(planet_list == null)
				CreatePlanetList();
			else{

				planet_list.Destroy();
				planet_list = null;

			}

		}
		
		if(Game.IS_ON_PLANET){
			
			if(quit_planet.Return())
				QuitSurface();
			
		}
		
	}
	
	/**
	 * Reads every placement and naming button for the current planet. City centres need an army of
	 * the selected player on the planet; other buildings need the player to own the surface; roads
	 * and platforms accept either.
	 */
	private void BuildingMenu(){
	
		// Computed once per frame from Game.ON_PLANET.armies and reused by the city-centre, road
		// and platform checks. Every button's Return() comes first in its condition, so each is
		// read each frame even when the player may not build.
		boolean has_army_here = false;
		for(Army a : Game.ON_PLANET.armies){

			if(a.GetOwner() == Game.GetSelectedPlayerID())
				has_army_here = true;

		}
		
		// Allow player to place building
		if(planet_citycenter.Return()
			&& has_army_here
		){

			CreateBuilding(Building.City_Center);
			
		}if(planet_habitation.Return()
			&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Habitation);
			
		}if(planet_power_plant.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Power_plant);
			
		}if(planet_dioxygen.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Dioxygen);
			
		}if(planet_water_ps.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Water_ps);
			
		}if(planet_greenhouse.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Greenhouse);
			
		}if(planet_exploitation.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Exploitation);
			
		}if(planet_factory.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Factory);
			
		}if(planet_derrick.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Derrick);
			
		}if(planet_laboratory.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Laboratory);
			
		}if(planet_university.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.University);
			
		}if(planet_barrack.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Barrack);
			
		}if(planet_spatioport.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Spatioport);
			
		}if(planet_nuclear.Return()
				&& Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner()
		){

			CreateBuilding(Building.Nuclear);
			
		}
		
		// Naming buttons carry no ownership check; choosing a name only fills
		// planet_building_names, which CreateBuilding requires before placing that type.
		if(planet_citycenter_select.Return())
			SetBuilding(Building.City_Center);
		
		if(planet_habitation_select.Return())
			SetBuilding(Building.Habitation);
		
		if(planet_power_plant_select.Return())
			SetBuilding(Building.Power_plant);
		
		if(planet_dioxygen_select.Return())
			SetBuilding(Building.Dioxygen);
		
		if(planet_water_ps_select.Return())
			SetBuilding(Building.Water_ps);
		
		if(planet_exploitation_select.Return())
			SetBuilding(Building.Exploitation);
		
		if(planet_derrick_select.Return())
			SetBuilding(Building.Derrick);
		
		if(planet_greenhouse_select.Return())
			SetBuilding(Building.Greenhouse);
		
		if(planet_factory_select.Return())
			SetBuilding(Building.Factory);

		if(planet_laboratory_select.Return())
			SetBuilding(Building.Laboratory);

		if(planet_university_select.Return())
			SetBuilding(Building.University);

		if(planet_barrack_select.Return())
			SetBuilding(Building.Barrack);

		if(planet_spatioport_select.Return())
			SetBuilding(Building.Spatioport);
		
		if(planet_nuclear_select.Return())
			SetBuilding(Building.Nuclear);
		
		// Roads and platforms
		if(planet_road.Return()
			&& (has_army_here
				|| Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner())
		){

			// Roads and platforms take a unique entity name from Game.ENTITY_NUMBER, which is then
			// incremented so the next object gets a different name, and go onto the surface
			// straight away with no naming step.
			Road r = (Road) GameLevel.CreateGameObject("Road_" + Game.ENTITY_NUMBER, new Road(false));

			Game.ENTITY_NUMBER++;

			Game.ON_PLANET.GetSurface().AddRoad(r);
			
		}if(planet_platform.Return()
			&& (has_army_here
				|| Game.GetSelectedPlayerID() == Game.ON_PLANET.GetSurface().GetOwner())
		){

			Platform p = (Platform) GameLevel.CreateGameObject("Platform_" + Game.ENTITY_NUMBER, new Platform(false));

			Game.ENTITY_NUMBER++;

			Game.ON_PLANET.GetSurface().AddPlatform(p);
			
		}
		
		// Open unit window
		if(planet_unit.Return()
			&& Game.ON_PLANET.GetSurface().GetOwner() == Game.GetSelectedPlayerID()
		){

			// Opening passes the surface's four production speeds as they are at that moment; a
			// second click destroys the open window instead.
			if(uf_window == null)
				uf_window = (UnitFormation_Window) GameLevel.CreateGameObject("UnitFormation_Window", new UnitFormation_Window(
						Game.ON_PLANET.GetSurface().scientist_speed, Game.ON_PLANET.GetSurface().division_speed,
						Game.ON_PLANET.GetSurface().spaceship_speed, Game.ON_PLANET.GetSurface().nuclear_speed));
			else{

				uf_window.Destroy();
				uf_window = null;

			}
			
		}
		
		// Open international market
		if(planet_market.Return()
			&& Game.ON_PLANET.GetSurface().GetOwner() == Game.GetSelectedPlayerID()
		){

			// Same toggle pattern as the unit window; im_market is public, and QuitSurface also
			// destroys it.
			if(im_market == null)
				im_market = (Market_Window) GameLevel.CreateGameObject("InterNational_Market_Window", new Market_Window());
			else{

				im_market.Destroy();
				im_market = null;

			}
			
		}
		
	}
	
	/**
	 * Draws the surface's production queue down the right edge, one 24-pixel icon every 28 pixels
	 * from y 64. Each entry is an Object array: index 0 is the unit or research type byte, index 1
	 * is compared with UnitFormation_Window.AI, index 2 is a Boolean for the nuke marker, and
	 * indexes 8 and 3 are Integers for the progress shade.
	 */
	private void UnitInFormation(){
		
		for(int i = 0; i < Game.ON_PLANET.GetSurface().unit_production_list.size(); ++i){
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MILITIA)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_MILITIA"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_INFANTRY)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_INFANTRY"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_GARRISON)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_GARRISON"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_DAS)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_DAS"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MECHANIZED_INFANTRY)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_MECHANIZED_INFANTRY"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MECHANIZED_GARRISON)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_MECHANIZED_GARRISON"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MOTORIZED_INFANTRY)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_MOTORIZED_INFANTRY"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MOTHERSHIP)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_MOTHERSHIP"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_BATTLECRUISER)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_BATTLECRUISER"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_DESTROYER)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_DESTROYER"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_GROUND_BOMBER)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_GROUND_BOMBER"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MATHEMATICS)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_MATH"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_PHYSICS)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_PHYS"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_COMPUTER)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_COMP"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_METALLURGY)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_METAL"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_CHEMISTRY)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_CHEM"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_MEDICINE)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("T_MED"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] == Unit.ID_BIOWEAPON)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24, 24), Graphics.Get("U_BIOWEAPON"));
			
			if((Byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[1] == UnitFormation_Window.AI)
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 12, 12), Graphics.Get("U_AI"));
			
			if((Boolean)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[2])
				GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i + 12, 12, 12), Graphics.Get("U_NUKE"));
			
			// percentage is entry[8] over entry[3] as a float, and the grey shade covers the
			// remaining fraction; e.g. 30 of 120 gives 0.25 and an 18-pixel-wide shade. Casting to
			// float before dividing keeps integer division from rounding the ratio down to 0.
			float percentage = (float)((Integer)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[8])/((Integer)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[3]);
			
			GUI.Image(new Rect(Display.getWidth() - 28, 64 + 28*i, 24*(1 - percentage), 24), Graphics.Get("PLAIN"), new Color4i(128, 128, 128, 128));
			
		}
		
	}
	
	/**
	 * In space it shows the min and max planet-count inputs; on a planet it hides them and shows
	 * the seed input with the random and generate buttons.
	 */
	private void CampaignEditor(){
		
		// Campaign editor
		if(!Game.IS_ON_PLANET){
			
			GUI.Text(new Vector2f(4, 92), "Min :", "normal", "medium", "#0064ff");
			planet_number_min.Return();
			GUI.Text(new Vector2f(4, 156), "Max :", "normal", "medium", "#0064ff");
			planet_number_max.Return();
			
		}else{
			
			planet_number_min.Render = false;
			planet_number_max.Render = false;
			
			GUI.Text(new Vector2f(512, 92), "Seed :", "normal", "medium", "#0064ff");
			planet_seed.Return();
			
			// Random seeds fall in -500000 to 499999: Math.random()*1000000 lies in [0, 1000000),
			// minus 500000, then the int cast truncates toward zero.
			if(planet_random.Return())
				planet_seed.SetReturn((int)(Math.random()*1000000 - 500000) + "");
			
			// a seed that is not a whole number generates nothing
			if(planet_generate.Return()){
				try{
					Game.ON_PLANET.GetSurface().GenerateSurface(Integer.parseInt(planet_seed.GetReturn()));
				}catch(NumberFormatException e){}
			}
			
		}
		
	}

	@Override
	public void Renderer(){}

	/**
	 * Places a building only when a name has been chosen for type id; the new Building gets that
	 * name, the id and a unique Building_N entity name, and is added to the current surface.
	 * Without a name it posts TX_NOSELECTED, which GUI() shows until Update's timer clears it. id
	 * must be below Building.BUILDING_NUMBER.
	 */
	private void CreateBuilding(byte id){

		if(planet_building_names[id] != null){

			Building b = (Building) GameLevel.CreateGameObject("Building_" + Game.ENTITY_NUMBER, new Building(false, planet_building_names[id], id));

			Game.ENTITY_NUMBER++;
			
			Game.ON_PLANET.GetSurface().AddBuilding(b);

		}else{

			error_message = Text.Get(Text.GUI_TEXT, "TX_NOSELECTED");
			
		}

	}
	
	/**
	 * Opens a fresh BuildingSelector and records which type it names; Update reads the result
	 * later. While b_selector is non-null, GUI() skips BuildingMenu, so no second selector can be
	 * opened on top of it.
	 */
	private void SetBuilding(byte id){
		
		b_selector = (BuildingSelector) GameLevel.CreateGameObject("BUILDING_SELECTOR", new BuildingSelector());
		
		building_selected = id;
		
	}
	
	/**
	 * Maps a building id to its naming button and sets that button's hover text; an id with no
	 * match changes nothing.
	 */
	private void SetBuildingName(byte id, String name){
		
		if(id == Building.City_Center)
			planet_citycenter_select.SetHoverText(name);
		
		if(id == Building.Habitation)
			planet_habitation_select.SetHoverText(name);
		
		if(id == Building.Power_plant)
			planet_power_plant_select.SetHoverText(name);
		
		if(id == Building.Dioxygen)
			planet_dioxygen_select.SetHoverText(name);
		
		if(id == Building.Water_ps)
			planet_water_ps_select.SetHoverText(name);
		
		if(id == Building.Exploitation)
			planet_exploitation_select.SetHoverText(name);
		
		if(id == Building.Derrick)
			planet_derrick_select.SetHoverText(name);
		
		if(id == Building.Greenhouse)
			planet_greenhouse_select.SetHoverText(name);
		
		if(id == Building.Factory)
			planet_factory_select.SetHoverText(name);

		if(id == Building.Laboratory)
			planet_laboratory_select.SetHoverText(name);

		if(id == Building.University)
			planet_university_select.SetHoverText(name);

		if(id == Building.Barrack)
			planet_barrack_select.SetHoverText(name);

		if(id == Building.Spatioport)
			planet_spatioport_select.SetHoverText(name);
		
		if(id == Building.Nuclear)
			planet_nuclear_select.SetHoverText(name);
		
	}
	
	/**
	 * Draws the selected-armies panel with the merge and fill-tank actions and a tank-level line;
	 * GUI() calls it only when at least one army is selected.
	 */
	private void SelectedArmies(){
		
		GUI.Image(new Rect(0, 332, 256, SELECTED_ARMIES_HEIGHT), Graphics.Get("PLAIN"), new Color4i(20, 20, 20, 255));
		
		if(armies_merge.Return()
			&& selected_armies.size() > 0
		){
			
			// In either multiplayer mode the merge goes out as MERGE_ARMIES, each army's GameLevel
			// name followed by a space, then "/;"; e.g. armies named A and B give "MERGE_ARMIES A
			// B /;". The server queues it in StoredData, a client sends it with AddToClientSend,
			// and other modes merge at once.
			if(Game.GAME_MODE == Game.MULTI_CLIENT
				|| Game.GAME_MODE == Game.MULTI_SERVER
			){
				
				String data = "MERGE_ARMIES ";
				
				for(Army a : selected_armies)
					data += GameLevel.GetName(a) + " ";
				
				data += "/;";
				
				if(Game.GAME_MODE == Game.MULTI_SERVER)
					SocketUtilities.StoredData += data;
				else
					SocketUtilities.AddToClientSend(data);
				
			}else
				Army.MergeArmies(selected_armies);
			
		}
		
		// An army qualifies only if its owner owns the planet it stands on and that surface holds
		// at least HYDROCARBON_TO_TRAVEL hydrocarbon. Locally the cost is deducted per army, so
		// several armies on one planet drain the same stock in turn and later ones can fail the
		// check; multiplayer sends one FILLTANK per army instead.
		if(convert_fuel.Return())
			for(Army a : selected_armies)
				if(a.GetOwner() == a.GetLocationPlanet().GetSurface().GetOwner()
					&& a.GetLocationPlanet().GetSurface().hydrocarbon >= Army.HYDROCARBON_TO_TRAVEL
				){
					
					if(Game.GAME_MODE != Game.MULTI_SERVER
						&& Game.GAME_MODE != Game.MULTI_CLIENT
					){
						
						a.GetLocationPlanet().GetSurface().hydrocarbon -= Army.HYDROCARBON_TO_TRAVEL; // Consume hydrocarbon
						a.AddATravelUnit();
						
					}else{
						
						String data = "FILLTANK " + GameLevel.GetName(a) + " " + "/;";
						
						if(Game.GAME_MODE == Game.MULTI_SERVER)
							SocketUtilities.StoredData += data;
						else
							SocketUtilities.AddToClientSend(data);
						
					}
					
				}
		
		// Shows only the first selected army's tank level; index 0 exists because GUI() calls this
		// method only for a non-empty selection.
		GUI.Text(new Vector2f(4, 332 + 56), Text.Get(Text.GUI_TEXT, "TX_TANK_LEVEL") + " : " + selected_armies.get(0).GetTravelUnit(), "normal", "small", "#eeeeee");
		
	}
	
	/**
	 * Refreshes the planet readouts from the current surface: each resource label is first set to
	 * the low colour, then switched to the high colour when the surface's matching gain flag is
	 * set, while income and science keep their colour. Values are cast to int, dropping fractions,
	 * then shortened by Number. Game.ON_PLANET must be non-null.
	 */
	public void UpdateStatistics(){
		
		// Update top icons (Income, science and resources)
		String heighcolor  = "#44ff00";
		String lowcolor    = "#ff0044";
		
		manpower.SetColor(lowcolor);
		energy.SetColor(lowcolor);
		dioxygen.SetColor(lowcolor);
		water.SetColor(lowcolor);
		food.SetColor(lowcolor);
		consumer_good.SetColor(lowcolor);
		raws.SetColor(lowcolor);
		metals.SetColor(lowcolor);
		
		hydrocarbon.SetColor(lowcolor);
		gemstone.SetColor(lowcolor);
		
		if(Game.ON_PLANET.GetSurface().manpower_gain)
			manpower.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().energy_gain)
			energy.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().dioxygen_gain)
			dioxygen.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().water_gain)
			water.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().food_gain)
			food.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().consumer_goods_gain)
			consumer_good.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().raws_gain)
			raws.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().metals_gain)
			metals.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().hydrocarbon_gain)
			hydrocarbon.SetColor(heighcolor);
		
		if(Game.ON_PLANET.GetSurface().gemstone_gain)
			gemstone.SetColor(heighcolor);
		
		income.SetText(Number((int) Game.ON_PLANET.GetSurface().income));
		science.SetText(Number((int) Game.ON_PLANET.GetSurface().science));
		manpower.SetText(Number((int) Game.ON_PLANET.GetSurface().manpower));
		energy.SetText(Number((int) Game.ON_PLANET.GetSurface().energy));
		dioxygen.SetText(Number((int) Game.ON_PLANET.GetSurface().dioxygen));
		water.SetText(Number((int) Game.ON_PLANET.GetSurface().water));
		food.SetText(Number((int) Game.ON_PLANET.GetSurface().food));
		consumer_good.SetText(Number((int) Game.ON_PLANET.GetSurface().consumer_good));
		raws.SetText(Number((int) Game.ON_PLANET.GetSurface().raws));
		metals.SetText(Number((int) Game.ON_PLANET.GetSurface().metals));
		hydrocarbon.SetText(Number((int) Game.ON_PLANET.GetSurface().hydrocarbon));
		gemstone.SetText(Number((int) Game.ON_PLANET.GetSurface().gemstone));
		
	}
	
	/**
	 * Stores the value Time() draws: its integer part as the date and its fractional part as the
	 * progress strip.
	 */
	public void SetTime(float time){
		
		this.time = time;
		
	}
	
	/**
	 * Returns from a planet to space. The surface is hidden before Game.ON_PLANET is set to null,
	 * since that field is the only way this code reaches it; the planet's unit and market windows
	 * are destroyed and every planet button is hidden.
	 */
	private void QuitSurface(){
		
		// Enabled rendering system
		Game.SetSpaceObjectRender(true);
		
		if(Game.GAME_MODE == Game.EDITOR){
			
			planet_generate.Render = false;
			planet_random.Render = false;
			planet_seed.Render = false;
			
			// In the editor, the seed controls are hidden and the planet-count inputs shown again,
			// the reverse of what CampaignEditor does on a planet.
			planet_number_min.Render = true;
			planet_number_max.Render = true;
			
		}
		
		// Disable the planet render
		Game.ON_PLANET.GetSurface().SetPlanetRender(false);
		
		Camera.position = Game.SPACE_POS;
		
		Game.IS_ON_PLANET = false;
		
		// Unselected planet
		Game.ON_PLANET = null;
		
		// Destroy windows
		if(uf_window != null){
			
			uf_window.Destroy();
			uf_window = null;
			
		}if(im_market != null){
			
			im_market.Destroy();
			im_market = null;
			
		}
		
		quit_planet.Render = false;
		
		// Planet buildings
		planet_citycenter.Render = false;
		planet_habitation.Render = false;
		planet_power_plant.Render = false;
		planet_dioxygen.Render = false;
		planet_water_ps.Render = false;
		planet_exploitation.Render = false;
		planet_derrick.Render = false;
		planet_greenhouse.Render = false;
		planet_factory.Render = false;
		planet_laboratory.Render = false;
		planet_university.Render = false;
		planet_barrack.Render = false;
		planet_spatioport.Render = false;
		planet_nuclear.Render = false;
		
		planet_citycenter_select.Render = false;
		planet_habitation_select.Render = false;
		planet_power_plant_select.Render = false;
		planet_dioxygen_select.Render = false;
		planet_water_ps_select.Render = false;
		planet_exploitation_select.Render = false;
		planet_derrick_select.Render = false;
		planet_greenhouse_select.Render = false;
		planet_factory_select.Render = false;
		planet_laboratory_select.Render = false;
		planet_university_select.Render = false;
		planet_barrack_select.Render = false;
		planet_spatioport_select.Render = false;
		planet_nuclear_select.Render = false;
		
		planet_road.Render = false;
		planet_platform.Render = false;
		
		planet_unit.Render = false;
		planet_market.Render = false;
		
	}
	
	/**
	 * The unit list is not rebuilt here; setting the flag defers that to the next Update.
	 */
	public static void AddSelectedArmy(Army a){
		
		selected_armies.add(a);
		
		update_unit_list = true;
		
	}
	
	public static boolean IsAnArmySelected(){
		
		if(selected_armies.size() > 0)
			return true;
		else
			return false;
		
	}
	
	/**
	 * ArrayList.remove(Object) drops the first equal element and leaves the list unchanged if the
	 * army is absent; the flag requests a rebuild either way.
	 */
	public static void RemoveSelectedArmy(Army a){
		
		selected_armies.remove(a);
		
		update_unit_list = true;
		
	}
	
	/**
	 * With a selection, it gathers the units of every selected army into one list, tears down the
	 * previous UnitList's GUI, and builds a new UnitList whose name gets a unique suffix from
	 * Game.ENTITY_NUMBER. With no selection, it hides the merge and fuel buttons and destroys the
	 * list.
	 */
	private static void UpdateUnitList(){
		
		if(selected_armies.size() != 0){
			
			armies_merge.Render = true;
			convert_fuel.Render = true;
			
			ArrayList<Unit> units = new ArrayList<Unit>();
			
			for(Army a : selected_armies){
				
				for(Unit u : a.GetUnits())
					units.add(u);
				
			}
			
			if(sa_units != null)
				sa_units.DestroyGUI();
			
			sa_units = new UnitList(units, "in_game_gui_selected_armies" + Game.ENTITY_NUMBER,
					Text.Get(Text.GUI_TEXT, "TX_SELECTED_ARMIES"), new Vector2f(0, 64 + 28));
			
			GameLevel.CreateGameObject("in_game_gui_selected_armies", sa_units);
			
			Game.ENTITY_NUMBER++;
			
		}else{
			
			armies_merge.Render = false;
			convert_fuel.Render = false;
			
			if(sa_units != null)
				sa_units.Destroy();
			
			sa_units = null;
			
		}
		
	}
	
	/**
	 * Shortens a count to at most four characters plus a suffix by taking leading digits of its
	 * decimal text, truncating instead of rounding: 12345 gives 12.3K, 99999 gives 99.9K, 123456
	 * gives 123K, 1234567 gives 1.23M, 12345678 gives 12.3M, 123456789 gives 123M, and 1000000000
	 * and up gives "> 1G". Values below 10000 print in full.
	 */
	private String Number(int number){
		
		String text = "";
		
		if(number < 10000)
			text = number + "";
		else if(number < 100000){
			
			String a = number + "";
			char[] b = a.toCharArray();
			
			text = "" + b[0] + b[1] + "." + b[2] + "K";
			
		}else if(number < 1000000){
			
			String a = number + "";
			char[] b = a.toCharArray();
			
			text = "" + b[0] + b[1] + b[2] + "K";
			
		}else if(number < 10000000){
			
			String a = number + "";
			char[] b = a.toCharArray();
			
			text = b[0] + "." + b[1] + b[2] + "M";
			
		}else if(number < 100000000){
			
			String a = number + "";
			char[] b = a.toCharArray();
			
			text = "" + b[0] + b[1] + "." + b[2] + "M";
			
		}else if(number < 1000000000){
			
			String a = number + "";
			char[] b = a.toCharArray();
			
			text = "" + b[0] + b[1] + b[2] + "M";
			
		}else
			text = "> 1G";
		
		return text;
		
	}
	
}
