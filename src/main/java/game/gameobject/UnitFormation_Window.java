/*
 * Presents a window for queuing unit production on the planet held in Game.ON_PLANET, built from
 * engine GUI widgets that are each registered with GameLevel under a "UFW_" name. The constructor
 * lays out one icon row per unit and research type, plus four mode and create buttons. Update
 * derives the stat multipliers from the owning player's fields, and GUIWindow draws production
 * usage and per-row stats and polls every button. Selecting a row calls NextUnit, which loads that
 * row's stat array and fills the cost labels through SetValue; the create button then passes the
 * shown costs to CreateUnit, which queues them locally or sends them through the socket layer.
 * Destroy removes every registered widget and then the window.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.IconButton;
import game.engine.gui.Label;
import game.engine.gui.Window;
import game.settings.Graphics;
import game.settings.Text;

public class UnitFormation_Window extends Window
{
    /**
     * WIDTH and HEIGHT size the window. UB_HEIGHT is the y of the first unit row, and rows step 28
     * pixels below it. The bottom buttons sit at HEIGHT - UB_HEIGHT + 40, which is 568 - 88 + 40 =
     * 520.
     */
    public static final int WIDTH = 444, HEIGHT = 568, UB_HEIGHT = 88;
    
    /**
     * Values of mode. AI makes SetValue move the manpower cost onto metals and makes Update use
     * the player's AI multipliers.
     */
    public static final byte ORGANIC        = 0, AI                     = 1;
    
    /**
     * Current production mode, ORGANIC or AI. CreateUnit sends and stores this field, so it must
     * match the value last passed to SetValue.
     */
    private byte mode;
    /**
     * Whether the selected unit is queued as a nuclear variant. It scales the shown stats in
     * Update and the duration and wealth costs in SetValue.
     */
    private boolean is_nuke;
    /**
     * Multipliers rebuilt by Update and used by GUIWindow to scale the first four stats of ground
     * rows (div_power) and ship rows (ship_power).
     */
    private int div_power, ship_power;
    private Player player;
    /**
     * Capacities passed to the constructor. GUIWindow shows each one, truncated to int, after the
     * matching used total.
     */
    private float scientist_speed, division_speed, spaceship_speed, nuclear_speed;
    //unit rows
    private IconButton militia, infantry, garrison, das, mechanized_infantry, mechanized_garrison, motorized_infantry;
    private IconButton mothership, battlecruiser, destroyer, ground_bomber;
    private IconButton PA, PD, SSA, SSD;
    private IconButton mathematics, computer, physics, metallurgy, chemistry, medicine, bioweapon;
    /**
     * Id of the row last picked in NextUnit. The code compares it numerically with
     * Unit.ID_GROUND_BOMBER to decide whether the mode and nuke options apply.
     */
    private byte unit_id;
    /**
     * Stat array of the selected row. Indices 0 to 3 are scaled and drawn in the stat columns, and
     * SetValue reads indices 4 to 8 as duration, pp, wealth, manpower and metals.
     */
    private float unit[];
    //new unit column
    private Label nu_name, nu_duration, nu_pp, nu_wealth, nu_manpower, nu_metals;
    private Button normal_unit, ai_unit, nuke_unit, create_unit;
    /**
     * Costs last computed by SetValue. CreateUnit copies these fields, not the stat array, into
     * the production entry.
     */
    private int duration, pp, wealth, manpower, metals;
    
    public UnitFormation_Window(float scientist, float division, float spaceship, float nuclear)
    {
        this.SetTitle(Text.Get(Text.TU_TEXT, "TX_UNIT"));
        this.SetPosition( new Rect(68, 92, WIDTH, HEIGHT) );
        
        // The player is fixed at construction from the owner of the shown planet's surface. Update
        // keeps reading this same player, because the field is never reassigned.
        player = Game.GetPlayer( Game.ON_PLANET.GetSurface().GetOwner() );
        scientist_speed = scientist; division_speed = division;
        spaceship_speed = spaceship; nuclear_speed = nuclear;
        
        mode = ORGANIC;
        
        // Unit rows are placed 28 pixels apart starting at UB_HEIGHT. GUIWindow reuses the same
        // offsets for each row's stat text, so moving a button means moving its text too.
        militia = GUI.IconButton(new Rect(4, UB_HEIGHT, 24, 24), Graphics.Get("U_MILITIA"), Text.Get(Text.TU_TEXT, "TX_MILITIA"));
        infantry = GUI.IconButton(new Rect(4, UB_HEIGHT + 28, 24, 24), Graphics.Get("U_INFANTRY"), Text.Get(Text.TU_TEXT, "TX_INFANTRY"));
        garrison = GUI.IconButton(new Rect(4, UB_HEIGHT + 56, 24, 24), Graphics.Get("U_GARRISON"), Text.Get(Text.TU_TEXT, "TX_GARRISON"));
        das = GUI.IconButton(new Rect(4, UB_HEIGHT + 84, 24, 24), Graphics.Get("U_DAS"), Text.Get(Text.TU_TEXT, "TX_DAS"));
        mechanized_infantry = GUI.IconButton(new Rect(4, UB_HEIGHT + 112, 24, 24), Graphics.Get("U_MECHANIZED_INFANTRY"), Text.Get(Text.TU_TEXT, "TX_MECHANIZED_INFANTRY"));
        mechanized_garrison = GUI.IconButton(new Rect(4, UB_HEIGHT + 140, 24, 24), Graphics.Get("U_MECHANIZED_GARRISON"), Text.Get(Text.TU_TEXT, "TX_MECHANIZED_GARRISON"));
        motorized_infantry = GUI.IconButton(new Rect(4, UB_HEIGHT + 168, 24, 24), Graphics.Get("U_MOTORIZED_INFANTRY"), Text.Get(Text.TU_TEXT, "TX_MOTORIZED_INFANTRY"));
        mothership = GUI.IconButton(new Rect(4, UB_HEIGHT + 196, 24, 24), Graphics.Get("U_MOTHERSHIP"), Text.Get(Text.TU_TEXT, "TX_MOTHERSHIP"));
        battlecruiser = GUI.IconButton(new Rect(4, UB_HEIGHT + 224, 24, 24), Graphics.Get("U_BATTLECRUISER"), Text.Get(Text.TU_TEXT, "TX_BATTLECRUISER"));
        destroyer = GUI.IconButton(new Rect(4, UB_HEIGHT + 252, 24, 24), Graphics.Get("U_DESTROYER"), Text.Get(Text.TU_TEXT, "TX_DESTROYER"));
        ground_bomber = GUI.IconButton(new Rect(4, UB_HEIGHT + 280, 24, 24), Graphics.Get("U_GROUND_BOMBER"), Text.Get(Text.TU_TEXT, "TX_GROUND_BOMBER"));
        
        // Each widget is registered under a fixed name, and Destroy later deletes the same objects
        // by reference.
        GameLevel.CreateGameObject("UFW_MILITIA", militia);
        GameLevel.CreateGameObject("UFW_INFANTRY", infantry);
        GameLevel.CreateGameObject("UFW_GARRISON", garrison);
        GameLevel.CreateGameObject("UFW_DAS", das);
        GameLevel.CreateGameObject("UFW_MECHANIZED_INFANTRY", mechanized_infantry);
        GameLevel.CreateGameObject("UFW_MECHANIZED_GARRISON", mechanized_garrison);
        GameLevel.CreateGameObject("UFW_MOTORIZED_INFANTRY", motorized_infantry);
        GameLevel.CreateGameObject("UFW_MOTHERSHIP", mothership);
        GameLevel.CreateGameObject("UFW_BATTLECRUISER", battlecruiser);
        GameLevel.CreateGameObject("UFW_DESTROYER", destroyer);
        GameLevel.CreateGameObject("UFW_GROUND_BOMBER", ground_bomber);
        
        // The research buttons share one row at UB_HEIGHT + 308, spaced about 55 pixels apart
        // across the window.
        mathematics = GUI.IconButton(new Rect(43, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_MATH"), Text.Get(Text.TU_TEXT, "TX_MATH"));
        physics = GUI.IconButton(new Rect(99, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_PHYS"), Text.Get(Text.TU_TEXT, "TX_PHYS"));
        computer = GUI.IconButton(new Rect(154, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_COMP"), Text.Get(Text.TU_TEXT, "TX_COMPUTER"));
        metallurgy = GUI.IconButton(new Rect(210, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_METAL"), Text.Get(Text.TU_TEXT, "TX_METAL"));
        chemistry = GUI.IconButton(new Rect(265, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_CHEM"), Text.Get(Text.TU_TEXT, "TX_CHEM"));
        medicine = GUI.IconButton(new Rect(321, UB_HEIGHT + 308, 24, 24), Graphics.Get("T_MED"), Text.Get(Text.TU_TEXT, "TX_MED"));
        bioweapon = GUI.IconButton(new Rect(376, UB_HEIGHT + 308, 24, 24), Graphics.Get("U_BIOWEAPON"), Text.Get(Text.TU_TEXT, "TX_BIOUNIT"));
        
        GameLevel.CreateGameObject("UFW_MATH", mathematics);
        GameLevel.CreateGameObject("UFW_PHYS", physics);
        GameLevel.CreateGameObject("UFW_COMPUTER", computer);
        GameLevel.CreateGameObject("UFW_METAL", metallurgy);
        GameLevel.CreateGameObject("UFW_CHEM", chemistry);
        GameLevel.CreateGameObject("UFW_MED", medicine);
        GameLevel.CreateGameObject("UFW_BIOWEAPON", bioweapon);
        //new unit column
        normal_unit = GUI.Button(new Rect(0, HEIGHT - UB_HEIGHT + 40, 111, 16), Text.Get(Text.TU_TEXT, "TX_ORGANIC_UNIT"), "normal", "small");
        ai_unit = GUI.Button(new Rect(111, HEIGHT - UB_HEIGHT + 40, 111, 16), Text.Get(Text.TU_TEXT, "TX_AI_UNIT"), "normal", "small");
        nuke_unit = GUI.Button(new Rect(222, HEIGHT - UB_HEIGHT + 40, 111, 16), Text.Get(Text.TU_TEXT, "TX_NUKE_UNIT"), "normal", "small");
        create_unit = GUI.Button(new Rect(333, HEIGHT - UB_HEIGHT + 40, 111, 16), Text.Get(Text.TU_TEXT, "TX_CREATE"), "normal", "small");
        
        GameLevel.CreateGameObject("UFW_NORMAL", normal_unit);
        GameLevel.CreateGameObject("UFW_AI", ai_unit);
        GameLevel.CreateGameObject("UFW_NUKE", nuke_unit);
        GameLevel.CreateGameObject("UFW_CREATE", create_unit);
        //stat column icons
        PA = GUI.IconButton(new Rect(54, 88, 24, 24), Graphics.Get("U_PA"), Text.Get(Text.TU_TEXT, "TX_PA"));
        PD = GUI.IconButton(new Rect(136, 88, 24, 24), Graphics.Get("U_PD"), Text.Get(Text.TU_TEXT, "TX_PD"));
        SSA = GUI.IconButton(new Rect(219, 88, 24, 24), Graphics.Get("U_SSA"), Text.Get(Text.TU_TEXT, "TX_SSA"));
        SSD = GUI.IconButton(new Rect(301, 88, 24, 24), Graphics.Get("U_SSD"), Text.Get(Text.TU_TEXT, "TX_SSD"));
        
        GameLevel.CreateGameObject("UFW_I_PA", PA);
        GameLevel.CreateGameObject("UFW_I_PD", PD);
        GameLevel.CreateGameObject("UFW_I_SSA", SSA);
        GameLevel.CreateGameObject("UFW_I_SSD", SSD);
    }
    
    public void Start()
    {
    }
    
    public void Update()
    {
        // ORGANIC reads the player's organic division and ship multipliers, and AI reads the AI
        // division and drone ones.
        if( mode == ORGANIC ) { div_power = player.t_unit_power; ship_power = player.t_ship; }
        else { div_power = player.t_ai_div; ship_power = player.t_space_drone; }
        
        // Nuclear variants scale both multipliers by player.t_nuke. The powers are rebuilt from
        // the player fields on every call, so the multiplication never compounds.
        if( is_nuke )
        {
            div_power *= player.t_nuke;
            ship_power *= player.t_nuke;
        }
        
        // The organic, AI and nuke buttons are only polled for rows up to ID_GROUND_BOMBER. For
        // any later row, this forces the mode back to ORGANIC without nuke and refreshes the cost
        // labels, and it repeats on every call while such a row is selected.
        if( unit_id > Unit.ID_GROUND_BOMBER )
        { mode = ORGANIC; is_nuke = false; SetValue(ORGANIC, false); }
    }

    /**
     * Redraws the whole window on each call: production usage first, then each stat row with its
     * selection button, then the research buttons and the new unit column.
     */
    public void GUIWindow()
    {
        //check usage
        int scientist_used = 0, div_used = 0, ss_used = 0, nuke_used = 0;
        if( Game.IS_ON_PLANET )
        {
            for(int i=0;i<Game.ON_PLANET.GetSurface().unit_production_list.size();i++)
            if( (byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] >= Unit.ID_MOTHERSHIP && (byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] != Unit.ID_BIOWEAPON
               || (boolean)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[2] )
            {
            // Inside the split, ids below ID_MATHEMATICS count as spaceship usage when not nuclear
            // and as nuclear usage when nuclear. Every other entry counts as scientist usage.
            if( (byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && !(boolean)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[2] )
                ss_used += (int)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[4];
            else if( (byte)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[0] < Unit.ID_MATHEMATICS && (boolean)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[2] )
                nuke_used += (int)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[4];
            else
                scientist_used += (int)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[4];
            }
            else
                div_used += (int)Game.ON_PLANET.GetSurface().unit_production_list.get(i)[4];
        }
        //show production usage
        GUI.Text(new Vector2f(4,4), Text.Get(Text.TU_TEXT, "TX_PP") + " :", "normal", "small", "#eeeeee");
        
        GUI.Text(new Vector2f(20,20), Text.Get(Text.TU_TEXT, "TX_SCIENTIST"), "normal", "small", "#eeeeee");
        // Usage is shown as used over capacity, with the capacity truncated: 30 used against 45.9
        // reads "30 / 45".
        GUI.Text(new Vector2f(222,20), scientist_used + " / " + (int)scientist_speed, "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(20,36), Text.Get(Text.TU_TEXT, "TX_DIVISION"), "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(222,36), div_used + " / " + (int)division_speed, "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(20,52), Text.Get(Text.TU_TEXT, "TX_SPACESHIP"), "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(222,52), ss_used + " / " + (int)spaceship_speed, "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(20,68), Text.Get(Text.TU_TEXT, "TX_NUKE"), "normal", "small", "#eeeeee");
        GUI.Text(new Vector2f(222,68), nuke_used + " / " + (int)nuclear_speed, "normal", "small", "#eeeeee");
        
        // Clicking a row icon selects that row. The four numbers after it are the row's first four
        // stats times the current multiplier, truncated, so div_power 12 and a stat of 1.5 show
        // 18.
        if(militia.Return()) NextUnit(Unit.ID_MILITIA);
        GUI.Text(new Vector2f(82,UB_HEIGHT), (int)(div_power * Unit.MILITIA[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT), (int)(div_power * Unit.MILITIA[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT), (int)(div_power * Unit.MILITIA[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT), (int)(div_power * Unit.MILITIA[3]) + "", "normal", "medium", "#eeeeee");
        
        if(infantry.Return()) NextUnit(Unit.ID_INFANTRY);
        GUI.Text(new Vector2f(82,UB_HEIGHT+28), (int)(div_power * Unit.INFANTRY[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+28), (int)(div_power * Unit.INFANTRY[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+28), (int)(div_power * Unit.INFANTRY[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+28), (int)(div_power * Unit.INFANTRY[3]) + "", "normal", "medium", "#eeeeee");
        
        if(garrison.Return()) NextUnit(Unit.ID_GARRISON);
        GUI.Text(new Vector2f(82,UB_HEIGHT+56), (int)(div_power * Unit.GARRISON[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+56), (int)(div_power * Unit.GARRISON[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+56), (int)(div_power * Unit.GARRISON[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+56), (int)(div_power * Unit.GARRISON[3]) + "", "normal", "medium", "#eeeeee");
        
        if(das.Return()) NextUnit(Unit.ID_DAS);
        GUI.Text(new Vector2f(82,UB_HEIGHT+56+28), (int)(div_power * Unit.DAS[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+56+28), (int)(div_power * Unit.DAS[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+56+28), (int)(div_power * Unit.DAS[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+56+28), (int)(div_power * Unit.DAS[3]) + "", "normal", "medium", "#eeeeee");
        
        if(mechanized_infantry.Return()) NextUnit(Unit.ID_MECHANIZED_INFANTRY);
        GUI.Text(new Vector2f(82,UB_HEIGHT+112), (int)(div_power * Unit.MECHANIZED_INFANTRY[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+112), (int)(div_power * Unit.MECHANIZED_INFANTRY[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+112), (int)(div_power * Unit.MECHANIZED_INFANTRY[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+112), (int)(div_power * Unit.MECHANIZED_INFANTRY[3]) + "", "normal", "medium", "#eeeeee");
        
        if(mechanized_garrison.Return()) NextUnit(Unit.ID_MECHANIZED_GARRISON);
        GUI.Text(new Vector2f(82,UB_HEIGHT+140), (int)(div_power * Unit.MECHANIZED_GARRISON[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+140), (int)(div_power * Unit.MECHANIZED_GARRISON[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+140), (int)(div_power * Unit.MECHANIZED_GARRISON[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+140), (int)(div_power * Unit.MECHANIZED_GARRISON[3]) + "", "normal", "medium", "#eeeeee");
        
        if(motorized_infantry.Return()) NextUnit(Unit.ID_MOTORIZED_INFANTRY);
        GUI.Text(new Vector2f(82,UB_HEIGHT+168), (int)(div_power * Unit.MOTORIZED_INFANTRY[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+168), (int)(div_power * Unit.MOTORIZED_INFANTRY[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+168), (int)(div_power * Unit.MOTORIZED_INFANTRY[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+168), (int)(div_power * Unit.MOTORIZED_INFANTRY[3]) + "", "normal", "medium", "#eeeeee");
        
        // Ship rows scale by ship_power instead of div_power.
        if(mothership.Return()) NextUnit(Unit.ID_MOTHERSHIP);
        GUI.Text(new Vector2f(82,UB_HEIGHT+196), (int)(ship_power * Unit.MOTHERSHIP[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+196), (int)(ship_power * Unit.MOTHERSHIP[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+196), (int)(ship_power * Unit.MOTHERSHIP[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+196), (int)(ship_power * Unit.MOTHERSHIP[3]) + "", "normal", "medium", "#eeeeee");
        
        if(battlecruiser.Return()) NextUnit(Unit.ID_BATTLECRUISER);
        GUI.Text(new Vector2f(82,UB_HEIGHT+224), (int)(ship_power * Unit.BATTLECRUISER[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+224), (int)(ship_power * Unit.BATTLECRUISER[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+224), (int)(ship_power * Unit.BATTLECRUISER[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+224), (int)(ship_power * Unit.BATTLECRUISER[3]) + "", "normal", "medium", "#eeeeee");
        
        if(destroyer.Return()) NextUnit(Unit.ID_DESTROYER);
        GUI.Text(new Vector2f(82,UB_HEIGHT+252), (int)(ship_power * Unit.DESTROYER[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+252), (int)(ship_power * Unit.DESTROYER[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+252), (int)(ship_power * Unit.DESTROYER[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+252), (int)(ship_power * Unit.DESTROYER[3]) + "", "normal", "medium", "#eeeeee");
        
        if(ground_bomber.Return()) NextUnit(Unit.ID_GROUND_BOMBER);
        GUI.Text(new Vector2f(82,UB_HEIGHT+280), (int)(ship_power * Unit.GROUND_BOMBER[0]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(164,UB_HEIGHT+280), (int)(ship_power * Unit.GROUND_BOMBER[1]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(247,UB_HEIGHT+280), (int)(ship_power * Unit.GROUND_BOMBER[2]) + "", "normal", "medium", "#eeeeee");
        GUI.Text(new Vector2f(329,UB_HEIGHT+280), (int)(ship_power * Unit.GROUND_BOMBER[3]) + "", "normal", "medium", "#eeeeee");
        
        // Research rows have no stat cells; their buttons only select the row.
        if(mathematics.Return()) NextUnit(Unit.ID_MATHEMATICS);
        if(physics.Return()) NextUnit(Unit.ID_PHYSICS);
        if(computer.Return()) NextUnit(Unit.ID_COMPUTER);
        if(metallurgy.Return()) NextUnit(Unit.ID_METALLURGY);
        if(chemistry.Return()) NextUnit(Unit.ID_CHEMISTRY);
        if(medicine.Return()) NextUnit(Unit.ID_MEDICINE);
        if(bioweapon.Return()) NextUnit(Unit.ID_BIOWEAPON);
        //new unit column
        if( nu_name != null )
        {
            // The labels are polled only so the GUI draws them, and their results are ignored.
            nu_name.Return(); nu_duration.Return(); nu_pp.Return(); nu_wealth.Return(); nu_manpower.Return(); nu_metals.Return();
            
            // Each button assigns the field inside the argument before SetValue runs. This keeps
            // the fields CreateUnit reads in step with the shown costs, and the nuke button flips
            // is_nuke on each click.
            if( unit_id <= Unit.ID_GROUND_BOMBER ) if(normal_unit.Return()) SetValue( mode = ORGANIC, is_nuke);
            if( unit_id <= Unit.ID_GROUND_BOMBER ) if(ai_unit.Return()) SetValue( mode = AI, is_nuke);
            if( unit_id <= Unit.ID_GROUND_BOMBER ) if(nuke_unit.Return()) SetValue(mode, is_nuke = !is_nuke);

            // Queues the unit with the costs currently shown in the labels.
            if(create_unit.Return()) CreateUnit();
        }
        // Polled for drawing only; the results are ignored.
        PA.Return(); PD.Return(); SSA.Return(); SSD.Return();
    }
    
    /**
     * In multiplayer the request goes out as a text command instead of touching the queue
     * directly. In single play it is appended straight to the shown planet's production list.
     */
    private void CreateUnit()
    {
        if( Game.GAME_MODE == Game.MULTI_CLIENT || Game.GAME_MODE == Game.MULTI_SERVER )
        {
        //template string = ADDUNIT HOME_PLANET unit_id mode nuke duration pp wealth manpower metals /;
        String data = "ADDUNIT " + GameLevel.GetName( Game.ON_PLANET.GetSurface() ) + " " + unit_id + " " + mode + " " + is_nuke + " " + duration + " " + pp + " " + wealth + " " + manpower + " " + metals + " " + "/;";
        // The server appends the command to SocketUtilities.StoredData, while a client hands it to
        // AddToClientSend.
        if( Game.GAME_MODE == Game.MULTI_SERVER ) SocketUtilities.StoredData += data;
        else SocketUtilities.AddToClientSend(data);
        }
        else
        Game.ON_PLANET.GetSurface().unit_production_list.add( new Object[]{ unit_id, mode, is_nuke, duration, pp, wealth, manpower, metals, 0 } );
    }
    
    /**
     * Records the id and picks the matching name and stat array by testing each known id in turn.
     * It creates the cost labels on first use, then refreshes them through SetValue with the
     * current mode and nuke flag.
     */
    private void NextUnit(byte id)
    {
        unit_id = id;
        
        String name = "";
        float stat[] = null;
        if(id == Unit.ID_MILITIA){ name = Text.Get(Text.TU_TEXT, "TX_MILITIA"); stat = Unit.MILITIA; }
        if(id == Unit.ID_INFANTRY){ name = Text.Get(Text.TU_TEXT, "TX_INFANTRY"); stat = Unit.INFANTRY; }
        if(id == Unit.ID_GARRISON){ name = Text.Get(Text.TU_TEXT, "TX_GARRISON"); stat = Unit.GARRISON; }
        if(id == Unit.ID_DAS){ name = Text.Get(Text.TU_TEXT, "TX_DAS"); stat = Unit.DAS; }
        if(id == Unit.ID_MECHANIZED_INFANTRY){ name = Text.Get(Text.TU_TEXT, "TX_MECHANIZED_INFANTRY"); stat = Unit.MECHANIZED_INFANTRY; }
        if(id == Unit.ID_MECHANIZED_GARRISON){ name = Text.Get(Text.TU_TEXT, "TX_MECHANIZED_GARRISON"); stat = Unit.MECHANIZED_GARRISON; }
        if(id == Unit.ID_MOTORIZED_INFANTRY){ name = Text.Get(Text.TU_TEXT, "TX_MOTORIZED_INFANTRY"); stat = Unit.MOTORIZED_INFANTRY; }
        if(id == Unit.ID_MOTHERSHIP){ name = Text.Get(Text.TU_TEXT, "TX_MOTHERSHIP"); stat = Unit.MOTHERSHIP; }
        if(id == Unit.ID_BATTLECRUISER){ name = Text.Get(Text.TU_TEXT, "TX_BATTLECRUISER"); stat = Unit.BATTLECRUISER; }
        if(id == Unit.ID_DESTROYER){ name = Text.Get(Text.TU_TEXT, "TX_DESTROYER"); stat = Unit.DESTROYER; }
        if(id == Unit.ID_GROUND_BOMBER){ name = Text.Get(Text.TU_TEXT, "TX_GROUND_BOMBER"); stat = Unit.GROUND_BOMBER; }
        // All six research rows from mathematics to medicine share these values: nothing in the
        // four stat slots, then duration 25, pp 100, wealth 100, manpower 5 and metals 0.
        if(id == Unit.ID_MATHEMATICS){ name = Text.Get(Text.TU_TEXT, "TX_MATH"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_PHYSICS){ name = Text.Get(Text.TU_TEXT, "TX_PHYS"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_COMPUTER){ name = Text.Get(Text.TU_TEXT, "TX_COMPUTER"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_METALLURGY){ name = Text.Get(Text.TU_TEXT, "TX_METAL"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_CHEMISTRY){ name = Text.Get(Text.TU_TEXT, "TX_CHEM"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_MEDICINE){ name = Text.Get(Text.TU_TEXT, "TX_MED"); stat = new float[]{0,0,0,0,25,100,100,5,0}; }
        if(id == Unit.ID_BIOWEAPON){ name = Text.Get(Text.TU_TEXT, "TX_BIOUNIT"); stat = Unit.BIOWEAPON; }
        
        // The labels are built once and reused on later selections. Their existence is what
        // enables the new unit column in GUIWindow.
        if( nu_name == null )
        {
        nu_name = GUI.Label(new Rect(4,UB_HEIGHT+336, WIDTH-4, 32), "", "normal", "medium", "#eeeeee");
        nu_duration = GUI.Label(new Rect(4,UB_HEIGHT+352, WIDTH-4, 16), "", "normal", "small", "#eeeeee");
        nu_pp = GUI.Label(new Rect(4,UB_HEIGHT+368, WIDTH-4, 16), "", "normal", "small", "#eeeeee");
        nu_wealth = GUI.Label(new Rect(4,UB_HEIGHT+384, WIDTH-4, 16), "", "normal", "small", "#eeeeee");
        nu_manpower = GUI.Label(new Rect(4,UB_HEIGHT+400, WIDTH-4, 16), "", "normal", "small", "#eeeeee");
        nu_metals = GUI.Label(new Rect(4,UB_HEIGHT+416, WIDTH-4, 16), "", "normal", "small", "#eeeeee");
        
        GameLevel.CreateGameObject("UFW_NU_Name", nu_name);
        GameLevel.CreateGameObject("UFW_NU_Duration", nu_duration);
        GameLevel.CreateGameObject("UFW_NU_PP", nu_pp);
        GameLevel.CreateGameObject("UFW_NU_Wealth", nu_wealth);
        GameLevel.CreateGameObject("UFW_NU_Manpower", nu_manpower);
        GameLevel.CreateGameObject("UFW_NU_Metals", nu_metals);
        }
        // unit must be set before SetValue runs, because SetValue reads indices 4 to 8 from it.
        unit = stat;
        
        nu_name.SetText(name);
        SetValue(mode, is_nuke);
    }
    
    /**
     * The parameters shadow the fields, so the costs follow the arguments. Callers assign the
     * fields in the same expression to keep the two equal.
     */
    private void SetValue(byte mode, boolean nuke)
    {
        // Costs are truncated from the stat array before the mode and nuke adjustments. A research
        // row gives duration 25, pp 100, wealth 100, manpower 5 and metals 0.
        duration = (int)unit[4];
        pp = (int)unit[5];
        wealth = (int)unit[6];
        manpower = (int)unit[7];
        metals = (int)unit[8];
        //AI
        if( mode == AI ) { metals += manpower; manpower = 0; }
        //nuke
        if( nuke ) { duration *= 5; wealth *= 8; }
        
        nu_duration.SetText( Text.Get(Text.GUI_TEXT, "TX_DURATION") +  " : " + duration);
        nu_pp.SetText( Text.Get(Text.TU_TEXT, "TX_PP") +  " : " + pp);
        nu_wealth.SetText( Text.Get(Text.GUI_TEXT, "TX_WEALTH") +  " : " + wealth);
        nu_manpower.SetText( Text.Get(Text.GUI_TEXT, "TX_MANPOWER") +  " : " + manpower);
        nu_metals.SetText( Text.Get(Text.GUI_TEXT, "TX_METALS") +  " : " + metals);
    }
    
    /**
     * Deletes every widget created in the constructor and in NextUnit, then deletes the window
     * itself last.
     */
    public void Destroy()
    {
        GameLevel.DeleteGameObject( militia );
        GameLevel.DeleteGameObject( infantry );
        GameLevel.DeleteGameObject( garrison );
        GameLevel.DeleteGameObject( das );
        GameLevel.DeleteGameObject( mechanized_infantry );
        GameLevel.DeleteGameObject( mechanized_garrison );
        GameLevel.DeleteGameObject( motorized_infantry );
        GameLevel.DeleteGameObject( mothership );
        GameLevel.DeleteGameObject( battlecruiser );
        GameLevel.DeleteGameObject( destroyer );
        GameLevel.DeleteGameObject( ground_bomber );
        GameLevel.DeleteGameObject( mathematics );
        GameLevel.DeleteGameObject( physics );
        GameLevel.DeleteGameObject( computer );
        GameLevel.DeleteGameObject( metallurgy );
        GameLevel.DeleteGameObject( chemistry );
        GameLevel.DeleteGameObject( medicine );
        GameLevel.DeleteGameObject( bioweapon );
        GameLevel.DeleteGameObject( normal_unit );
        GameLevel.DeleteGameObject( ai_unit );
        GameLevel.DeleteGameObject( nuke_unit );
        GameLevel.DeleteGameObject( create_unit );
        GameLevel.DeleteGameObject( nu_name );
        GameLevel.DeleteGameObject( nu_duration );
        GameLevel.DeleteGameObject( nu_pp );
        GameLevel.DeleteGameObject( nu_wealth );
        GameLevel.DeleteGameObject( nu_manpower );
        GameLevel.DeleteGameObject( nu_metals );
        GameLevel.DeleteGameObject( PA );
        GameLevel.DeleteGameObject( PD );
        GameLevel.DeleteGameObject( SSA );
        GameLevel.DeleteGameObject( SSD );
        GameLevel.DeleteGameObject( this );
    }
    
    public void Renderer()
    {
    }
}
