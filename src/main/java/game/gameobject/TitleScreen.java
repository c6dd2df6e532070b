/*
 * Runs the title screen as a small state machine held in timer_state: 0 waits on a Timer, 1 fades
 * a splash image in over 500 ms, 2 fades it out over 1000 ms, and 3 shows the main menu. Update
 * advances the states and builds the menu buttons exactly once, when leaving state 2. GUI draws
 * the splash or the menu each frame and routes button presses to private handlers. The static SKIP
 * flag is set the first time the menu is built, so any later instance loads no music, starts in
 * state 2 and builds the menu on its first update. The handlers either toggle a child window
 * (create game, settings), clear the scene and load another one, or clear the quit flag.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Kernel;
import game.engine.Rect;
import game.engine.Time;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.gameobject.GameObject;
import game.engine.gameobject.Timer;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.settings.Graphics;
import game.settings.Scene;
import game.settings.Sound;
import game.settings.Text;

import org.lwjgl.opengl.Display;

public class TitleScreen extends GameObject {
    private Timer timer;
    /**
     * Phase of the screen: 0 initial delay, 1 fade-in, 2 fade-out, 3 menu shown; it only ever
     * moves forward.
     */
    private byte timer_state;
    /**
     * Alpha from 0 to 255 applied to the splash image in states 1 and 2.
     */
    private int timer_alpha = 0;
    /**
     * Static, so it outlives this object: once true, every later title screen skips the music and
     * the splash.
     */
    public static boolean SKIP;
    private Button singleplayer;
    private Button tutorial;
    private Button multiplayer;
    private Button campaign_editor;
    private Button building_editor;
    private Button settings;
    private Button quit;
    private Settings_Window settings_window;
    private CreateGame create_game;
    /**
     * Create title screen object
     */
    public TitleScreen() {
        // The first 500 ms is a plain delay before the fade-in; the same timer is reused for each
        // phase by changing its duration and resetting it.
        timer = new Timer(500L);
        timer_state = 0;
        if(!SKIP) Sound.LoadMusic("res/music/main_theme.ogg");
        else timer_state = 2;
        timer_alpha = 0;
        GameLevel.CreateGameObject("TS_TIMER", timer);
    }

    @Override
    public void Start() {}

    @Override
    public void Update() {
        // The state checks run in order within one update, so after 0 moves to 1 the fade-in alpha
        // is already computed in that same frame.
        if(this.timer_state == 0 && this.timer.Get()) {
            this.timer_state = 1;
            this.timer.SetDuration(500L);
            this.timer.Reset();
        }
        if(this.timer_state == 1) {
            // Elapsed time scaled to 0-255, e.g. 250 ms into the 500 ms fade gives 250 / 500 * 255
            // = 127.5, truncated to 127.
            this.timer_alpha = (int) (Time.GetDelta(this.timer.GetTime()) / 500f * 255f);
        }
        if(this.timer_state == 1 && this.timer.Get()) {
            this.timer_state = 2;
            this.timer.SetDuration(1000L);
            this.timer.Reset();
        }
        if(this.timer_state == 2) {
            // Reverse ramp over 1000 ms, e.g. 250 ms elapsed gives (1000 - 250) / 1000 * 255 =
            // 191.25, truncated to 191.
            this.timer_alpha = (int) ((1000f - Time.GetDelta(this.timer.GetTime())) / 1000f * 255f);
        }
        // With SKIP true the timer is not waited on, so the menu appears on the first update.
        if(this.timer_state == 2 && (this.timer.Get() || SKIP)) {
            this.singleplayer = GUI.Button(new Rect(32f, 192f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_SINGLE"), "normal", "medium");
            this.tutorial = GUI.Button(new Rect(32f, 228f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_TUTORIAL"), "normal", "medium");
            this.multiplayer = GUI.Button(new Rect(32f, 264f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_MULTI"), "normal", "medium");
            this.campaign_editor = GUI.Button(new Rect(32f, 336f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_CAMPAIGN_EDITOR"), "normal", "medium");
            this.building_editor = GUI.Button(new Rect(32f, 372f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_BUILDING_EDITOR"), "normal", "medium");
            this.settings = GUI.Button(new Rect(32f, 444f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_SETTINGS"), "normal", "medium");
            this.quit = GUI.Button(new Rect(32f, 480f, 256f, 32f),
                    Text.Get(Text.GUI_TEXT, "TX_QUIT"), "normal", "medium");
            GameLevel.CreateGameObject("TS_single", singleplayer);
            GameLevel.CreateGameObject("TS_tuto", tutorial);
            GameLevel.CreateGameObject("TS_multi", multiplayer);
            GameLevel.CreateGameObject("TS_camapign_editor", campaign_editor);
            GameLevel.CreateGameObject("TS_building_editor", building_editor);
            GameLevel.CreateGameObject("TS_settings", settings);
            GameLevel.CreateGameObject("TS_quit", quit);
            // Moving to state 3 stops this block from running again, so the buttons are created
            // and registered only once per instance.
            this.timer_state = 3;
            // Makes any later return to the title screen go straight to the menu.
            SKIP = true;
            Game.MAP_MODE = Game.MAP_NORMAL;
            GameLevel.CreateGameObject("STAR_TS", new Star(new Vector3f(0f, 0f, 999999f), (byte) 0, 24, 1, 16, true));
        }
    }

    @Override
    public void GUI() {
        // Splash image of 512x256 centred on the display, faded through timer_alpha.
        if(this.timer_state == 1 || this.timer_state == 2) {
            GUI.Image(new Rect(Display.getWidth() / 2 - 256, Display.getHeight() / 2 - 128, 512f, 256f),
                    Graphics.Get("M_DEV"), new Color4i(255, 255, 255, this.timer_alpha));
        }
        if(this.timer_state == 3) {
            // Translucent dark panel 320 pixels wide behind the buttons on the left side of the
            // screen.
            GUI.Image(new Rect(0, 0, 320, Display.getHeight()), Graphics.Get("PLAIN"), new Color4i(12, 16, 34,
                    100));
            GUI.Image(new Rect(32, 32, 256, 128), Graphics.Get("M_LOGO"));
            // Singleplayer
            if(this.singleplayer.Return()) {
                this.Singleplayer();
            }
            // Tutorial
            if(this.tutorial.Return()) {
                this.Tutorial();
            }
            // Multiplayer
            if(this.multiplayer.Return()) {
                this.Multiplayer();
            }
            // Campaign editor
            if(this.campaign_editor.Return()) {
                this.CampaignEditor();
            }
            // Building editor
            if(this.building_editor.Return()) {
                this.BuildingEditor();
            }
            // Settings
            if(this.settings.Return()) {
                this.Settings();
            }
            // Quit
            if(this.quit.Return()) {
                this.Quit();
            }
            // Footer
            GUI.Text(new Vector2f(32f, Display.getHeight() - 36), "Game by Quiet Comet Studio", "normal",
                    "small", "#eeeeee");
            GUI.Text(new Vector2f(32f, Display.getHeight() - 24), "Version : Beta 1.1.0", "normal", "small",
                    "#eeeeee");
        }
    }

    private void Singleplayer() {
        // Toggle: the first press opens the create-game window, the next press destroys its GUI
        // and deletes it. create_game is shared with Multiplayer, so pressing either button while
        // one window is open closes it rather than switching mode.
        if(this.create_game == null) {
            this.create_game = (CreateGame) GameLevel.CreateGameObject("CREATEGAME",
                    new CreateGame(CreateGame.MODE_SINGLE));
        } else {
            this.create_game.DestroyGUI();
            GameLevel.DeleteGameObject(this.create_game);
            this.create_game = null;
        }
    }

    private void Tutorial() {
        // Clear scene, load campaign text and start the tutorial
        GameLevel.ClearCurentScene();
        // Campaign text and the Game fields are set before Scene.Load so the game scene starts
        // with the tutorial campaign selected.
        Text.CAMPAIGN_TEXT = Text.GetTextHashMap(Text.language, "Campaign/Tutorial/text.csv");
        Game.TL_CAMPAIGN = "Tutorial";
        Game.TL_SELECTED_PLAYER = 0;
        Game.GAME_MODE = Game.SINGLE;
        Game.TL_ISCAMPAIGN = true;
        Scene.Load(Scene.GAME);
    }

    private void Multiplayer() {
        // Same toggle as Singleplayer on the shared create_game field, but opens the window in
        // multiplayer mode.
        if(this.create_game == null) {
            this.create_game = (CreateGame) GameLevel.CreateGameObject("CREATEGAME",
                    new CreateGame(CreateGame.MODE_MULTI));
        } else {
            this.create_game.DestroyGUI();
            GameLevel.DeleteGameObject(this.create_game);
            this.create_game = null;
        }
    }

    private void CampaignEditor() {
        GameLevel.ClearCurentScene();
        Game.GAME_MODE = Game.EDITOR;
        // No campaign is set, so the game scene is loaded in editor mode with player 0 selected.
        Game.TL_CAMPAIGN = null;
        Game.TL_SELECTED_PLAYER = 0;
        Scene.Load(Scene.GAME);
    }

    private void BuildingEditor() {
        GameLevel.ClearCurentScene();
        Scene.Load(Scene.BUILDING_EDITOR);
    }

    private void Settings() {
        // Toggle: opens the settings window if none is held, otherwise destroys it and forgets the
        // reference.
        if(this.settings_window == null) this.settings_window = (Settings_Window) GameLevel.CreateGameObject(
                "TS_Settings_Window", new Settings_Window());
        else {
            this.settings_window.Destroy();
            this.settings_window = null;
        }
    }

    private void Quit() {
        // Only clears Kernel.ON_GAME; quitting happens wherever that flag is read.
        Kernel.ON_GAME = false;
    }

    @Override
    public void Renderer() {}
}
