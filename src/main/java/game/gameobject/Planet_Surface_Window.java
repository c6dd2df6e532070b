/*
 * Pops up a window at the mouse that shows a planet surface's owner, its twelve resource amounts
 * and a health bar, plus a button to go onto the surface. The constructor builds the labels and
 * the button, registers each as its own game object, keeps the window inside the display and fills
 * in the label texts. Each frame, Update refreshes the numbers and closes the window when
 * GetClicked reports a mouse press outside it. GUIWindow draws the icons and the bar, and sets
 * go_to_surface for the frame in which the button is pressed. Every child object is deleted before
 * the window itself.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.Label;
import game.engine.gui.Window;
import game.settings.Graphics;
import game.settings.Text;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Class displaying the window of a part of a planet's surface.
 */
public class Planet_Surface_Window extends Window {

    /** Width of the window. */
    public static final int WIDTH = 384;

    /** Height of the window. */
    public static final int HEIGHT = 384;

    /** Planet's surface. */
    private Planet_Surface surface;
    
    /** Whether the player asked to go on the surface. */
    public boolean go_to_surface;
    
    // GUI
    
    /** Button that makes the player go on the surface. */
    private Button b_goto_surface;
    
    /** Income label. */
    protected Label income;
    
    /** Science label. */
    protected Label science;
    
    /** Manpower label. */
    protected Label manpower;
    
    /** Energy label. */
    protected Label energy;
    
    /** Dioxygen label. */
    protected Label dioxygen;
    
    /** Water label. */
    protected Label water;
    
    /** Food label. */
    protected Label food;
    
    /** Consumer good label. */
    protected Label consumer_good;
    
    /** Raw materials label. */
    protected Label raws;
    
    /** Metals label. */
    protected Label metals;
    
    /** Hydrocarbon. */
    protected Label hydrocarbon;
    
    /** Gemstone label. */
    protected Label gemstone;

    /**
     * Creates a new planet's surface window.
     *
     * @param surface the planet's surface
     */
    public Planet_Surface_Window(Planet_Surface surface) {
        // The constructor reads the surface straight away, so the argument must not be null.
        this.surface = surface;

        SetDefaultSettings();

        // An owner of -1 marks an unclaimed surface; any other value is a player ID, looked up to
        // build the title.
        if (this.surface.GetOwner() != -1) {
            String name = Game.GetPlayer(this.surface.GetOwner()).name;
            // Names that start with TX_ are text keys and are resolved through the campaign text
            // table; other names are shown as they are.
            if (name.startsWith("TX_"))
                name = Text.Get(Text.CAMPAIGN_TEXT, name);

            // The title reads "surface name | owner name".
            SetTitle
            (
                this.surface.GetName() + " | " +
                name
            );
        } else
            SetTitle
            (
                this.surface.GetName() + " | " +
                Text.Get(Text.GUI_TEXT, "TX_UNCLAIMED")
            );
        
        SetTitleHeight(28);

        // LWJGL counts mouse y up from the bottom of the display, so it is flipped to a top-down
        // y. The window's top-left corner starts at the cursor.
        SetPosition(new Rect(Mouse.getX(), Display.getHeight() - Mouse.getY(), WIDTH, HEIGHT));

        // Shifts the window left when it would pass the right edge. For example, with a display
        // 1280 wide and the cursor at x 1000, 1000 + 384 > 1280, so x becomes 896.
        if (GetPosition().x + GetPosition().w > Display.getWidth())
            SetPosition(new Rect(Display.getWidth() - WIDTH, GetPosition().y, WIDTH, HEIGHT));

        // Shifts the window up in the same way when it would pass the bottom edge; for example,
        // with a display 720 high and the cursor at y 500, y becomes 336.
        if (GetPosition().y + GetPosition().h > Display.getHeight()) {
            SetPosition(new Rect(GetPosition().x, Display.getHeight() - HEIGHT, WIDTH, HEIGHT));
        }
        
        // The labels start at x 32, which leaves the column from 4 to 28 for the 24-pixel icons
        // drawn in GUIWindow.
        int XO = 32;

        // Each label row sits 24 pixels below the previous one, from y 4 down to 268, matching the
        // icon rows in GUIWindow. The text starts empty and is filled in by SetText.
        income
                = GUI.Label
                (
                        new Rect(XO, 4, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        science
                = GUI.Label
                (
                        new Rect(XO, 28, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );
        
        manpower
                = GUI.Label
                (
                        new Rect(XO, 52, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        energy
                = GUI.Label
                (
                        new Rect(XO, 76, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        dioxygen
                = GUI.Label
                (
                        new Rect(XO, 100, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        water
                = GUI.Label
                (
                        new Rect(XO, 124, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        food
                = GUI.Label
                (
                        new Rect(XO, 148, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        raws
                = GUI.Label
                (
                        new Rect(XO, 172, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        consumer_good
                = GUI.Label
                (
                        new Rect(XO, 196, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        metals
                = GUI.Label
                (
                        new Rect(XO, 220, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        hydrocarbon
                = GUI.Label
                (
                        new Rect(XO, 244, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );

        gemstone
                = GUI.Label
                (
                        new Rect(XO, 268, 348, 24),
                        "",
                        "normal",
                        "medium",
                        "#eeeeee"
                );
        
        // The button spans the full width below the health row: x 4 and width 384 - 8 = 376, which
        // leaves a 4-pixel margin on each side.
        b_goto_surface
            = GUI.Button
            (
                new Rect
                (
                    4,
                    320,
                    WIDTH
                        - 2 * 4,
                    32
                ),
                Text.Get(Text.GUI_TEXT, "TX_GOTO"),
                "normal",
                "medium"
            );

        // Every child is registered separately, so Destroy and the go-to-surface branch must each
        // delete all thirteen.
        GameLevel.CreateGameObject("PSW_income", income);
        GameLevel.CreateGameObject("PSW_science", science);
        GameLevel.CreateGameObject("PSW_manpower", manpower);
        GameLevel.CreateGameObject("PSW_energy", energy);
        GameLevel.CreateGameObject("PSW_dioxygen", dioxygen);
        GameLevel.CreateGameObject("PSW_water", water);
        GameLevel.CreateGameObject("PSW_food", food);
        GameLevel.CreateGameObject("PSW_consumer_good", consumer_good);
        GameLevel.CreateGameObject("PSW_raws", raws);
        GameLevel.CreateGameObject("PSW_metals", metals);
        GameLevel.CreateGameObject("PSW_hydrocarbon", hydrocarbon);
        GameLevel.CreateGameObject("PSW_gemstone", gemstone);
        GameLevel.CreateGameObject("PSW_GS", b_goto_surface);

        // Fills the labels at once so the very first frame already shows values.
        SetText();
    }

    @Override
    public void Start() {

    }

    @Override
    public void GUIWindow() {
        // The icon order must stay aligned with the label rows built in the constructor; both run
        // from y 4 to 268 in steps of 24, and rows 172 and 196 hold raws and then consumer goods.
        GUI.Image(new Rect(4, 4, 24, 24), Graphics.Get("RESOURCES_INCOME"));
        GUI.Image(new Rect(4, 28, 24, 24), Graphics.Get("RESOURCES_SCIENCE"));
        GUI.Image(new Rect(4, 52, 24, 24), Graphics.Get("RESOURCES_MANPOWER"));
        GUI.Image(new Rect(4, 76, 24, 24), Graphics.Get("RESOURCES_ENERGY"));
        GUI.Image(new Rect(4, 100, 24, 24), Graphics.Get("RESOURCES_DIOXYGEN"));
        GUI.Image(new Rect(4, 124, 24, 24), Graphics.Get("RESOURCES_WATER"));
        GUI.Image(new Rect(4, 148, 24, 24), Graphics.Get("RESOURCES_FOOD"));
        GUI.Image(new Rect(4, 172, 24, 24), Graphics.Get("RESOURCES_RAWS"));
        GUI.Image(new Rect(4, 196, 24, 24), Graphics.Get("RESOURCES_CONSUMER_GOOD"));
        GUI.Image(new Rect(4, 220, 24, 24), Graphics.Get("RESOURCES_METALS"));
        GUI.Image(new Rect(4, 244, 24, 24), Graphics.Get("RESOURCES_HYDROCARBON"));
        GUI.Image(new Rect(4, 268, 24, 24), Graphics.Get("RESOURCES_GEMSTONE"));
        
        // The health caption sits at y 296, below the twelfth row.
        GUI.Text
        (
            new Vector2f(4, 296),
            Text.Get(Text.GUI_TEXT, "TX_PLANETHEALTH"),
            "normal",
            "small",
            "#eeeeee"
        );
        
        // The bar uses the width left after the caption and two 4-pixel margins, scaled by health.
        // For example, a 100-pixel caption at health 0.5 gives (384 - 100 - 8) × 0.5 = 138.
        float health_bar_width
            = (WIDTH
               - GUI.GetTextSize
               (
                   Text.Get(Text.GUI_TEXT, "TX_PLANETHEALTH"),
                   "normal",
                   "small"
               ).x
                   - 4 * 2)
              * surface.health;
        
        // Maps health from 0.25–1 onto 0–1 for the bar color: health 1 gives (0,192,0), 0.25 gives
        // (192,0,0) and 0.625 gives (96,96,0).
        float health_ratio = (surface.health - 0.25f) / 0.75f;
        
        // The bar starts just right of the caption, at y HEIGHT - 92 = 292, and shares its
        // measured text width with the computation above.
        GUI.Image
        (
            new Rect
            (
                4
                    + GUI.GetTextSize
                      (
                        Text.Get
                        (
                            Text.GUI_TEXT, 
                            "TX_PLANETHEALTH"
                        ),
                          "normal",
                          "small"
                      ).x,
                HEIGHT - 92,
                health_bar_width,
                24
            ),
            Graphics.Get("PLAIN"),
            new Color4i
            (
                (int) (192 * (1 - health_ratio)),
                (int) (192 * (health_ratio)),
                0,
                255
            )
        );
        
        
        // Each label is processed every frame through Return(); only the button's result below is
        // read.
        income.Return();
        science.Return();
        manpower.Return();
        energy.Return();
        dioxygen.Return();
        water.Return();
        food.Return();
        raws.Return();
        consumer_good.Return();
        metals.Return();
        hydrocarbon.Return();
        gemstone.Return();
        
        // A press deletes the labels and the button but leaves the window in place. go_to_surface
        // is set to false on every other frame, so it holds true for only that single frame.
        if (b_goto_surface.Return()) {
            GameLevel.DeleteGameObject(income);
            GameLevel.DeleteGameObject(science);
            GameLevel.DeleteGameObject(manpower);
            GameLevel.DeleteGameObject(energy);
            GameLevel.DeleteGameObject(dioxygen);
            GameLevel.DeleteGameObject(water);
            GameLevel.DeleteGameObject(food);
            GameLevel.DeleteGameObject(consumer_good);
            GameLevel.DeleteGameObject(raws);
            GameLevel.DeleteGameObject(metals);
            GameLevel.DeleteGameObject(hydrocarbon);
            GameLevel.DeleteGameObject(gemstone);
            
            GameLevel.DeleteGameObject(b_goto_surface);

            go_to_surface = true;
        } else go_to_surface = false;
    }

    /**
     * Sets the GUI text.
     */
    private void SetText() {
        // Values are cast to int, which truncates toward zero: 12.9 shows "12" and -0.5 shows "0".
        income.SetText(String.valueOf((int) surface.income));
        science.SetText(String.valueOf((int) surface.science));
        manpower.SetText(String.valueOf((int) surface.manpower));
        energy.SetText(String.valueOf((int) surface.energy));
        dioxygen.SetText(String.valueOf((int) surface.dioxygen));
        water.SetText(String.valueOf((int) surface.water));
        food.SetText(String.valueOf((int) surface.food));
        consumer_good.SetText(String.valueOf((int) surface.consumer_good));
        raws.SetText(String.valueOf((int) surface.raws));
        metals.SetText(String.valueOf((int) surface.metals));
        hydrocarbon.SetText(String.valueOf((int) surface.hydrocarbon));
        gemstone.SetText(String.valueOf((int) surface.gemstone));
    }

    @Override
    public void Update() {
        // When mouse button 0 reads as down and GetClicked is false for the window rect, the
        // window deletes itself. SetText still runs afterwards in the same call.
        if (Input.GetMouse(0))
            if (!InputUtilities.GetClicked(this.GetPosition()))
                Destroy();
        
        SetText();
    }

    /**
     * Destroys this window.
     */
    private void Destroy() {
        // Deletes all twelve labels and the button before deleting the window itself.
        GameLevel.DeleteGameObject(income);
        GameLevel.DeleteGameObject(science);
        GameLevel.DeleteGameObject(manpower);
        GameLevel.DeleteGameObject(energy);
        GameLevel.DeleteGameObject(dioxygen);
        GameLevel.DeleteGameObject(water);
        GameLevel.DeleteGameObject(food);
        GameLevel.DeleteGameObject(consumer_good);
        GameLevel.DeleteGameObject(raws);
        GameLevel.DeleteGameObject(metals);
        GameLevel.DeleteGameObject(hydrocarbon);
        GameLevel.DeleteGameObject(gemstone);
        GameLevel.DeleteGameObject(b_goto_surface);
        
        GameLevel.DeleteGameObject(this);
    }

    @Override
    public void Renderer() {

    }

}
