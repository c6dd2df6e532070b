/*
 * Shows a fixed-size panel near the top-right corner of the screen that lists every planet owned
 * by one player. Each planet gets a name button, which moves the camera to that planet, and an
 * icon button, which opens a rename object. The constructor gathers the planets from all stars and
 * builds the buttons once. GUI() then draws the header, the frame and the layout each frame, and
 * reads clicks by matching each button's index to a planet index. Destroy() deletes the buttons,
 * the slider and the list itself; if the player owns no planets, the list deletes itself at once.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.IconButton;
import game.engine.gui.VerticalLayout;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

import org.lwjgl.opengl.Display;

/**
 * Class displaying the list of planets of a player.
 */
public class PlanetList extends GameObject {
    
    /** Width of the list. */
    public static final int WIDTH = 256;
    
    /** Height of the list without the header. */
    public static final int HEIGHT = 256;
    
    /** Height of the header. */
    public static final int HEADER_HEIGHT = 16;
    
    /** List of planet taken into account. */
    private ArrayList<Planet> planets;
    
    /** Coordinates on the screen. */
    private Vector2f coord;
    
    /** Has the GUI been created? */
    private boolean gui_created;
    
    /** Layout of the names. */
    private VerticalLayout layout;
    
    /** Planet names list. */
    private ArrayList<Button> planet_name;
    
    /** Rename button. */
    private ArrayList<IconButton> rename;

    /**
     * Creates a new planet list.
     *
     * @param player the planet list must correspond to this player
     */
    public PlanetList(int player) {
        // Selects all the planets of the player
        ArrayList<Planet> planets = new ArrayList<>();
        // Scans every planet of every star. The order of the stars and their planets fixes the
        // order of the rows, and with it the index shared by planets, planet_name and rename.
        for (Star s : Game.GetStars())
            for (Planet p : s.GetPlanets())
                if (p.GetSurface().GetOwner() == player)
                    planets.add(p);

        // With no owned planets no GUI is built and gui_created stays false, so Destroy() only
        // removes this object and GUI() draws nothing.
        if (planets.size() > 0) {
            this.planets = planets;

            // Places the panel's left edge WIDTH pixels in from the right border and 60 pixels
            // down; for example, a display 1280 pixels wide gives x = 1024.
            coord = new Vector2f
            (
                Display.getWidth() - WIDTH,
                60f
            );

            CreateGUI();
        } else Destroy();
    }

    @Override
    public void Start() {

    }

    @Override
    public void Update() {
        // Recomputed each frame so the panel stays against the right edge if the display width
        // changes.
        coord = new Vector2f
        (
            Display.getWidth() - WIDTH,
            60f
        );
    }

    @Override
    public void GUI() {
        // Skips drawing until CreateGUI has filled layout and the two button lists.
        if (gui_created) {
            // The background
            GUI.Image
            (
                new Rect(coord.x, coord.y, WIDTH, HEADER_HEIGHT),
                Graphics.Get("PLAIN"),
                new Color4i(20, 150, 205, 255)
            );

            // Title
            GUI.Text
            (
                new Vector2f
                (
                    coord.x + 4f,
                    coord.y
                ),
                Text.Get(Text.GUI_TEXT, "TX_PLANET_LIST"),
                "bold",
                "small",
                "#eeeeee"
            );

            // The frame of the window
            GUI.Image
            (
                new Rect
                (
                    coord.x,
                    coord.y + HEADER_HEIGHT,
                    WIDTH,
                    HEIGHT
                ),
                Graphics.Get("PLAIN"),
                new Color4i(20, 20, 20, 255)
            );

            // The window rect matches the dark frame below the header, so the layout is placed in
            // the body and not over the title bar.
            GUI.StartWindow
            (
                new Rect
                (
                    coord.x,
                    coord.y + HEADER_HEIGHT,
                    WIDTH,
                    HEIGHT
                )
            );

            // The list of planets
            layout.Apply();

            // Index i pairs each name button and rename button with planets.get(i), since
            // CreateGUI added all three lists in the same order.
            for (int i = 0; i < planet_name.size(); i++) {
                // The camera moves only when not in a planet view. It ends 350 units lower on x
                // and higher on y than the planet; for example, a planet at (1000, 0, 200) gives
                // (650, 350, 200).
                if (planet_name.get(i).Return() && !Game.IS_ON_PLANET) {
                    // a copy: the offsets below move the camera, not the planet
                    Camera.position = new Vector3f(planets.get(i).Position.x, planets.get(i).Position.y, planets.get(i).Position.z);
                    Camera.position.x -= 350f;
                    Camera.position.y += 350f;
                }

                // Each click registers a new RenamePlanet under the same object name, "RENAME_GO".
                if (rename.get(i).Return())
                    GameLevel.CreateGameObject("RENAME_GO", new RenamePlanet(planets.get(i)));
            }

            GUI.EndWindow();
            
            layout.ReturnSlider();
        }
    }

    /**
     * Creates the GUI's elements.
     */
    private void CreateGUI() {
        planet_name = new ArrayList<>();
        rename = new ArrayList<>();

        // Holds two elements per planet: the name at index 2i and the rename icon at 2i+1. With
        // SetColumn(2), each planet fills one row; for example, 3 planets give 6 elements in 3
        // rows.
        GUIElement[] elements = new GUIElement[planets.size() * 2];

        for (int i = 0; i < planets.size(); i++) {
            // Position and width are 0 here; only the 24-pixel height is set.
            Button b = GUI.Button
            (
                new Rect
                (
                    0f,
                    0f,
                    0,
                    24f
                ),
                planets.get(i).GetSurface().GetName(),
                "normal",
                "small"
            );

            // Each button is registered as its own game object under a name that includes its
            // index, so DestroyGUI must delete each one separately.
            GameLevel.CreateGameObject("PLANETLIST_P_" + i, b);
            planet_name.add(b);

            elements[i * 2] = b;
            
            IconButton ib = GUI.IconButton
            (
                new Rect
                (
                    0f,
                    0f,
                    24f,
                    24f
                ),
                Graphics.Get("M_RENAME"),
                Text.Get(Text.GUI_TEXT, "TX_RENAME")
            );
            
            GameLevel.CreateGameObject("PLANETLIST_R_" + i, ib);
            rename.add(ib);
            
            elements[i * 2 + 1] = ib;
        }
        
        layout = new VerticalLayout(elements);
        layout.SetColumn(2);
        
        layout.SetXSpace(4);
        layout.SetYSpace(4);
        
        // FixedHeight is applied to every element index, from 0 to 2n-1.
        for (int i = 0; i < planets.size() * 2; i++)
            layout.FixedHeight(i);

        gui_created = true;
    }

    /**
     * Destroys the list.
     */
    public void Destroy() {
        // The button lists and the layout exist only after CreateGUI has run.
        if (gui_created)
            DestroyGUI();
        
        GameLevel.DeleteGameObject(this);
    }

    /**
     * Destroy the GUI.
     */
    public void DestroyGUI() {
        for (Button i : planet_name)
            GameLevel.DeleteGameObject(i);

        for (IconButton l : rename)
            GameLevel.DeleteGameObject(l);

        // The slider is deleted only when the layout reports one.
        if (layout.GetSlider() != null)
            GameLevel.DeleteGameObject(layout.GetSlider());
    }

    @Override
    public void Renderer() {

    }
    
}
