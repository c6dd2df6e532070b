/*
 * Shows a market window that lists ten resources with their prices, lets the player pick one, and
 * turns a Buy or Sell press into a text command. Start builds and registers the buttons. GUIWindow
 * then polls them each frame, stores the picked id in selected_res and, once one is picked, calls
 * the trade routines. The static Buy and Sell build the command and either run it at once or queue
 * it for the network, depending on Game.GAME_MODE, so other code can trade without the window.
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

public class Market_Window extends Window
{
	public static final int WIDTH = 256;
	public static final int HEIGHT = 396;

	/**
	 * Holds -1 while no resource is picked, otherwise one of the ids below; Buy and Sell are not
	 * polled while it is -1.
	 */
	private byte selected_res;

	/**
	 * Ids 0 to 9 follow the top-to-bottom order of the buttons built in Start, and the id is the
	 * number placed in the market command.
	 */
	public static final byte manpower_id = 0;
	public static final byte energy_id = 1;
	public static final byte dioxygen_id = 2;
	public static final byte water_id = 3;
	public static final byte food_id = 4;
	public static final byte raws_id = 5;
	public static final byte consumer_goods_id = 6;
	public static final byte metals_id = 7;
	public static final byte hydrocarbon_id = 8;
	public static final byte gemstone_id = 9;

	/**
	 * These stay null until Start runs, so GUIWindow, UpdateButtonText and Destroy must only be
	 * called after it.
	 */
	private Button manpower;
	private Button energy;
	private Button dioxygen;
	private Button water;
	private Button food;
	private Button raws;
	private Button consumer_goods;
	private Button metals;
	private Button hydrocarbon;
	private Button gemstone;

	private Button buy;
	private Button sell;

	public Market_Window()
	{
		SetDefaultSettings();
		SetTitle(Text.Get(Text.GUI_TEXT, "TX_MARKET"));
		SetPosition(new Rect(68, 92, WIDTH, HEIGHT));
		selected_res = -1;
	}

	@Override
	public void Start()
	{
		// Rows are 24 high with a 4-pixel gap, so each starts 28 below the last: the tenth starts
		// at y 256 and ends at 280. Each label holds the price read now and changes only when
		// UpdateButtonText runs.
		manpower = GUI.Button(new Rect(4, 4, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_MANPOWER")+" : "+Game.PRICE_manpower, "normal", "small");
		energy = GUI.Button(new Rect(4, 32, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_ENERGY")+" : "+Game.PRICE_energy, "normal", "small");
		dioxygen = GUI.Button(new Rect(4, 60, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_DIOXYGEN")+" : "+Game.PRICE_dioxygen, "normal", "small");
		water = GUI.Button(new Rect(4, 88, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_H2O")+" : "+Game.PRICE_water, "normal", "small");
		food = GUI.Button(new Rect(4, 116, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_FOOD")+" : "+Game.PRICE_food, "normal", "small");
		raws = GUI.Button(new Rect(4, 144, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_RAWS")+" : "+Game.PRICE_raws, "normal", "small");
		consumer_goods = GUI.Button(new Rect(4, 172, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_GOODS")+" : "+Game.PRICE_consumer_goods, "normal", "small");
		metals = GUI.Button(new Rect(4, 200, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_METALS")+" : "+Game.PRICE_metals, "normal", "small");
		hydrocarbon = GUI.Button(new Rect(4, 228, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_HYDROCARBON")+" : "+Game.PRICE_hydrocarbon, "normal", "small");
		gemstone = GUI.Button(new Rect(4, 256, WIDTH - 8, 24), Text.Get(Text.GUI_TEXT, "TX_GEMSTONES")+" : "+Game.PRICE_gemstone, "normal", "small");

		// Each button is registered under the window's own name plus a suffix.
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_manpower", manpower);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_energy", energy);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_dioxygen", dioxygen);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_water", water);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_food", food);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_raws", raws);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_consumer_goods", consumer_goods);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_metals", metals);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_hydrocarbon", hydrocarbon);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_gemstone", gemstone);

		// Buy and Sell share the row at y 340 (396 - 56), each 128 wide.
		buy = GUI.Button(new Rect(0, HEIGHT - 56, WIDTH/2, 24), Text.Get(Text.GUI_TEXT, "TX_BUY"), "normal", "small");
		sell = GUI.Button(new Rect(WIDTH/2, HEIGHT - 56, WIDTH/2, 24), Text.Get(Text.GUI_TEXT, "TX_SELL"), "normal", "small");

		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_buy", buy);
		GameLevel.CreateGameObject(GameLevel.GetName(this)+"_sell", sell);
	}

	@Override
	public void GUIWindow()
	{
		// Every button is polled in turn, so if several report a press in one frame, the later one
		// in this list wins.
		if (manpower.Return())
			selected_res = manpower_id;
		if (energy.Return())
			selected_res = energy_id;
		if (dioxygen.Return())
			selected_res = dioxygen_id;
		if (water.Return())
			selected_res = water_id;
		if (food.Return())
			selected_res = food_id;
		if (raws.Return())
			selected_res = raws_id;
		if (consumer_goods.Return())
			selected_res = consumer_goods_id;
		if (metals.Return())
			selected_res = metals_id;
		if (hydrocarbon.Return())
			selected_res = hydrocarbon_id;
		if (gemstone.Return())
			selected_res = gemstone_id;
		
		GUI.Text(new Vector2f(4, HEIGHT - 112), Text.Get(Text.GUI_TEXT, "TX_DEFICIT_MALUS")+" : "+Game.DEFICIT_MALUS_100+" %", "normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(4, HEIGHT - 84), Text.Get(Text.GUI_TEXT, "TX_FLUCTUATION")+" : "+Game.FLUCTUATION_100+" %", "normal", "small", "#eeeeee");
		
		if (selected_res != -1)
		{
			if (buy.Return())
				Buy();
			if (sell.Return())
				Sell();
		}
	}

	@Override
	public void Update()
	{
	}

	private void Buy()
	{
		// Trades with ratio 1 on the surface of Game.ON_PLANET, which Planet.GoToPlanet sets; it
		// must be non-null while the window is in use.
		Buy(selected_res, Game.ON_PLANET.GetSurface(), 1);
	}

	private void Sell()
	{
		Sell(selected_res, Game.ON_PLANET.GetSurface(), 1);
	}

	/**
	 * Builds a space-separated command ending in "/;"; for example, id 3, a surface named S and
	 * ratio 1 give "MARKET_BUY 3 S 1.0 /;". Local play runs it at once through
	 * Utilities.ExecuteData. A server appends it to SocketUtilities.StoredData, and every other
	 * mode, local included, passes it to AddToClientSend.
	 */
	public static void Buy(byte id, Planet_Surface surface, float ratio)
	{
		String data = "MARKET_BUY "+id+" "+GameLevel.GetName(surface)+" "+ratio+" "+"/;";
		if (Game.GAME_MODE != Game.MULTI_SERVER && Game.GAME_MODE != Game.MULTI_CLIENT)
		{
			Utilities.ExecuteData(data);
		}
		if (Game.GAME_MODE == Game.MULTI_SERVER)
		{
			SocketUtilities.StoredData += data;
		} else
		{
			SocketUtilities.AddToClientSend(data);
		}
	}

	/**
	 * Same building and routing as Buy, with the MARKET_SELL keyword.
	 */
	public static void Sell(byte id, Planet_Surface surface, float ratio)
	{
		String data = "MARKET_SELL "+id+" "+GameLevel.GetName(surface)+" "+ratio+" "+"/;";
		if (Game.GAME_MODE != Game.MULTI_SERVER && Game.GAME_MODE != Game.MULTI_CLIENT)
		{
			Utilities.ExecuteData(data);
		}
		if (Game.GAME_MODE == Game.MULTI_SERVER)
		{
			SocketUtilities.StoredData += data;
		} else
		{
			SocketUtilities.AddToClientSend(data);
		}
	}

	/**
	 * Rebuilds all ten labels from the current Game prices.
	 */
	public void UpdateButtonText()
	{
		manpower.SetText(Text.Get(Text.GUI_TEXT, "TX_MANPOWER")+" : "+Game.PRICE_manpower);
		energy.SetText(Text.Get(Text.GUI_TEXT, "TX_ENERGY")+" : "+Game.PRICE_energy);
		dioxygen.SetText(Text.Get(Text.GUI_TEXT, "TX_DIOXYGEN")+" : "+Game.PRICE_dioxygen);
		water.SetText(Text.Get(Text.GUI_TEXT, "TX_H2O")+" : "+Game.PRICE_water);
		food.SetText(Text.Get(Text.GUI_TEXT, "TX_FOOD")+" : "+Game.PRICE_food);
		raws.SetText(Text.Get(Text.GUI_TEXT, "TX_RAWS")+" : "+Game.PRICE_raws);
		consumer_goods.SetText(Text.Get(Text.GUI_TEXT, "TX_GOODS")+" : "+Game.PRICE_consumer_goods);
		metals.SetText(Text.Get(Text.GUI_TEXT, "TX_METALS")+" : "+Game.PRICE_metals);
		hydrocarbon.SetText(Text.Get(Text.GUI_TEXT, "TX_HYDROCARBON")+" : "+Game.PRICE_hydrocarbon);
		gemstone.SetText(Text.Get(Text.GUI_TEXT, "TX_GEMSTONES")+" : "+Game.PRICE_gemstone);
	}

	@Override
	public void Renderer()
	{
	}

	/**
	 * The buttons are separate game objects, so they are each deleted here before the window
	 * itself.
	 */
	public void Destroy()
	{
		GameLevel.DeleteGameObject(manpower);
		GameLevel.DeleteGameObject(energy);
		GameLevel.DeleteGameObject(dioxygen);
		GameLevel.DeleteGameObject(water);
		GameLevel.DeleteGameObject(food);
		GameLevel.DeleteGameObject(raws);
		GameLevel.DeleteGameObject(consumer_goods);
		GameLevel.DeleteGameObject(metals);
		GameLevel.DeleteGameObject(hydrocarbon);
		GameLevel.DeleteGameObject(gemstone);
		GameLevel.DeleteGameObject(buy);
		GameLevel.DeleteGameObject(sell);

		GameLevel.DeleteGameObject(this);
	}
}
