/*
 * Shows the selected player's oldest pending diplomatic offer, which is the head of its
 * diplomatic_offer list, and resolves it. The constructor picks the buttons from the offer's kind,
 * and GUIWindow redraws the offer's details each frame and reacts to the buttons. Destroy then
 * drops the offer and removes the window and its buttons from the level. Accepting a trade or
 * peace proposal goes through AcceptTrade or AcceptPP, which either queue a network message or
 * apply the result locally. Accepting a war declaration only dismisses it. Every method reads the
 * list head anew, so the head must stay the same offer while the window is open.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.Window;
import game.settings.Text;

public class Diplomatic_Offer_Window extends Window {
	/* A Diplomatic Offer Window. A Window describing the Trade/War Declaration/Peace Proposal parameters and the option to Accept or Decline. */
	
	public final static int WIDTH = 384, HEIGHT = 436;
	
	/**
	 * decline stays null for a war declaration, which is why GUIWindow checks it before use.
	 */
	private Button accept, decline;
	
	public Diplomatic_Offer_Window() {
		/* Create Window and Buttons; Register with Level. */
		SetDefaultSettings();
		SetTitle(Text.Get(Text.GUI_TEXT, "TX_DIPLOMATIC"));
		SetPosition(new Rect(0,92,WIDTH,HEIGHT));
		// A war declaration can only be acknowledged, so it gets one full-width accept button. Any
		// other offer gets accept and decline side by side, each half of WIDTH (192 of 384
		// pixels).
		if (!Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().startsWith(Player.WAR_DECLARATION)) {
			accept = GUI.Button(new Rect(0,404-GetTitleHeight(),192,32), Text.Get(Text.GUI_TEXT, "TX_ACCEPT"), "normal", "medium");
			decline = GUI.Button(new Rect(192,404-GetTitleHeight(),192,32), Text.Get(Text.GUI_TEXT, "TX_DECLINE"), "normal", "medium");
			accept.SetWindow(true);
			decline.SetWindow(true);
			// Registering the buttons makes them level game objects, and Destroy deletes them
			// again.
			GameLevel.CreateGameObject("Diplomatic_Offer_Window_accept",accept);
			GameLevel.CreateGameObject("Diplomatic_Offer_Window_decline",decline);
		} else {
			accept = GUI.Button(new Rect(0,404-GetTitleHeight(),WIDTH,32), Text.Get(Text.GUI_TEXT, "TX_ACCEPT"), "normal", "medium");
			accept.SetWindow(true);
			GameLevel.CreateGameObject("Diplomatic_Offer_Window_accept",accept);
		}
	}
	
	@Override public void Update() {} // Not used

	@Override public void GUIWindow() {
		Move(); // Routine for dragging the Window
		/* Print Trading Information to the Window. */
		if (Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).getClass() == Trade.class) {
			// Only an offer whose class is exactly Trade reaches this cast; a subclass of Trade
			// would fail the getClass test and show no trade details.
			Trade t = (Trade)Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0);
			GUI.Text(new Vector2f(4,4), Text.Get(Text.GUI_TEXT, "TX_TRADE")+" <"+t.surface_a.GetName()+" / "+t.surface_b.GetName()+">", "normal", "medium", "#ffffff");
			GUI.Text(new Vector2f(4,28), Text.Get(Text.GUI_TEXT, "TX_DURATION")+" : "+t.duration, "normal", "medium", "#ffffff");
			// A positive amount is shown as a demand, and a negative one as a supply with the sign
			// flipped; zero leaves its row blank. For example, wealth = -30 prints the supply text
			// with 30 on the row at y=52, and each later resource sits 24 pixels lower, down to
			// y=268.
			if (t.wealth > 0) {
				GUI.Text(new Vector2f(4,52), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.wealth+" "+Text.Get(Text.GUI_TEXT, "TX_WEALTH"), "normal", "medium", "#ffffff");
			} else if (t.wealth < 0) {
				GUI.Text(new Vector2f(4,52), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.wealth*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_WEALTH"), "normal", "medium", "#ffffff");
			}
			if (t.manpower > 0) {
				GUI.Text(new Vector2f(4,76), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.manpower+" "+Text.Get(Text.GUI_TEXT, "TX_MANPOWER"), "normal", "medium", "#ffffff");
			} else if (t.manpower < 0) {
				GUI.Text(new Vector2f(4,76), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.manpower*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_MANPOWER"), "normal", "medium", "#ffffff");
			}
			if (t.energy > 0) {
				GUI.Text(new Vector2f(4,100), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.energy+" "+Text.Get(Text.GUI_TEXT, "TX_ENERGY"), "normal", "medium", "#ffffff");
			} else if (t.energy < 0) {
				GUI.Text(new Vector2f(4,100), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.energy*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_ENERGY"), "normal", "medium", "#ffffff");
			}
			if (t.water > 0) {
				GUI.Text(new Vector2f(4,124), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.water+" "+Text.Get(Text.GUI_TEXT, "TX_H2O"), "normal", "medium", "#ffffff");
			} else if (t.water < 0) {
				GUI.Text(new Vector2f(4,124), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.water*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_H2O"), "normal", "medium", "#ffffff");
			}
			if (t.food > 0) {
				GUI.Text(new Vector2f(4,148), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.food+" "+Text.Get(Text.GUI_TEXT, "TX_FOOD"), "normal", "medium", "#ffffff");
			} else if (t.food < 0) {
				GUI.Text(new Vector2f(4,148), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.food*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_FOOD"), "normal", "medium", "#ffffff");
			}
			if (t.consumer_good > 0) {
				GUI.Text(new Vector2f(4,172), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.consumer_good+" "+Text.Get(Text.GUI_TEXT, "TX_GOODS"), "normal", "medium", "#ffffff");
			} else if (t.consumer_good < 0) {
				GUI.Text(new Vector2f(4,172), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.consumer_good*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_GOODS"), "normal", "medium", "#ffffff");
			}
			if (t.raws > 0) {
				GUI.Text(new Vector2f(4,196), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.raws+" "+Text.Get(Text.GUI_TEXT, "TX_RAWS"), "normal", "medium", "#ffffff");
			} else if (t.raws < 0) {
				GUI.Text(new Vector2f(4,196), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.raws*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_RAWS"), "normal", "medium", "#ffffff");
			}
			if (t.metals > 0) {
				GUI.Text(new Vector2f(4,220), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.metals+" "+Text.Get(Text.GUI_TEXT, "TX_METALS"), "normal", "medium", "#ffffff");
			} else if (t.metals < 0) {
				GUI.Text(new Vector2f(4,220), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.metals*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_METALS"), "normal", "medium", "#ffffff");
			}
			if (t.hydrocarbon > 0) {
				GUI.Text(new Vector2f(4,244), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.hydrocarbon+" "+Text.Get(Text.GUI_TEXT, "TX_HYDROCARBON"), "normal", "medium", "#ffffff");
			} else if (t.hydrocarbon < 0) {
				GUI.Text(new Vector2f(4,244), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.hydrocarbon*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_HYDROCARBON"), "normal", "medium", "#ffffff");
			}
			if (t.gemstone > 0) {
				GUI.Text(new Vector2f(4,268), Text.Get(Text.GUI_TEXT, "TX_DEMAND")+" : "+t.gemstone+" "+Text.Get(Text.GUI_TEXT, "TX_GEMSTONES"), "normal", "medium", "#ffffff");
			} else if (t.gemstone < 0) {
				GUI.Text(new Vector2f(4,268), Text.Get(Text.GUI_TEXT, "TX_SUPPLY")+" : "+(t.gemstone*-1)+" "+Text.Get(Text.GUI_TEXT, "TX_GEMSTONES"), "normal", "medium", "#ffffff");
			}
		}
		// War declarations and peace proposals share one layout: a heading, the sender's name two
		// rows down, and a fixed message. The sender's player ID is the second '_'-separated field
		// of the offer's string, parsed as an integer, so a non-numeric field throws
		// NumberFormatException.
		if (Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().startsWith(Player.WAR_DECLARATION)) {
			GUI.Text(new Vector2f(4,4), Text.Get(Text.GUI_TEXT, "TX_WARDECLA"), "normal", "medium", "#ffffff");
			String player_name = Game.GetPlayer(Integer.parseInt(Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().split("_")[1])).name;
			// Names starting with TX_ are text keys looked up in the campaign text; other names
			// are shown as stored.
			if (player_name.startsWith("TX_")) player_name = Text.Get(Text.CAMPAIGN_TEXT, player_name);
			GUI.Text(new Vector2f(4,52), player_name, "normal", "medium", "#ffffff");
			GUI.Text(new Vector2f(4,76), Text.Get(Text.GUI_TEXT, "TX_DWOU"), "normal", "medium", "#ffffff");
		}
		if (Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().startsWith(Player.PEACE_PROPOSAL)) {
			GUI.Text(new Vector2f(4,4), Text.Get(Text.GUI_TEXT, "TX_PEACEPROPOSAL"), "normal", "medium", "#ffffff");
			String player_name = Game.GetPlayer(Integer.parseInt(Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().split("_")[1])).name;
			if (player_name.startsWith("TX_")) player_name = Text.Get(Text.CAMPAIGN_TEXT, player_name);
			GUI.Text(new Vector2f(4,52), player_name, "normal", "medium", "#ffffff");
			GUI.Text(new Vector2f(4,76), Text.Get(Text.GUI_TEXT, "TX_PPEACE"), "normal", "medium", "#ffffff");
		}
		/* Accept Button pressed? */
		if (accept.Return()) {
			// A war declaration matches neither test, so accepting it only reaches Destroy and
			// dismisses the notice.
			if (Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).getClass() == Trade.class) {
				AcceptTrade();
			}
			if (Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().startsWith(Player.PEACE_PROPOSAL)) {
				AcceptPP();
			}
			// Destroy must come after the accept handlers, because they still read the offer at
			// the list head, which Destroy removes.
			Destroy();
		}
		/* Decline Button pressed? */
		if (decline != null) { if (decline.Return()) {
			Destroy();
		} }
	}

	@Override public void Renderer() {} // Not used

	@Override public void Start() {} // Not used
	
	private void Destroy() {
		/* Remove any references; Delete the Game Objects. */
		Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.remove(Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0));
		// After the head is removed, the next pending offer, if any, moves to index 0. The buttons
		// are deleted before the window itself.
		GameLevel.DeleteGameObject(accept);
		GameLevel.DeleteGameObject(decline);
		GameLevel.DeleteGameObject(this);
	}
	
	/**
	 * Accepts the trade at the list head. In a networked game the agreement becomes one
	 * space-separated message ending in '/;'. It names surface_b before surface_a, then gives the
	 * duration and the ten resource amounts in a fixed order. For example, duration 5 and wealth
	 * 100 with all else 0 gives TRADE_ACCEPT, the two names, 5 100, nine zeros and /;. Offline,
	 * the same Trade object is added to both surfaces.
	 */
	private void AcceptTrade() {
		/* Get the Trade Parameters. */
		Trade t = (Trade)Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0);
		/* Is this an online Game? */
		if (Game.GAME_MODE == Game.MULTI_CLIENT || Game.GAME_MODE == Game.MULTI_SERVER) {
			/* This is an online Game; Send the Trade Agreement over the network. */
			String data = "TRADE_ACCEPT "+GameLevel.GetName(t.surface_b)+" "+GameLevel.GetName(t.surface_a)+" "+t.duration+" "+t.wealth+" "+t.manpower+" "+t.energy+" "+t.water+" "
					+t.food+" "+t.consumer_good+" "+t.raws+" "+t.metals+" "+t.hydrocarbon+" "+t.gemstone+" "+"/;";
			// A server appends the message to StoredData, while a client queues it through
			// AddToClientSend. Neither case applies the trade locally here.
			if (Game.GAME_MODE == Game.MULTI_SERVER) {
				SocketUtilities.StoredData += data;
			} else {
				SocketUtilities.AddToClientSend(data); 
			}
		} else {
			/* This is not an online Game; Save the data locally. */
			t.surface_a.AddTrade(t);
			t.surface_b.AddTrade(t);
		}
	}
	
	/**
	 * Accepts the peace proposal at the list head, taking the proposer's ID from the second
	 * '_'-separated field of the offer string. Online it sends the proposer, then the accepting
	 * player; proposer 3 and selected player 1 give "PEACE 3 1 /;". Offline it sets both
	 * directions of the relations matrix to NEUTRAL, so the pair stays symmetric.
	 */
	private void AcceptPP() {
		int proposer = Integer.parseInt(Game.GetPlayer(Game.GetSelectedPlayerID()).diplomatic_offer.get(0).toString().split("_")[1]);
		int selected = Game.GetSelectedPlayerID();
		/* Is this an Online Game? */
		if (Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT) {
			String data = "PEACE "+proposer+" "+selected+" "+"/;";
			if (Game.GAME_MODE == Game.MULTI_SERVER) {
				SocketUtilities.StoredData += data;
			} else {
				SocketUtilities.AddToClientSend(data);
			}
		} else {
			Game.GetRelations()[selected][proposer] = Player.NEUTRAL;
			Game.GetRelations()[proposer][selected] = Player.NEUTRAL;
		}
	}

}
