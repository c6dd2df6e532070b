/*
 * Shows a movable window for viewing a planet's trades and proposing new ones. Public static
 * fields act as a shared channel with other code: this window raises the SET_* flags to ask for a
 * planet choice and reads TRADE_PLANET, PLANET_A and PLANET_B each update to label its buttons,
 * while UPDATE_TRADE asks it to rebuild its trade list. GUIWindow shows either the list view or
 * the new-trade form, chosen by create_new_trade. Update builds the form widgets when
 * call_new_trade is set. Send either adds a Trade to the receiving player's offers or turns it
 * into a TRADE message for the network, and Close deletes every child object this window
 * registered.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.TextInput;
import game.engine.gui.VerticalLayout;
import game.engine.gui.Window;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

public class Trade_Window extends Window {
    /* Set trade offer windows */
    // Window size
    public final static int WIDTH = 384;
    public final static int HEIGHT = 468;
    // Trade update
    public static boolean UPDATE_TRADE;
    // Trade planet button
    private Button planet_trade;
    private VerticalLayout trade_layout;
    private ArrayList<Button> trades;
    /**
     * Raised by the new-trade button during GUI drawing and consumed by the next Update, which
     * builds the form widgets.
     */
    private boolean call_new_trade;
    private Button new_trade;
    /**
     * True while the new-trade form is shown instead of the trade list; it is cleared by Send.
     */
    private boolean create_new_trade;
    private Button planet_a;
    private Button planet_b;
    private Button send_offer;
    /**
     * Sign for each of the ten resources, in the order of the Trade constructor: 1 labels the row
     * as demand, -1 as supply.
     */
    private int[] supply_demand;
    private Button[] supply_demand_button;
    private TextInput supply_demand_input[];
    private TextInput duration;
    // Selected planet
    public static boolean SET_TRADE_PLANET;
    public static boolean SET_PLANET_A;
    public static boolean SET_PLANET_B;
    public static Planet TRADE_PLANET;
    public static Planet PLANET_A;
    public static Planet PLANET_B;
    /**
     * Create trade window
     */
    public Trade_Window() {
        // Statics are reset so a selection left by an earlier trade window does not carry over.
        SET_TRADE_PLANET = false;
        SET_PLANET_A = false;
        SET_PLANET_B = false;
        TRADE_PLANET = null;
        PLANET_A = null;
        PLANET_B = null;
        this.SetTitle(Text.Get(Text.GUI_TEXT, "TX_TRADE"));
        this.SetPosition(new Rect(0f, 92f, Trade_Window.WIDTH, Trade_Window.HEIGHT));
        // Selected planet
        this.planet_trade = GUI.Button(new Rect(0f, 0f, Trade_Window.WIDTH, 32f), Text.Get(Text.GUI_TEXT, "TX_SELECT"),
                "normal", "medium");
        this.planet_trade.SetWindow(true);
        // new_trade and send_offer share the same rectangle; new_trade is drawn only in the list
        // view and send_offer only in the form.
        this.new_trade = GUI.Button(new Rect(0f, 404f, Trade_Window.WIDTH, 32f), Text.Get(Text.GUI_TEXT,
                "TX_NEWTRADE"), "normal", "medium");
        this.new_trade.SetWindow(true);
        // Select planet
        this.planet_a = GUI.Button(new Rect(0f, 0f, Trade_Window.WIDTH, 32f), Text.Get(Text.GUI_TEXT,
                "TX_PLANETA"), "normal", "medium");
        this.planet_a.SetWindow(true);
        this.planet_b = GUI.Button(new Rect(0f, 32f, Trade_Window.WIDTH, 32f), Text.Get(Text.GUI_TEXT,
                "TX_PLANETB"), "normal", "medium");
        this.planet_b.SetWindow(true);
        // Send offer
        this.send_offer = GUI.Button(new Rect(0f, 404f, Trade_Window.WIDTH, 32f), Text.Get(Text.GUI_TEXT,
                "TX_SENDOFFER"), "normal", "medium");
        this.send_offer.SetWindow(true);
    }

    @Override
    public void Start() {
        // Children are registered under this window's name plus a suffix; Close deletes them by
        // reference.
        GameLevel.CreateGameObject(GameLevel.GetName(this) + "_planet_trade", this.planet_trade);
        GameLevel.CreateGameObject(GameLevel.GetName(this) + "_new_trade", this.new_trade);
        GameLevel.CreateGameObject(GameLevel.GetName(this) + "_planet_a", this.planet_a);
        GameLevel.CreateGameObject(GameLevel.GetName(this) + "_planet_b", this.planet_b);
        GameLevel.CreateGameObject(GameLevel.GetName(this) + "_send", this.send_offer);
    }

    @Override
    public void Update() {
        if(Trade_Window.TRADE_PLANET != null) {
            this.planet_trade.SetText(Trade_Window.TRADE_PLANET.GetSurface().GetName());
        }
        if(Trade_Window.PLANET_A != null) {
            this.planet_a.SetText(Trade_Window.PLANET_A.GetSurface().GetName());
        }
        if(Trade_Window.PLANET_B != null) {
            this.planet_b.SetText(Trade_Window.PLANET_B.GetSurface().GetName());
        }
        if(UPDATE_TRADE) {
            this.trades = new ArrayList<>();
            // One button per trade, labelled "proposer / receiver" and registered under its index
            // in the list.
            for(Trade t : Trade_Window.TRADE_PLANET.GetSurface().GetTrade()) {
                Button b = GUI.Button(new Rect(0f, 0f, 0f, 32f), t.surface_a.GetName() + " / " +
                        t.surface_b.GetName(), "normal", "medium");
                GameLevel.CreateGameObject(GameLevel.GetName(this) + "_trade_" + this.trades.size(), b);
                this.trades.add(b);
            }
            GUIElement[] buttons_array = new GUIElement[this.trades.size()];
            for(int i = 0; i < this.trades.size(); i++) buttons_array[i] = this.trades.get(i);
            // The layout takes an array, so the list is copied into one first; FixedHeight is then
            // applied to every entry.
            this.trade_layout = new VerticalLayout(buttons_array);
            this.trade_layout.SetYSpace(4);
            this.trade_layout.SetXSpace(4);
            for(int i = 0; i < buttons_array.length; i++) this.trade_layout.FixedHeight(i);
            UPDATE_TRADE = false;
        }
        if(this.call_new_trade) {
            // Ten slots, one per resource; every row starts as demand (1) with an input of "0".
            this.supply_demand = new int[10];
            this.supply_demand_button = new Button[10];
            this.supply_demand_input = new TextInput[10];
            for(int i = 0; i < 10; i++) {
                this.supply_demand[i] = 1;
                // Rows are 24 pixels apart from y 68, e.g. row 3 sits at 68 + 3 * 24 = 140, level
                // with the water icon drawn in NewTrade.
                this.supply_demand_button[i] = GUI.Button(new Rect(256f, 68 +
                                24 * i, 128f, 24f), Text.Get(Text.GUI_TEXT, "TX_DEMAND"), "normal",
                        "small");
                this.supply_demand_button[i].SetWindow(true);
                this.supply_demand_input[i] = GUI.TextInput(new Rect(32f, 68 + 24 * i, 216f, 24f), "0");
                this.supply_demand_input[i].SetMode(TextInput.NUMBER);
                this.supply_demand_input[i].SetWindow(true);
                this.duration = GUI.TextInput(new Rect(128f, 332f, 256f, 24f), "0");
                this.duration.SetWindow(true);
                GameLevel.CreateGameObject(GameLevel.GetName(this) + "_supply_demand_" + i,
                        this.supply_demand_button[i]);
                GameLevel.CreateGameObject(GameLevel.GetName(this) + "_supply_demand_input_" + i,
                        this.supply_demand_input[i]);
                GameLevel.CreateGameObject(GameLevel.GetName(this) + "_duration", this.duration);
            }
            // Hides the list-view widgets while the form is open.
            this.planet_trade.Render = false;
            if(this.trades != null) for(Button b : this.trades) b.Render = false;
            this.new_trade.Render = false;
            // The offer is always made by the planet currently being viewed, so planet A is preset
            // and only planet B is chosen.
            Trade_Window.PLANET_A = Trade_Window.TRADE_PLANET;
            this.create_new_trade = true;
            this.call_new_trade = false;
        }
    }

    @Override
    public void Renderer() {

    }

    @Override
    public void GUIWindow() {
        this.Move();
        // The planet selector only reacts in the list view.
        if(!this.create_new_trade && this.planet_trade.Return()) {
            SET_TRADE_PLANET = true;
        }
        if(Trade_Window.TRADE_PLANET != null && !this.create_new_trade) this.SelectedPlanet();
        if(Trade_Window.TRADE_PLANET != null && this.create_new_trade) this.NewTrade();
    }

    private void SelectedPlanet() {
        // The list area starts below the selector button and the title bar, and its height leaves
        // 64 pixels for the two full-width buttons.
        GUI.StartWindow(new Rect(this.GetPosition().x, this.GetPosition().y + 32f +
                this.GetTitleHeight(), Trade_Window.WIDTH, HEIGHT - 64 - this.GetTitleHeight()));
        if(this.trades != null && this.trades.size() > 0) {
            this.trade_layout.Apply();
            for(Button b : this.trades) b.Return();
        }
        GUI.EndWindow();
        // The slider is handled outside the inner window, and only once a layout has been built.
        if(this.trade_layout != null) this.trade_layout.ReturnSlider();
        GUI.StartWindow(new Rect(this.GetPosition().x, this.GetPosition().y + this.GetTitleHeight(),
                Trade_Window.WIDTH, Trade_Window.HEIGHT));
        // A second window over the whole area draws the new-trade button at the bottom.
        if(this.new_trade.Return()) {
            this.call_new_trade = true;
        }
        GUI.EndWindow();
    }

    private void NewTrade() {
        this.planet_a.Return();
        if(this.planet_b.Return()) {
            SET_PLANET_B = true;
        }
        // Icons sit in the same 24-pixel rows as the inputs, from y 68, in the order of
        // supply_demand.
        GUI.Image(new Rect(4f, 68f, 24f, 24f), Graphics.Get("RESOURCES_INCOME"));
        GUI.Image(new Rect(4f, 92f, 24f, 24f), Graphics.Get("RESOURCES_MANPOWER"));
        GUI.Image(new Rect(4f, 116f, 24f, 24f), Graphics.Get("RESOURCES_ENERGY"));
        GUI.Image(new Rect(4f, 140f, 24f, 24f), Graphics.Get("RESOURCES_WATER"));
        GUI.Image(new Rect(4f, 164f, 24f, 24f), Graphics.Get("RESOURCES_FOOD"));
        GUI.Image(new Rect(4f, 188f, 24f, 24f), Graphics.Get("RESOURCES_CONSUMER_GOOD"));
        GUI.Image(new Rect(4f, 212f, 24f, 24f), Graphics.Get("RESOURCES_RAWS"));
        GUI.Image(new Rect(4f, 236f, 24f, 24f), Graphics.Get("RESOURCES_METALS"));
        GUI.Image(new Rect(4f, 260f, 24f, 24f), Graphics.Get("RESOURCES_HYDROCARBON"));
        GUI.Image(new Rect(4f, 284f, 24f, 24f), Graphics.Get("RESOURCES_GEMSTONE"));
        for(int i = 0; i < this.supply_demand.length; i++) {
            this.supply_demand_input[i].Return();
            if(this.supply_demand_button[i].Return()) {
                // Flips the sign and relabels the row, e.g. a demand row (1) becomes -1 and shows
                // the supply text.
                this.supply_demand[i] *= -1;
                if(this.supply_demand[i] == 1) {
                    this.supply_demand_button[i].SetText(Text.Get(Text.GUI_TEXT, "TX_DEMAND"));
                } else {
                    this.supply_demand_button[i].SetText(Text.Get(Text.GUI_TEXT, "TX_SUPPLY"));
                }
            }
        }
        // Duration
        GUI.Text(new Vector2f(4f, 334f), Text.Get(Text.GUI_TEXT, "TX_DURATION") + " :", "normal", "medium",
                "#ffffff");
        this.duration.Return();
        // Send: once planet B is chosen; a field that is not a number sends nothing
        if(this.send_offer.Return() && Trade_Window.PLANET_B != null) {
            try {
                this.Send();
            } catch(NumberFormatException e) {
            }
        }
    }

    private void Send() {
        // Outside network play the trade is built locally, each amount being the parsed input
        // times its sign, e.g. "50" on a supply row gives -50.
        if(Game.GAME_MODE != Game.MULTI_CLIENT && Game.GAME_MODE != Game.MULTI_SERVER) {
            Trade t = new Trade(Trade_Window.PLANET_A.GetSurface(), Trade_Window.PLANET_B.GetSurface(),
                    Integer.parseInt(this.duration.GetReturn()),
                    Integer.parseInt(this.supply_demand_input[0].GetReturn()) * this.supply_demand[0],
                    Integer.parseInt(this.supply_demand_input[1].GetReturn()) * this.supply_demand[1],
                    Integer.parseInt(this.supply_demand_input[2].GetReturn()) * this.supply_demand[2],
                    Integer.parseInt(this.supply_demand_input[3].GetReturn()) * this.supply_demand[3],
                    Integer.parseInt(this.supply_demand_input[4].GetReturn()) * this.supply_demand[4],
                    Integer.parseInt(this.supply_demand_input[5].GetReturn()) * this.supply_demand[5],
                    Integer.parseInt(this.supply_demand_input[6].GetReturn()) * this.supply_demand[6],
                    Integer.parseInt(this.supply_demand_input[7].GetReturn()) * this.supply_demand[7],
                    Integer.parseInt(this.supply_demand_input[8].GetReturn()) * this.supply_demand[8],
                    Integer.parseInt(this.supply_demand_input[9].GetReturn()) * this.supply_demand[9]);
            // The offer goes to the player who owns planet B's surface.
            Game.GetPlayer(Trade_Window.PLANET_B.GetSurface().GetOwner()).diplomatic_offer.add(t);
        } else {
            // Space-separated message: TRADE, the registered names of both surfaces, the duration,
            // the ten signed amounts, then "/;".
            String data = "TRADE " + GameLevel.GetName(Trade_Window.PLANET_A.GetSurface()) + " " +
                    GameLevel.GetName(Trade_Window.PLANET_B.GetSurface()) + " " + Integer.parseInt(this.duration.GetReturn())
                    + " " + Integer.parseInt(this.supply_demand_input[0].GetReturn()) * this.supply_demand[0]
                    + " " + Integer.parseInt(this.supply_demand_input[1].GetReturn()) * this.supply_demand[1]
                    + " " + Integer.parseInt(this.supply_demand_input[2].GetReturn()) * this.supply_demand[2]
                    + " " + Integer.parseInt(this.supply_demand_input[3].GetReturn()) * this.supply_demand[3]
                    + " " + Integer.parseInt(this.supply_demand_input[4].GetReturn()) * this.supply_demand[4]
                    + " " + Integer.parseInt(this.supply_demand_input[5].GetReturn()) * this.supply_demand[5]
                    + " " + Integer.parseInt(this.supply_demand_input[6].GetReturn()) * this.supply_demand[6]
                    + " " + Integer.parseInt(this.supply_demand_input[7].GetReturn()) * this.supply_demand[7]
                    + " " + Integer.parseInt(this.supply_demand_input[8].GetReturn()) * this.supply_demand[8]
                    + " " + Integer.parseInt(this.supply_demand_input[9].GetReturn()) * this.supply_demand[9]
                    + " " + "/;";
            // The server appends the message to its stored outgoing data, while a client queues it
            // for sending.
            if(Game.GAME_MODE == Game.MULTI_SERVER) {
                SocketUtilities.StoredData += data;
            } else SocketUtilities.AddToClientSend(data);
        }
        // Clearing create_new_trade sends GUIWindow back to the list view, and the form widgets
        // are hidden rather than deleted.
        this.create_new_trade = false;
        this.planet_a.Render = false;
        this.planet_b.Render = false;
        this.send_offer.Render = false;
        this.duration.Render = false;
        for(int i = 0; i < this.supply_demand.length; i++) {
            this.supply_demand_input[i].Render = false;
            this.supply_demand_button[i].Render = false;
        }
    }

    public void Close() {
        GameLevel.DeleteGameObject(this.duration);
        GameLevel.DeleteGameObject(this.new_trade);
        GameLevel.DeleteGameObject(this.planet_a);
        GameLevel.DeleteGameObject(this.planet_b);
        GameLevel.DeleteGameObject(this.planet_trade);
        GameLevel.DeleteGameObject(this.send_offer);
        // supply_demand stays null if the form was never opened, and then there are no row widgets
        // to delete.
        if(this.supply_demand != null) for(int i = 0; i < this.supply_demand.length; i++) {
            GameLevel.DeleteGameObject(this.supply_demand_button[i]);
            GameLevel.DeleteGameObject(this.supply_demand_input[i]);
        }
        if(this.trades != null) for(Button t : this.trades) GameLevel.DeleteGameObject(t);
        // The window deletes itself last, after all its children.
        GameLevel.DeleteGameObject(this);
    }
}
