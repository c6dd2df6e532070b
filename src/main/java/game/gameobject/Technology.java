/*
 * Builds and runs the technology screen for the selected player. It lays out six research rows of
 * three purchase buttons each, shows science and scientist counts against the current costs, and
 * lists the accumulated bonuses. The constructor computes costs, creates the widgets and registers
 * them with GameLevel; Update recomputes the costs each frame, and GUI draws the screen and reacts
 * to button presses. A press that passes the cost checks becomes a space-separated TECH command,
 * which is either queued for the network or applied at once by SearchTech, which deducts the
 * science and adds the bonus to the player. The WARECO plus and minus buttons send their own
 * commands through the same three-way routing, and Destroy removes every widget the constructor
 * registered.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.Label;
import game.settings.Graphics;
import game.settings.Text;

import org.lwjgl.opengl.Display;

/**
 * A GameObject whose working per-frame hooks are Update, which refreshes the costs, and GUI, which
 * draws and handles input; Start and Renderer do nothing.
 */
public class Technology extends GameObject {
    
    /**
     * Top y of the screen content; the title bar is drawn in the 32 pixels above it, from y 92 to
     * 124.
     */
    private static final int HEIGHT = 124;
    /**
     * Top y of the first research row. Each further row sits 36 pixels lower, so the six rows
     * start at 192, 228, 264, 300, 336 and 372, each 32 pixels tall with a 4 pixel gap.
     */
    private static final int TECH_HEIGHT = 192;
    /**
     * Top y of the bonus summary list. Its rows step by 18 pixels, and the WARECO row sits at
     * offset 324, which is y 732.
     */
    private static final int SUM_HEIGHT = 408;
    
    /**
     * Science cost of the first tech, when no field has been researched yet; Calculate scales it
     * up with the total count of techs reached.
     */
    private static final int TECH_MULTIPLIER = 575;
    /**
     * Divisor in the science cost exponent. With 1.27 the cost grows by a factor of exp(1 -
     * 1/1.27) = exp(0.2126), roughly 1.237, for each tech reached.
     */
    private static final float SCIENCE_ND = 1.27f;
    /**
     * Exponent for the scientist requirement of each field: a field with n techs reached needs
     * (n+1) to the power 1.7 scientists, truncated to an int.
     */
    private static final float SCIENTIST_NP = 1.7f;
    private static final int MAX_SCIENCE_COST = 750000000;
    
    /**
     * Bonus amounts that SearchTech adds and the buttons display. The economy values are
     * percentage points added to the player's t_ totals, except growth, which goes to
     * growth_efficiency.
     */
    public static final int growth = 10;
    public static final int income = 10;
    public static final int science = 10;
    public static final int elec = 10;
    public static final int h20_02 = 10;
    public static final int food = 10;
    public static final int raw = 10;
    public static final int metals = 10;
    /**
     * Negative, so adding it lowers the player's consumption total; the button text flips the sign
     * to show '- 5 %'.
     */
    public static final int metals_consumption = -5;
    public static final int manufactured = 10;
    public static final int hydrocarbon = 10;
    
    /**
     * Flat amounts added to the player's unit totals rather than percentages; the summary shows
     * them without a percent sign.
     */
    public static final int ship = 475;
    public static final int nuke = 1;
    public static final int unit_power = 75;
    public static final int ai_div = 110;
    public static final int space_drone = 500;
    
    /**
     * Medicine bonuses: the summary shows reinforcement as a percentage and bioweapon as a plain
     * count.
     */
    public static final int reinforcement = 2;
    public static final int bioweapon = 350;
    
    /**
     * Costs for the selected player, refreshed by Calculate at construction and on every Update:
     * one science cost shared by all fields and one scientist count per field. GUI reads them both
     * to gate the buttons and to write the cost into the command.
     */
    private int needed_science, needed_math ,needed_phys, needed_com, needed_metal, needed_chem, needed_med;
    
    /**
     * One row per field: a label in the first quarter of the width and three buttons in the
     * remaining quarters, each button buying the bonus named in its description text.
     */
    private Label math;
    private Button math1, math2, math3;
    private Label phys;
    private Button phys1, phys2, phys3;
    private Label com;
    private Button com1, com2, com3;
    private Label metal;
    private Button metal1, metal2, metal3;
    private Label che;
    private Button che1, che2, che3;
    private Label med;
    private Button med1, med2, med3;
    
    /**
     * Buttons beside the WARECO summary line; they send WARECO + and WARECO - commands for the
     * selected player.
     */
    private Button wareco_pl, wareco_mn;
    
    /**
     * Calculate runs before any widget exists, so the needed_* fields hold real values when GUI
     * first reads them. Each widget is registered with GameLevel under a distinct TECH_ name, and
     * Destroy deletes the same set. All positions are fixed from the display width at construction
     * time.
     */
    public Technology(){      
        Calculate();
        
        // Layout on a 1024 pixel wide display: the label starts at x 4 with width 252, and the
        // buttons start at 256, 512 and 768, each 252 wide, leaving a 4 pixel gap between cells.
        math = new Label(new Rect(4,TECH_HEIGHT,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MATH"), "normal", "large", "#eeeeee", false);
        // The last argument is built from the same constant that SearchTech adds, so the shown
        // text, such as '+ 10 % ...', matches the bonus actually applied.
        math1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MATH1"), "normal", "small", "+ " + income +" % " + Text.Get(Text.TU_TEXT, "TX_INCOME"));
        math2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MATH2"), "normal", "small", "+ " + manufactured  +" % " + Text.Get(Text.TU_TEXT, "TX_MANUFACTURED"));
        math3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MATH3"), "normal", "small", "+ " + science  +" % " + Text.Get(Text.TU_TEXT, "TX_SCIENCE"));
        GameLevel.CreateGameObject("TECH_math", math);
        GameLevel.CreateGameObject("TECH_math1", math1);
        GameLevel.CreateGameObject("TECH_math2", math2);
        GameLevel.CreateGameObject("TECH_math3", math3);
        
        // Each following row repeats the math pattern 36 pixels lower, and its three buttons map
        // to the ids 1 to 3 that GUI puts in the command.
        phys = new Label(new Rect(4,TECH_HEIGHT+36,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_PHYS"), "normal", "large", "#eeeeee", false);
        phys1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT+36,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_PHYS1"), "normal", "small", "+ " + elec + " % " + Text.Get(Text.TU_TEXT, "TX_ELEC"));
        phys2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT+36,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_PHYS2"), "normal", "small", "+ "  +ship + " " + Text.Get(Text.TU_TEXT, "TX_SHIP"));
        phys3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT+36,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_PHYS3"), "normal", "small", "+ "  + nuke + " " + Text.Get(Text.TU_TEXT, "TX_NUKE_UNIT"));
        GameLevel.CreateGameObject("TECH_phys", phys);
        GameLevel.CreateGameObject("TECH_phys1", phys1);
        GameLevel.CreateGameObject("TECH_phys2", phys2);
        GameLevel.CreateGameObject("TECH_phys3", phys3);
        
        com = new Label(new Rect(4,TECH_HEIGHT+72,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_COMPUTER"), "normal", "large", "#eeeeee", false);
        com1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT+72,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_COMPUTER1"), "normal", "small", "+ " + unit_power + " " + Text.Get(Text.TU_TEXT, "TX_UNIT_POWER"));
        com2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT+72,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_COMPUTER2"), "normal", "small", "+ " + ai_div + " " + Text.Get(Text.TU_TEXT, "TX_AI_DIV"));
        com3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT+72,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_COMPUTER3"), "normal", "small", "+ " + space_drone + " " + Text.Get(Text.TU_TEXT, "TX_SPACE_DRONE"));
        GameLevel.CreateGameObject("TECH_com", com);
        GameLevel.CreateGameObject("TECH_com1", com1);
        GameLevel.CreateGameObject("TECH_com2", com2);
        GameLevel.CreateGameObject("TECH_com3", com3);
        
        metal = new Label(new Rect(4,TECH_HEIGHT+108,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_METAL"), "normal", "large", "#eeeeee", false);
        metal1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT+108,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_METAL1"), "normal", "small", "+ " + raw + " % " + Text.Get(Text.TU_TEXT, "TX_RAW"));
        metal2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT+108,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_METAL2"), "normal", "small", "+ " + metals + " % " + Text.Get(Text.TU_TEXT, "TX_METAL_PROD"));
        // metals_consumption is negative, so it is negated here and shown after a minus sign.
        metal3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT+108,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_METAL3"), "normal", "small", "- " + (-metals_consumption) + " % " + Text.Get(Text.TU_TEXT, "TX_METAL_CONSUMPTION"));
        GameLevel.CreateGameObject("TECH_metal", metal);
        GameLevel.CreateGameObject("TECH_metal1", metal1);
        GameLevel.CreateGameObject("TECH_metal2", metal2);
        GameLevel.CreateGameObject("TECH_metal3", metal3);
        
        che = new Label(new Rect(4,TECH_HEIGHT+144,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_CHEM"), "normal", "large", "#eeeeee", false);
        che1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT+144,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_CHEM1"), "normal", "small", "+ " + h20_02 + " % " + Text.Get(Text.TU_TEXT, "TX_H2O_O2"));
        che2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT+144,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_CHEM2"), "normal", "small", "+ " + food + " % " + Text.Get(Text.TU_TEXT, "TX_FOOD"));
        che3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT+144,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_CHEM3"), "normal", "small", "+ " + hydrocarbon + " % " + Text.Get(Text.TU_TEXT, "TX_HYDROCARBON"));
        GameLevel.CreateGameObject("TECH_che", che);
        GameLevel.CreateGameObject("TECH_che1", che1);
        GameLevel.CreateGameObject("TECH_che2", che2);
        GameLevel.CreateGameObject("TECH_che3", che3);
        
        med = new Label(new Rect(4,TECH_HEIGHT+180,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MED"), "normal", "large", "#eeeeee", false);
        med1 = GUI.Button(new Rect(Display.getWidth()/4,TECH_HEIGHT+180,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MED1"), "normal", "small", "+ " + growth + " % " + Text.Get(Text.TU_TEXT, "TX_GROWTH"));
        med2 = GUI.Button(new Rect(2*Display.getWidth()/4,TECH_HEIGHT+180,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MED2"), "normal", "small", "+ " + reinforcement + " % " + Text.Get(Text.TU_TEXT, "TX_REINFORCEMENT"));
        med3 = GUI.Button(new Rect(3*Display.getWidth()/4,TECH_HEIGHT+180,Display.getWidth()/4-4,32),Text.Get(Text.TU_TEXT, "TX_MED3"), "normal", "small", "+ "  +bioweapon + " " + Text.Get(Text.TU_TEXT, "TX_BIOWEAPON"));
        GameLevel.CreateGameObject("TECH_med", med);
        GameLevel.CreateGameObject("TECH_med1", med1);
        GameLevel.CreateGameObject("TECH_med2", med2);
        GameLevel.CreateGameObject("TECH_med3", med3);
        
        // Measures the WARECO caption that GUI draws at x 4 and adds 8 pixels, so the plus button
        // starts just past the text.
        int margin_x = (int)GUI.GetTextSize(Text.Get(Text.TU_TEXT, "TX_WARECO"),"normal", "small").x + 8;
        
        // The y offset 324 matches the caption row in GUI, so the buttons line up with it. The
        // minus button sits 28 pixels further right: a 24 pixel button plus 4 pixels of gap.
        wareco_pl = GUI.Button(new Rect(margin_x,SUM_HEIGHT+324,24,24),"+","normal","small");
        wareco_mn = GUI.Button(new Rect(margin_x+28,SUM_HEIGHT+324,24,24),"-","normal","small");
        
        GameLevel.CreateGameObject("TECH_WE+", wareco_pl);
        GameLevel.CreateGameObject("TECH_WE-", wareco_mn);
    }

    @Override
    public void Start() {
    }

    @Override
    public void GUI() {
        // Title bar in the 32 pixels above HEIGHT, with its caption placed 4 pixels inside it.
        GUI.Image(new Rect(0,HEIGHT-32,Display.getWidth(),32), Graphics.Get("WINDOW_TITLE"));
        GUI.Text(new Vector2f(4,HEIGHT-28), Text.Get(Text.GUI_TEXT, "TX_TECH"),"normal","medium","#ffffff");
        
        // Dark background covering the area below the title bar.
        GUI.Image(new Rect(0,HEIGHT,Display.getWidth(),Display.getHeight()-32), Graphics.Get("PLAIN"), new Color4i(10, 10, 10, 255));
        
        GUI.Image(new Rect(4,HEIGHT+4,20,20), Graphics.Get("RESOURCES_SCIENCE"));
        // Shows the player's science beside the shared cost of the next tech, for example 600 /
        // 575 before any research has been done.
        GUI.Text(new Vector2f(32,HEIGHT+4),Game.GetPlayer(Game.GetSelectedPlayerID()).science + " / "+needed_science , "normal","small","#33eeee");
        // Total techs reached across all six fields; Calculate uses the same sum to derive the
        // science cost.
        GUI.Text(new Vector2f(Display.getWidth()/2,HEIGHT+4),Text.Get(Text.TU_TEXT, "TX_TECHREACHED") + " : "+ (Game.GetPlayer(Game.GetSelectedPlayerID()).math_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).physics_reached
                                                                                +Game.GetPlayer(Game.GetSelectedPlayerID()).computer_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).metal_reached
                                                                                +Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_reached), "normal","small","#33eeee");
        
        // DOI KHOA HOC
        // toan
        GUI.Image(new Rect(4,HEIGHT+36,24,24), Graphics.Get("T_MATH"));  
        // The six scientist counters share one line, each placed at a sixth of the width, and each
        // shows the field's scientists against the number Calculate requires.
        GUI.Text(new Vector2f(32,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).math_scientist + " / "+ needed_math , "normal","small","#33eeee");
        // ly
        GUI.Image(new Rect(4+Display.getWidth()/6*1,HEIGHT+36,24,24), Graphics.Get("T_PHYS"));  
        GUI.Text(new Vector2f(32+Display.getWidth()/6*1,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).physics_scientist+ " / "+ needed_phys , "normal","small","#33eeee");
        // may tinh
        GUI.Image(new Rect(4+Display.getWidth()/6*2,HEIGHT+36,24,24), Graphics.Get("T_COMP"));  
        GUI.Text(new Vector2f(32+Display.getWidth()/6*2,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).computer_scientist + " / "+needed_com, "normal","small","#33eeee");
        // kim loai
        GUI.Image(new Rect(4+Display.getWidth()/6*3,HEIGHT+36,24,24), Graphics.Get("T_METAL"));  
        GUI.Text(new Vector2f(32+Display.getWidth()/6*3,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).metal_scientist+" / "+needed_metal , "normal","small","#33eeee");
        // hoa
        GUI.Image(new Rect(4+Display.getWidth()/6*4,HEIGHT+36,24,24), Graphics.Get("T_CHEM"));  
        GUI.Text(new Vector2f(32+Display.getWidth()/6*4,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_scientist + " / "+needed_chem, "normal","small","#33eeee");
        // y hoc
        GUI.Image(new Rect(4+Display.getWidth()/6*5,HEIGHT+36,24,24), Graphics.Get("T_MED"));  
        GUI.Text(new Vector2f(32+Display.getWidth()/6*5,HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_scientist + " / "+needed_med, "normal","small","#33eeee");
        
        // math
        math.Return();

        // Return() is the first operand, so it is evaluated every frame even when the player
        // cannot pay; placed after the cost checks, it would be skipped whenever they fail. A
        // press is accepted only when the player has both the shared science and enough scientists
        // in this field, while editor mode accepts any press.
        if(math1.Return() 
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).math_scientist >= needed_math)
                || Game.GAME_MODE == Game.EDITOR)){
            // Command format is TECH, player id, science cost, field code, bonus id and the '/;'
            // terminator. SearchTech reads tokens 1 to 4 by position, so this order must stay as
            // it is. The cost travels inside the command, so whoever applies it deducts the value
            // computed here.
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MATH " + 1 + " " + "/;";
            // In editor mode the gate above is skipped, but the cost carried in the command is
            // still deducted when the command is applied.
            this.ProcessSearchTech(data);
        }
        // In single play SearchTech runs at once, so a second press in the same frame is checked
        // against the reduced science but is still charged the cost computed before the first
        // press, because needed_science changes only in Update.
        if(math2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).math_scientist >= needed_math)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MATH " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(math3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).math_scientist >= needed_math) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MATH " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        
        // phys
        phys.Return();

        if(phys1.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).physics_scientist >= needed_phys) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " PHYS " + 1 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(phys2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).physics_scientist >= needed_phys) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " PHYS " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(phys3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).physics_scientist >= needed_phys) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " PHYS " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        // com
        com.Return();

        if(com1.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).computer_scientist >= needed_com) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " COM " + 1 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(com2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).computer_scientist >= needed_com) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " COM " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(com3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).computer_scientist >= needed_com) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " COM " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        // metal
        metal.Return();

        // Field code METAL; its id 3 adds a negative value and so lowers the consumption total.
        if(metal1.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).metal_scientist >= needed_metal)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " METAL " + 1 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(metal2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).metal_scientist >= needed_metal) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " METAL " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(metal3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).metal_scientist >= needed_metal) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " METAL " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        // hoa
        che.Return();

        // Field code CHE, the exact string that SearchTech compares against.
        if(che1.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_scientist >= needed_chem)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " CHE " + 1 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(che2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_scientist >= needed_chem) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " CHE " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(che3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_scientist >= needed_chem)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " CHE " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        // med
        med.Return();
 
        // Field code MED; id 1 raises growth_efficiency, which the summary below does not list.
        if(med1.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science 
                && Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_scientist >= needed_med)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MED " + 1 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(med2.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_scientist >= needed_med) 
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MED " + 2 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        if(med3.Return()
                && ((Game.GetPlayer(Game.GetSelectedPlayerID()).science >= needed_science
                && Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_scientist >= needed_med)
                || Game.GAME_MODE == Game.EDITOR)){
            String data = "TECH " + Game.GetSelectedPlayerID() + " " + needed_science + " MED " + 3 + " " + "/;";
            this.ProcessSearchTech(data);
        }
        
        // TONG KET CAC LINH VUC
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT),Text.Get(Text.TU_TEXT, "TX_INCOME"), "normal","small","#ffffff");
        // Economy totals are shown as percentages at half the width, one 18 pixel row each.
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT),Game.GetPlayer(Game.GetSelectedPlayerID()).t_income+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+18),Text.Get(Text.TU_TEXT, "TX_SCIENCE"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+18),Game.GetPlayer(Game.GetSelectedPlayerID()).t_science+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+36),Text.Get(Text.TU_TEXT, "TX_ELEC"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+36),Game.GetPlayer(Game.GetSelectedPlayerID()).t_elec+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+54),Text.Get(Text.TU_TEXT, "TX_H2O_O2"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+54),Game.GetPlayer(Game.GetSelectedPlayerID()).t_h20_02+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+72),Text.Get(Text.TU_TEXT, "TX_FOOD"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+72),Game.GetPlayer(Game.GetSelectedPlayerID()).t_food+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+90),Text.Get(Text.TU_TEXT, "TX_RAW"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+90),Game.GetPlayer(Game.GetSelectedPlayerID()).t_raw+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+108),Text.Get(Text.TU_TEXT, "TX_METAL_PROD"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+108),Game.GetPlayer(Game.GetSelectedPlayerID()).t_metals+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+126),Text.Get(Text.TU_TEXT, "TX_METAL_CONSUMPTION"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+126),Game.GetPlayer(Game.GetSelectedPlayerID()).t_metals_consumption+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+144),Text.Get(Text.TU_TEXT, "TX_MANUFACTURED"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+144),Game.GetPlayer(Game.GetSelectedPlayerID()).t_manufactured+" %", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+162),Text.Get(Text.TU_TEXT, "TX_HYDROCARBON"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+162),Game.GetPlayer(Game.GetSelectedPlayerID()).t_hydrocarbon+" %", "normal","small","#ffffff");
        
        // phan ve cac loai don vi
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+180),Text.Get(Text.TU_TEXT, "TX_UNIT_POWER"), "normal","small","#ffffff");
        // Unit totals from the physics, computer and medicine techs are plain numbers; the empty
        // string is appended only to turn them into text.
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+180),Game.GetPlayer(Game.GetSelectedPlayerID()).t_unit_power+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+198),Text.Get(Text.TU_TEXT, "TX_AI_DIV"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+198),Game.GetPlayer(Game.GetSelectedPlayerID()).t_ai_div+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+216),Text.Get(Text.TU_TEXT, "TX_SHIP"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+216),Game.GetPlayer(Game.GetSelectedPlayerID()).t_ship+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+234),Text.Get(Text.TU_TEXT, "TX_SPACE_DRONE"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+234),Game.GetPlayer(Game.GetSelectedPlayerID()).t_space_drone+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+252),Text.Get(Text.TU_TEXT, "TX_NUKE"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+252),Game.GetPlayer(Game.GetSelectedPlayerID()).t_nuke+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+270),Text.Get(Text.TU_TEXT, "TX_BIOWEAPON"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+270),Game.GetPlayer(Game.GetSelectedPlayerID()).t_bioweapon+"", "normal","small","#ffffff");
        
        GUI.Text(new Vector2f(4,SUM_HEIGHT+288),Text.Get(Text.TU_TEXT, "TX_REINFORCEMENT"), "normal","small","#ffffff");
        GUI.Text(new Vector2f(Display.getWidth()/2,SUM_HEIGHT+288),Game.GetPlayer(Game.GetSelectedPlayerID()).t_reinforcement+" %", "normal","small","#ffffff");
        
        // Caption whose measured width placed the plus and minus buttons in the constructor.
        GUI.Text(new Vector2f(4,SUM_HEIGHT+324),Text.Get(Text.TU_TEXT, "TX_WARECO"), "normal","small","#ffffff");
        // The sign is the second token of the command, and the player id follows it.
        if(wareco_pl.Return()) {
            String data = "WARECO + " + Game.GetSelectedPlayerID() + " " + "/;";

            // The server appends the command to StoredData, a client queues it with
            // AddToClientSend, and any other mode runs it at once; ProcessSearchTech routes TECH
            // commands the same way.
            if(Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT) {
                if(Game.GAME_MODE == Game.MULTI_SERVER) {
                    SocketUtilities.StoredData += data;
                } else {
                    SocketUtilities.AddToClientSend(data);
                }
            } else {
                // Applied locally through Utilities.ExecuteData, unlike TECH commands, which call
                // SearchTech directly.
                Utilities.ExecuteData(data);
            }
        }
        // Same routing as the plus button, with the minus sign as the second token.
        if(wareco_mn.Return()) {
            String data = "WARECO - " + Game.GetSelectedPlayerID() + " " + "/;";

            if(Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT) {
                if(Game.GAME_MODE == Game.MULTI_SERVER) {
                    SocketUtilities.StoredData += data;
                } else {
                    SocketUtilities.AddToClientSend(data);
                }
            } else {
                Utilities.ExecuteData(data);
            }
        }
    }
    
    /*
     * Other game functions
     */
    
    public static void SearchTech(String tech) {
        // Splits on single spaces, so two spaces in a row would create an empty token and shift
        // every position. Token 0 is the TECH keyword and the trailing '/;' is ignored. Fewer than
        // five tokens throws ArrayIndexOutOfBoundsException, and a non-numeric player, cost or id
        // throws NumberFormatException.
        String[] txt = tech.split(" ");
        // The player comes from the command rather than from the selected player, so the change
        // lands on whichever id the sender wrote.
        int player = Integer.parseInt(txt[1]);
        int needed_science = Integer.parseInt(txt[2]);
        String type = txt[3];
        int id = Integer.parseInt(txt[4]);
        
        // The cost is deducted before the field is checked, so an unrecognised field code still
        // costs science but raises no reached count and gives no bonus. No balance check happens
        // here; GUI does that before the command is built.
        Game.GetPlayer(player).science -= needed_science;
        
        // A matching field raises its reached count by one whatever the id, so an id outside 1 to
        // 3 still counts as a tech and makes later techs cost more.
        if(type.equals("MATH")) {
            Game.GetPlayer(player).math_reached += 1;
            if(id == 1)
                Game.GetPlayer(player).t_income += income;
            if(id == 2)
                Game.GetPlayer(player).t_manufactured += manufactured;
            if(id == 3)
                Game.GetPlayer(player).t_science += science;
        }
        if(type.equals("PHYS")) {
            Game.GetPlayer(player).physics_reached += 1;
            if(id == 1)
                Game.GetPlayer(player).t_elec += elec;
            if(id == 2)
                Game.GetPlayer(player).t_ship += ship;
            if(id == 3)
                Game.GetPlayer(player).t_nuke += nuke;
        }
        if(type.equals("COM")) {
            Game.GetPlayer(player).computer_reached += 1;
            if(id == 1)
                Game.GetPlayer(player).t_unit_power += unit_power;
            if(id == 2)
                Game.GetPlayer(player).t_ai_div += ai_div;
            if(id == 3)
                Game.GetPlayer(player).t_space_drone += space_drone;
        }
        if(type.equals("METAL")) {
            Game.GetPlayer(player).metal_reached += 1;
            if(id == 1)
                Game.GetPlayer(player).t_raw += raw;
            if(id == 2)
                Game.GetPlayer(player).t_metals += metals;
            // Adds a negative amount, so each purchase lowers t_metals_consumption by 5.
            if(id == 3)
                Game.GetPlayer(player).t_metals_consumption += metals_consumption;
        }
        if(type.equals("CHE")) {
            Game.GetPlayer(player).chemical_reached += 1;
            if(id == 1)
                Game.GetPlayer(player).t_h20_02 += h20_02;
            if(id == 2)
                Game.GetPlayer(player).t_food += food;
            if(id == 3)
                Game.GetPlayer(player).t_hydrocarbon += hydrocarbon;
        }
        if(type.equals("MED")) {
            Game.GetPlayer(player).medicin_reached += 1;
            // The growth bonus goes to growth_efficiency rather than to a t_ total.
            if(id == 1)
                Game.GetPlayer(player).growth_efficiency += growth;
            if(id == 2)
                Game.GetPlayer(player).t_reinforcement += reinforcement;
            if(id == 3) {
                Game.GetPlayer(player).t_bioweapon += bioweapon;
            }
        }
    }
    
    /**
     * Routes a TECH command by mode: the server appends it to SocketUtilities.StoredData, a client
     * hands it to AddToClientSend, and single play applies it at once with SearchTech.
     */
    private void ProcessSearchTech(String data) {
        if(Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT) {
            if(Game.GAME_MODE == Game.MULTI_SERVER) {
                SocketUtilities.StoredData += data;
            } else {
                SocketUtilities.AddToClientSend(data);
            }
        } else {
            // The new reached counts feed the next Update, when Calculate derives the higher costs
            // from them.
            SearchTech(data);
        }
    }
    
    /**
     * Derives all costs from the selected player's reached counts; it only reads player state and
     * writes just the needed_* fields.
     */
    private void Calculate(){
        // The total of techs reached in all fields drives the shared science cost.
        int t_reached = Game.GetPlayer(Game.GetSelectedPlayerID()).math_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).physics_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).computer_reached+
                        Game.GetPlayer(Game.GetSelectedPlayerID()).metal_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_reached+Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_reached;
        // exp(t) / exp(t / 1.27) equals exp(t * 0.2126), so the cost grows by about 23.7 % per
        // tech: t = 0 gives 575, and t = 1 gives 575 * 1.2369 = 711.2, cast to 711. t_reached is
        // divided by a float, so this is not integer division.
        needed_science = (int) (Math.exp(t_reached) / Math.exp(t_reached/SCIENCE_ND) * TECH_MULTIPLIER);
        // The int cast above saturates at Integer.MAX_VALUE for huge values, and this check brings
        // any result above 750000000 down to that limit.
        if(needed_science > MAX_SCIENCE_COST)
            needed_science = MAX_SCIENCE_COST;
        
        // Each field's scientist need depends only on its own count: 0 reached needs 1, 1 reached
        // needs 2^1.7 = 3.25, cast to 3, and 2 reached needs 3^1.7 = 6.47, cast to 6.
        needed_math = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).math_reached+1, SCIENTIST_NP);
        needed_phys = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).physics_reached+1, SCIENTIST_NP);
        needed_com = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).computer_reached+1, SCIENTIST_NP);
        needed_metal = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).metal_reached+1, SCIENTIST_NP);
        needed_chem = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).chemical_reached+1, SCIENTIST_NP);
        needed_med = (int) Math.pow(Game.GetPlayer(Game.GetSelectedPlayerID()).medicin_reached+1, SCIENTIST_NP);
    }
    
    /**
     * Keep this list in step with the constructor's CreateGameObject calls, so that each
     * registered widget is also deleted.
     */
    public void Destroy(){
        GameLevel.DeleteGameObject(math);
        GameLevel.DeleteGameObject(math1);
        GameLevel.DeleteGameObject(math2);
        GameLevel.DeleteGameObject(math3);
        GameLevel.DeleteGameObject(phys);
        GameLevel.DeleteGameObject(phys1);
        GameLevel.DeleteGameObject(phys2);
        GameLevel.DeleteGameObject(phys3);
        GameLevel.DeleteGameObject(com);
        GameLevel.DeleteGameObject(com1);
        GameLevel.DeleteGameObject(com2);
        GameLevel.DeleteGameObject(com3);
        GameLevel.DeleteGameObject(metal);
        GameLevel.DeleteGameObject(metal1);
        GameLevel.DeleteGameObject(metal2);
        GameLevel.DeleteGameObject(metal3);
        GameLevel.DeleteGameObject(che);
        GameLevel.DeleteGameObject(che1);
        GameLevel.DeleteGameObject(che2);
        GameLevel.DeleteGameObject(che3);
        GameLevel.DeleteGameObject(med);
        GameLevel.DeleteGameObject(med1);
        GameLevel.DeleteGameObject(med2);
        GameLevel.DeleteGameObject(med3);
        GameLevel.DeleteGameObject(wareco_pl);
        GameLevel.DeleteGameObject(wareco_mn);
    }
    
    @Override
    public void Renderer() {}

    @Override
    public void Update() {
        // Recomputing every frame keeps the costs in step with reached counts changed by
        // SearchTech or by commands applied elsewhere, and with any change of the selected player.
        Calculate();
    }
    
    
}
