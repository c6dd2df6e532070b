/*
 * Runs the new-game screen as a panel that steps through up to three phases. Each phase builds its
 * widgets as level objects, and GUI() polls them every frame. Phase 0 (multiplayer only) asks a
 * server for a player count or a client for an IP. Phase 1 lists the folders under Campaign/ and
 * Save/. Phase 2 lets the user pick a player from the chosen folder and edit its name, its three
 * flag colours and, for a campaign, its species. Launching either stores the choices in Game's
 * static fields and loads the game scene, or, for a client choosing its player, queues a SETPLAYER
 * message and removes the panel.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.TextInput;
import game.engine.gui.VerticalLayout;
import game.settings.Graphics;
import game.settings.Scene;
import game.settings.Text;

import java.io.File;
import java.util.ArrayList;

import org.lwjgl.opengl.Display;

public class CreateGame extends GameObject{
	/**
	 * Panel width, recomputed by each constructor as the display width minus the 320-px left
	 * offset; it is static, so the last instance built sets it for all. For example, a 1280-wide
	 * display gives 960, with 480-px halves.
	 */
	public static int WIDTH;
	/**
	 * HEIGHT is the body height below the 16-px title strip, 460 px; its bottom 24 px hold the
	 * continue, connect and launch buttons.
	 */
	public static final int HEIGHT = 15+445; public static final int HEADER_HEIGHT = 16;
	/**
	 * The mode picks the starting phase in the constructor and the branch taken in LaunchGame and
	 * DestroyGUI.
	 */
	public static final byte MODE_SINGLE = 0, MODE_MULTI = 1, MODE_CLIENTSETPLAYER = 2;
	private Vector2f coord;
	/**
	 * Holds 0, 1 or 2; it selects which GUIPhase method GUI() runs and how much DestroyGUI
	 * removes.
	 */
	private byte phase;
	private byte mode;
	//Phase0
		private boolean is_campaign;
		/**
		 * Folder name of the chosen campaign or save, handed on as Game.TL_CAMPAIGN at launch; it
		 * is not set in client-set-player mode.
		 */
		private String file;
		private TextInput player_number, ip;
		private Button continue_cg, connect;
	//Phase1
		private VerticalLayout campaign_layout, save_layout;
		/**
		 * One button per folder, in the order Output.GetFolders returns them; the button text is
		 * the folder name and is read back when the button is clicked.
		 */
		private ArrayList<Button> campaigns, saves;
		
	//Phase2
		private ArrayList<Player> players;
		private ArrayList<Button> player_button;
		private VerticalLayout player_layout;
		/**
		 * Index into both players and player_button of the player being edited, or -1 until one is
		 * clicked; while it is -1, GUIPhase2 polls only the list.
		 */
		private int selected_player;
		
		private Button launch_game;
		
		/**
		 * A name field plus three rows of red, green and blue fields, one row per flag colour.
		 */
		private TextInput  p_name, 
						   p_cr1, p_cg1, p_cb1, 
						   p_cr2, p_cg2, p_cb2, 
						   p_cr3, p_cg3, p_cb3;
		private Button p_cbu1, p_cbu2, p_cbu3;
		
		/**
		 * Ten species buttons laid out in a two-column, five-row grid.
		 */
		private Button p_s0, p_s1, p_s2, p_s3, p_s4, p_s5, p_s6, p_s7, p_s8, p_s9;
	
	
   /**
    * Sets the geometry, then builds only the widgets of the starting phase. Client-set-player mode
    * places the panel at (0, 92) instead of (320, 0) and takes its players and campaign flag from
    * Game rather than from a folder.
    */
   public CreateGame(byte mode){
	   WIDTH = Display.getWidth()-320;
	   coord = new Vector2f(320, 0);
	   this.mode = mode;
	   selected_player = -1;
	   if(this.mode == MODE_SINGLE) {
		   phase = 1;CreatePhase1();
		 }
	   if(this.mode == MODE_MULTI) {
		   phase = 0;CreatePhase0();
		 }
	   if(this.mode == MODE_CLIENTSETPLAYER) {
		   coord = new Vector2f(0, 32+60);
		   players = Game.GetPlayers();
		   is_campaign = Game.TL_ISCAMPAIGN;
		   // players must be filled before CreatePhase2, which makes one list button per entry.
		   phase = 2;CreatePhase2();
		}
	}

	@Override
	public void Start() {
	   
	}
	   
	@Override
	public void Update() {
	
	}
	
	@Override
	public void Renderer() {
	   
	}

	/**
	 * Each frame, draws a 16-px title bar across the full width and two body halves in different
	 * greys, then runs the current phase. Because the phase methods poll the buttons, all input is
	 * handled from here.
	 */
	@Override
	public void GUI() {
		GUI.Image(new Rect(coord.x, coord.y, WIDTH, HEADER_HEIGHT), Graphics.Get("PLAIN"), new Color4i(20, 150, 205, 255));
		GUI.Text(new Vector2f(coord.x+4, coord.y), Text.Get(Text.GUI_TEXT, "TX_CREATEGAME"), "bold", "small", "#eeeeee");
		GUI.Image(new Rect(coord.x, coord.y+HEADER_HEIGHT, WIDTH/2, HEIGHT), Graphics.Get("PLAIN"), new Color4i(30, 30, 30, 255));
		GUI.Image(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT, WIDTH/2, HEIGHT), Graphics.Get("PLAIN"), new Color4i(20, 20, 20, 255));
		if(phase == 0) GUIPhase0();
		if(phase == 1) GUIPhase1();
		if(phase == 2) GUIPhase2();
	}
	
	/**
	 * Places the count and IP inputs 64 px below the header in the left and right halves, each
	 * inset 4 px on both sides (WIDTH/2-8 wide). The continue and connect buttons go along the
	 * bottom edge, and each widget is registered with GameLevel under a fixed name.
	 */
	private void CreatePhase0() {
		player_number = GUI.TextInput(new Rect(coord.x+4, coord.y+HEADER_HEIGHT+32+32, WIDTH/2-8, 24), "2");
		ip = GUI.TextInput(new Rect(coord.x+4+WIDTH/2, coord.y+HEADER_HEIGHT+32+32, WIDTH/2-8, 24), "localhost");
		continue_cg = GUI.Button(new Rect(coord.x, coord.y+HEADER_HEIGHT+HEIGHT-24, WIDTH/2, 24), Text.Get(Text.GUI_TEXT, "TX_CONTINUE"), "normal", "small");
		connect = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+HEIGHT-24, WIDTH/2, 24), Text.Get(Text.GUI_TEXT, "TX_CONNECT"), "normal", "small");
		GameLevel.CreateGameObject("CREATEGAME_0_PN", player_number);
		GameLevel.CreateGameObject("CREATEGAME_0_IP", ip);
		GameLevel.CreateGameObject("CREATEGAME_0_CC", continue_cg);
		GameLevel.CreateGameObject("CREATEGAME_0_CO", connect);
	}
	
	/**
	 * Removes the four phase-0 widgets registered in CreatePhase0.
	 */
	private void DestroyPhase0() {
		GameLevel.DeleteGameObject(player_number);
		GameLevel.DeleteGameObject(ip);
		GameLevel.DeleteGameObject(continue_cg);
		GameLevel.DeleteGameObject(connect);
	}
	
	/**
	 * Makes one button per subfolder of Campaign/ and Save/ and stacks each set in its own
	 * vertical layout with 4-px spacing and fixed row heights. Campaign and save buttons use
	 * different name prefixes, so a folder present under both gets two distinct object names. An
	 * empty folder gives an empty layout, which GUIPhase1 then skips.
	 */
	private void CreatePhase1() {
		campaigns = new ArrayList<Button>();
		saves = new ArrayList<Button>();
		for(File fo : Output.GetFolders("Campaign/")) {
			String txt = fo.getName();
			Button b = GUI.Button(new Rect(0, 0, 0, 24), txt, "normal", "medium");
			GameLevel.CreateGameObject("CREATE_GAME_1_C_"+txt, b);
			campaigns.add(b);
		}
		// VerticalLayout takes an array, so the list is copied element by element into a
		// GUIElement[] of the same size.
		GUIElement[] c_el = new GUIElement[campaigns.size()];
		for(int i = 0; i < c_el.length; i++) c_el[i] = campaigns.get(i);
		campaign_layout = new VerticalLayout(c_el);
		campaign_layout.SetXSpace(4);
		campaign_layout.SetYSpace(4);
		for(int i = 0; i < c_el.length; i++) campaign_layout.FixedHeight(i);
		for(File fo : Output.GetFolders("Save/")) {
			String txt = fo.getName();
			Button b = GUI.Button(new Rect(0, 0, 0, 24), txt, "normal", "medium");
			GameLevel.CreateGameObject("CREATE_GAME_1_S_"+txt, b);
			saves.add(b);
		}
		GUIElement[] s_el = new GUIElement[saves.size()];
		for(int i = 0; i < s_el.length; i++) s_el[i] = saves.get(i);
		save_layout = new VerticalLayout(s_el);
		save_layout.SetXSpace(4);
		save_layout.SetYSpace(4);
		for(int i = 0; i < s_el.length; i++) save_layout.FixedHeight(i);
	}
	
	/**
	 * Deletes all folder buttons and, for each layout, deletes its slider only when the layout has
	 * one.
	 */
	private void DestroyPhase1() {
		for(Button b : saves) GameLevel.DeleteGameObject(b);
		for(Button b : campaigns) GameLevel.DeleteGameObject(b);
		if(campaign_layout.GetSlider() != null) campaign_layout.DestroySlider();
		if(save_layout.GetSlider() != null) save_layout.DestroySlider();	
	}
	
	/**
	 * Builds the player list on the left and the editor on the right. Measured from the right
	 * half's left edge, the three flag images span 4 to 124 px, so the inputs start at 128. Each
	 * colour row has three 40-px fields placed 44 px apart and an Apply button from 260 px that
	 * ends 4 px before the panel's right edge. Rows sit 32 px apart under the name field.
	 */
	private void CreatePhase2() {
		player_button = new ArrayList<Button>();
		GUIElement[] p_el = new GUIElement[players.size()];
		for(int i = 0; i < p_el.length; i++) {
		// Each button's index matches its player's index in players, which GUIPhase2 relies on
		// when a button is clicked.
		Button b = GUI.Button(new Rect(0, 0, 0, 24), players.get(i).name+"", "normal", "small");
		GameLevel.CreateGameObject("CREATEGAME_2_PLAYERLISTB_"+i, b);
		p_el[i] = b;
		player_button.add(b);
		}
		player_layout = new VerticalLayout(p_el);
		player_layout.SetXSpace(4);
		player_layout.SetYSpace(4);
		for(int i = 0; i < p_el.length; i++) player_layout.FixedHeight(i);
		
		launch_game = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+HEIGHT-24, WIDTH/2, 24), Text.Get(Text.GUI_TEXT, "TX_LAUNCHGAME"), "normal", "medium");
		GameLevel.CreateGameObject("CREATEGAME_2_LAUNCHGAME", launch_game);
		
		p_name = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4, coord.y+HEADER_HEIGHT+4, WIDTH/2-(32*4+4), 24), "");
		GameLevel.CreateGameObject("CREATEGAME_2_NAME", p_name);
		
		p_cr1 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4, coord.y+HEADER_HEIGHT+4+32*1, 40, 24), "");
		p_cg1 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+44, coord.y+HEADER_HEIGHT+4+32*1, 40, 24), "");
		p_cb1 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+88, coord.y+HEADER_HEIGHT+4+32*1, 40, 24), "");
		p_cbu1 = GUI.Button(new Rect(coord.x+WIDTH/2+32*4+132, coord.y+HEADER_HEIGHT+4+32*1, WIDTH-(WIDTH/2+32*4+132+4), 24),  Text.Get(Text.GUI_TEXT, "TX_APPLY"), "normal", "small");
		GameLevel.CreateGameObject("CREATEGAME_2_CO1_R", p_cr1);
		GameLevel.CreateGameObject("CREATEGAME_2_CO1_G", p_cg1);
		GameLevel.CreateGameObject("CREATEGAME_2_CO1_B", p_cb1);
		GameLevel.CreateGameObject("CREATEGAME_2_CO1_BU", p_cbu1);
		
		p_cr2 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4, coord.y+HEADER_HEIGHT+4+32*2, 40, 24), "");
		p_cg2 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+44, coord.y+HEADER_HEIGHT+4+32*2, 40, 24), "");
		p_cb2 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+88, coord.y+HEADER_HEIGHT+4+32*2, 40, 24), "");
		p_cbu2 = GUI.Button(new Rect(coord.x+WIDTH/2+32*4+132, coord.y+HEADER_HEIGHT+4+32*2, WIDTH-(WIDTH/2+32*4+132+4), 24),  Text.Get(Text.GUI_TEXT, "TX_APPLY"), "normal", "small");
		GameLevel.CreateGameObject("CREATEGAME_2_CO2_R", p_cr2);
		GameLevel.CreateGameObject("CREATEGAME_2_CO2_G", p_cg2);
		GameLevel.CreateGameObject("CREATEGAME_2_CO2_B", p_cb2);
		GameLevel.CreateGameObject("CREATEGAME_2_CO2_BU", p_cbu2);
		
		p_cr3 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4, coord.y+HEADER_HEIGHT+4+32*3, 40, 24), "");
		p_cg3 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+44, coord.y+HEADER_HEIGHT+4+32*3, 40, 24), "");
		p_cb3 = GUI.TextInput(new Rect(coord.x+WIDTH/2+32*4+88, coord.y+HEADER_HEIGHT+4+32*3, 40, 24), "");
		p_cbu3 = GUI.Button(new Rect(coord.x+WIDTH/2+32*4+132, coord.y+HEADER_HEIGHT+4+32*3, WIDTH-(WIDTH/2+32*4+132+4), 24),  Text.Get(Text.GUI_TEXT, "TX_APPLY"), "normal", "small");
		GameLevel.CreateGameObject("CREATEGAME_2_CO3_R", p_cr3);
		GameLevel.CreateGameObject("CREATEGAME_2_CO3_G", p_cg3);
		GameLevel.CreateGameObject("CREATEGAME_2_CO3_B", p_cb3);
		GameLevel.CreateGameObject("CREATEGAME_2_CO3_BU", p_cbu3);
		
		// The species grid starts 164 px below the header, after the flags (down to 132) and the
		// species label (at 144). Rows are 24 px apart, and each column is a quarter of WIDTH.
		p_s0 = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32*5+0+4, WIDTH/4, 24), "Xochitlata", "normal", "small");
		p_s1 = GUI.Button(new Rect(coord.x+WIDTH/2+WIDTH/4, coord.y+HEADER_HEIGHT+32*5+0+4, WIDTH/4, 24), "Lysdenlis", "normal", "small");
		
		p_s2 = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32*5+24+4, WIDTH/4, 24), "Shnykuts", "normal", "small");
		p_s3 = GUI.Button(new Rect(coord.x+WIDTH/2+WIDTH/4, coord.y+HEADER_HEIGHT+32*5+24+4, WIDTH/4, 24), "Lâleog", "normal", "small");
		
		p_s4 = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32*5+48+4, WIDTH/4, 24), "Wahharadi", "normal", "small");
		p_s5 = GUI.Button(new Rect(coord.x+WIDTH/2+WIDTH/4, coord.y+HEADER_HEIGHT+32*5+48+4, WIDTH/4, 24), "Alyasiminis", "normal", "small");
		
		p_s6 = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32*5+72+4, WIDTH/4, 24), "Edelweisser", "normal", "small");
		p_s7 = GUI.Button(new Rect(coord.x+WIDTH/2+WIDTH/4, coord.y+HEADER_HEIGHT+32*5+72+4, WIDTH/4, 24), "Claurianol", "normal", "small");
		
		p_s8 = GUI.Button(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32*5+96+4, WIDTH/4, 24), "Kamaladiann", "normal", "small");
		p_s9 = GUI.Button(new Rect(coord.x+WIDTH/2+WIDTH/4, coord.y+HEADER_HEIGHT+32*5+96+4, WIDTH/4, 24), "Mugungwanam", "normal", "small");
		
		GameLevel.CreateGameObject("CREATEGAME_2_S_0", p_s0);
		GameLevel.CreateGameObject("CREATEGAME_2_S_1", p_s1);
		GameLevel.CreateGameObject("CREATEGAME_2_S_2", p_s2);
		GameLevel.CreateGameObject("CREATEGAME_2_S_3", p_s3);
		GameLevel.CreateGameObject("CREATEGAME_2_S_4", p_s4);
		GameLevel.CreateGameObject("CREATEGAME_2_S_5", p_s5);
		GameLevel.CreateGameObject("CREATEGAME_2_S_6", p_s6);
		GameLevel.CreateGameObject("CREATEGAME_2_S_7", p_s7);
		GameLevel.CreateGameObject("CREATEGAME_2_S_8", p_s8);
		GameLevel.CreateGameObject("CREATEGAME_2_S_9", p_s9);
	}
	
	/**
	 * Undoes CreatePhase2 in the same groups: list buttons and slider, launch, name, the three
	 * colour rows and the ten species buttons.
	 */
	private void DestroyPhase2() {
		for(Button b : player_button) GameLevel.DeleteGameObject(b);
		if(player_layout.GetSlider() != null) player_layout.DestroySlider();
		GameLevel.DeleteGameObject(launch_game);
		
		GameLevel.DeleteGameObject(p_name);
		
		GameLevel.DeleteGameObject(p_cr1);
		GameLevel.DeleteGameObject(p_cg1);
		GameLevel.DeleteGameObject(p_cb1);
		GameLevel.DeleteGameObject(p_cbu1);
		
		GameLevel.DeleteGameObject(p_cr2);
		GameLevel.DeleteGameObject(p_cg2);
		GameLevel.DeleteGameObject(p_cb2);
		GameLevel.DeleteGameObject(p_cbu2);
		
		GameLevel.DeleteGameObject(p_cr3);
		GameLevel.DeleteGameObject(p_cg3);
		GameLevel.DeleteGameObject(p_cb3);
		GameLevel.DeleteGameObject(p_cbu3);
		
		GameLevel.DeleteGameObject(p_s0);
		GameLevel.DeleteGameObject(p_s1);
		GameLevel.DeleteGameObject(p_s2);
		GameLevel.DeleteGameObject(p_s3);
		GameLevel.DeleteGameObject(p_s4);
		GameLevel.DeleteGameObject(p_s5);
		GameLevel.DeleteGameObject(p_s6);
		GameLevel.DeleteGameObject(p_s7);
		GameLevel.DeleteGameObject(p_s8);
		GameLevel.DeleteGameObject(p_s9);
	}
	
	/**
	 * Draws the labels of both columns and polls the inputs. Continue moves on only when the count
	 * parses as an int, while connect skips the lobby entirely.
	 */
	private void GUIPhase0() {
		GUI.Text(new Vector2f(coord.x+4, coord.y+4+HEADER_HEIGHT), Text.Get(Text.GUI_TEXT, "TX_SERVER"), "normal", "medium", "#eeeeee");
		GUI.Text(new Vector2f(coord.x+4+WIDTH/2, coord.y+4+HEADER_HEIGHT), "Client :", "normal", "medium", "#eeeeee");
		GUI.Text(new Vector2f(coord.x+4, coord.y+4+HEADER_HEIGHT+32), Text.Get(Text.GUI_TEXT, "TX_PLAYERNUMBER"), "normal", "medium", "#eeeeee");
		GUI.Text(new Vector2f(coord.x+4+WIDTH/2, coord.y+4+HEADER_HEIGHT+32), "IP :", "normal", "medium", "#eeeeee");
		player_number.Return();
		ip.Return();
		
		// CreatePhase1 runs before phase becomes 1 so the lists exist on the next frame. The count
		// is parsed only after IsNumber has accepted the same text, so parseInt cannot throw here.
		if(continue_cg.Return() && IsNumber(player_number)) {
			CreatePhase1();
			Game.TL_PLAYERNUMBER = Integer.parseInt(player_number.GetReturn());
			phase = 1;
		}
		if(connect.Return()) Connect();
	}
	
	/**
	 * Shows campaigns in the left half and saves in the right, each inside a scrolling window only
	 * when its list is non-empty.
	 */
	private void GUIPhase1() {
		GUI.Text(new Vector2f(coord.x+4, coord.y+HEADER_HEIGHT+4), Text.Get(Text.GUI_TEXT, "TX_CAMPAIGNS"), "normal", "medium", "#eeeeee");
		if(campaigns.size() > 0) {
		GUI.StartWindow(new Rect(coord.x, coord.y+HEADER_HEIGHT+32, WIDTH/2, HEIGHT-(HEADER_HEIGHT+16)));
		campaign_layout.Apply();
			for(int i = 0; i < campaigns.size(); i++) {
				if(campaigns.get(i).Return()) {
					// The order matters: text and players are loaded from the clicked folder (e.g.
					// Campaign/<name>/text.csv and player.astb), players must be set before
					// CreatePhase2, and only then are the phase-1 buttons removed.
					is_campaign = true;file = campaigns.get(i).GetText();
					Text.CAMPAIGN_TEXT = Text.GetTextHashMap(Text.language, "Campaign/"+file+"/text.csv");
					players = Utilities.GetPlayers("Campaign/"+file+"/player.astb");
					CreatePhase2();phase = 2;DestroyPhase1();
				}
			}
		GUI.EndWindow();
		campaign_layout.ReturnSlider();
		}
		
		GUI.Text(new Vector2f(coord.x+WIDTH/2+4, coord.y+HEADER_HEIGHT+4), Text.Get(Text.GUI_TEXT, "TX_SAVES"), "normal", "medium", "#eeeeee");
		if(saves.size() > 0) {
		GUI.StartWindow(new Rect(coord.x+WIDTH/2, coord.y+HEADER_HEIGHT+32, WIDTH/2, HEIGHT-(HEADER_HEIGHT+16)));
		save_layout.Apply();
			for(int i = 0; i < saves.size(); i++) {
				if(saves.get(i).Return()) {
					// Same as the campaign branch, but reads from Save/ and clears is_campaign,
					// which later disables the species buttons.
					is_campaign = false;file = saves.get(i).GetText();
					Text.CAMPAIGN_TEXT = Text.GetTextHashMap(Text.language, "Save/"+file+"/text.csv");
					players = Utilities.GetPlayers("Save/"+file+"/player.astb");
					CreatePhase2();phase = 2;DestroyPhase1();
				}
			}
		GUI.EndWindow();
		save_layout.ReturnSlider();
		}
	}
	
	/**
	 * Polls the player list; once a player is selected, it shows that player's three flags in
	 * their current colours and handles the edit controls.
	 */
	private void GUIPhase2() {
		GUI.StartWindow(new Rect(coord.x, coord.y+HEADER_HEIGHT, WIDTH/2, HEIGHT));
		player_layout.Apply();
		for(int i = 0; i < player_button.size(); i++) {
			if(player_button.get(i).Return()) {
				// Selecting a player loads its stored name and colours into the inputs, replacing
				// anything typed for the previous one.
				selected_player = i;
				SetDataPhase2();
			}
		}
		GUI.EndWindow();
		player_layout.ReturnSlider();
		
		if(selected_player != -1) {
			GUI.Image(new Rect(coord.x+WIDTH/2+4, coord.y+4+HEADER_HEIGHT, 32*1.25f, 32*4), Graphics.Get("M_FLAG_VERTICAL"), players.get(selected_player).flag_1);
			GUI.Image(new Rect(coord.x+WIDTH/2+4+32*1.25f, coord.y+4+HEADER_HEIGHT, 32*1.25f, 32*4), Graphics.Get("M_FLAG_VERTICAL"), players.get(selected_player).flag_2);
			GUI.Image(new Rect(coord.x+WIDTH/2+4+32*2.5f, coord.y+4+HEADER_HEIGHT, 32*1.25f, 32*4), Graphics.Get("M_FLAG_VERTICAL"), players.get(selected_player).flag_3);
			
			p_name.Return();
			
			p_cr1.Return(); p_cg1.Return(); p_cb1.Return();
			// Apply writes the typed red, green and blue to the flag, always at alpha 255, and
			// only when all three fields parse; any int passes this check, for instance 300 or -5.
			if(p_cbu1.Return() && IsNumber(p_cr1, p_cg1, p_cb1)) {
				players.get(selected_player).flag_1 = new Color4i(Integer.parseInt(p_cr1.GetReturn()), Integer.parseInt(p_cg1.GetReturn()), Integer.parseInt(p_cb1.GetReturn()), 255);
			}
			
			p_cr2.Return(); p_cg2.Return(); p_cb2.Return();
			if(p_cbu2.Return() && IsNumber(p_cr2, p_cg2, p_cb2)) {
				players.get(selected_player).flag_2 = new Color4i(Integer.parseInt(p_cr2.GetReturn()), Integer.parseInt(p_cg2.GetReturn()), Integer.parseInt(p_cb2.GetReturn()), 255);
			}
			
			p_cr3.Return(); p_cg3.Return(); p_cb3.Return();
			if(p_cbu3.Return() && IsNumber(p_cr3, p_cg3, p_cb3)) {
				players.get(selected_player).flag_3 = new Color4i(Integer.parseInt(p_cr3.GetReturn()), Integer.parseInt(p_cg3.GetReturn()), Integer.parseInt(p_cb3.GetReturn()), 255);
			}
			
			GUI.Text(new Vector2f(coord.x+WIDTH/2+4, coord.y+HEADER_HEIGHT+32*4.5f), Text.Get(Text.GUI_TEXT, "TX_SPECIES")+players.get(selected_player).species.name, "normal", "small", "#eeeeee");
			
			// The species can be changed only for a campaign; when a save was chosen, clicks on
			// these buttons are ignored.
			if(is_campaign) {
				// Each click builds a new Species bound to the selected player through the
				// inner-class creation syntax and passes it to SetSpecies.
				if(p_s0.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Xochitlata));
				if(p_s1.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Lysdenlis));
				if(p_s2.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Shnykuts));
				if(p_s3.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Lâleog));
				if(p_s4.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Wahharadi));
				if(p_s5.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Alyasiminis));
				if(p_s6.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Edelweisser));
				if(p_s7.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Claurianol));
				if(p_s8.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Kamaladiann));
				if(p_s9.Return()) players.get(selected_player).SetSpecies(players.get(selected_player).new Species(Player.Species.Mugungwanam));
			}
			
			// Launch requires all nine colour fields to parse; the name field is not checked.
			if(launch_game.Return() && IsNumber(p_cr1, p_cg1, p_cb1, p_cr2, p_cg2, p_cb2, p_cr3, p_cg3, p_cb3)) LaunchGame();
		}
	}
	
	/**
	 * Packs the choice into one space-separated message: SETPLAYER, the player index, the name,
	 * the species id, the nine colour fields and the terminator /;. Spaces in the name become
	 * underscores so it stays one token; index 2 named "Red Star" gives "SETPLAYER 2 Red_Star
	 * ...". Colours come from the fields' text, not from the player's flags, so typed values are
	 * sent even if Apply was never pressed.
	 */
	private void LaunchGame() {
		String data = "SETPLAYER "+selected_player +" "+p_name.GetReturn().replace(" ", "_")+" "+players.get(selected_player).species.id+" "+p_cr1.GetReturn()+" "+p_cg1.GetReturn()+" "+p_cb1.GetReturn()+" "
				+p_cr2.GetReturn()+" "+p_cg2.GetReturn()+" "+p_cb2.GetReturn()+" "+p_cr3.GetReturn()+" "+p_cg3.GetReturn()+" "+p_cb3.GetReturn()+" "+"/;";
		// For a host or single player, clears the current scene, hands the choices to the game
		// scene through Game's static fields, then loads it.
		if(mode != MODE_CLIENTSETPLAYER) {
		GameLevel.ClearCurentScene();
		Game.TL_CAMPAIGN = file;
		Game.TL_PDATA = data;
		Game.TL_SELECTED_PLAYER = selected_player;
		if(mode == MODE_SINGLE) Game.GAME_MODE = Game.SINGLE;
		if(mode == MODE_MULTI) Game.GAME_MODE = Game.MULTI_SERVER;
		Game.TL_ISCAMPAIGN = is_campaign;
		Scene.Load(Scene.GAME);
		}
		else {
			// A client sends its choice through the socket send queue instead of loading a scene,
			// then removes its widgets and itself from the level.
			Game.SetSelectedPlayer(selected_player);
			SocketUtilities.AddToClientSend(data);
			DestroyGUI();
			GameLevel.DeleteGameObject(this);
		}
	}
	
	/**
	 * Copies the selected player's name and the r, g and b of each flag into the inputs as decimal
	 * text; values flow back into the flags only through Apply.
	 */
	private void SetDataPhase2() {
		p_name.SetReturn(players.get(selected_player).name);
		
		p_cr1.SetReturn(players.get(selected_player).flag_1.r+""); p_cg1.SetReturn(players.get(selected_player).flag_1.g+""); p_cb1.SetReturn(players.get(selected_player).flag_1.b+"");
		p_cr2.SetReturn(players.get(selected_player).flag_2.r+""); p_cg2.SetReturn(players.get(selected_player).flag_2.g+""); p_cb2.SetReturn(players.get(selected_player).flag_2.b+"");
		p_cr3.SetReturn(players.get(selected_player).flag_3.r+""); p_cg3.SetReturn(players.get(selected_player).flag_3.g+""); p_cb3.SetReturn(players.get(selected_player).flag_3.b+"");
		
	}
	
	/**
	 * Whether every field holds a whole number, so that pressing continue, apply or launch does nothing on an empty or mistyped field
	 */
	private static boolean IsNumber(TextInput... fields) {
		try {
			// Stops at the first field that fails to parse; with no fields given, the result is
			// true.
			for(TextInput field : fields) Integer.parseInt(field.GetReturn());
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Joins as a client: stores the typed IP for the game scene, then switches to that scene in
	 * client mode.
	 */
	private void Connect() {
		Game.TL_IP = ip.GetReturn();
		GameLevel.ClearCurentScene();
		Game.GAME_MODE = Game.MULTI_CLIENT;
		Scene.Load(Scene.GAME);
	}
	
	/**
	 * Removes the widgets the panel has built, judged by the phase reached and the mode.
	 * Client-set-player mode never built phases 0 and 1, so only phase 2 is removed there.
	 */
	public void DestroyGUI() {
		if(mode != MODE_CLIENTSETPLAYER )DestroyPhase0();
		if(phase >= 1 && mode != MODE_CLIENTSETPLAYER) DestroyPhase1();
		if(phase >= 2) DestroyPhase2();
	}
   
}
