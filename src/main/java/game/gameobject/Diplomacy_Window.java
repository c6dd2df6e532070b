/*
 * Lists every player other than the selected one as a row of name, relation label, war button and
 * peace button, laid out four columns wide. CreateGUI builds these elements once as level game
 * objects and remembers which player id each row stands for. Update rewrites each relation label
 * from Game.GetRelations, and GUI draws the header, body and rows and turns button clicks into
 * offers. Send either queues a DIPLO network message or, outside multiplayer, changes relations
 * and offer lists directly; Destroy removes the row objects and any slider together with the
 * window.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.IconButton;
import game.engine.gui.Label;
import game.engine.gui.VerticalLayout;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

public class Diplomacy_Window extends GameObject
{
	/**
	 * Body size in pixels; the HEADER_HEIGHT bar sits above it, so the whole window spans HEIGHT
	 * plus 16.
	 */
	public final static int WIDTH = 512,HEIGHT=276;
	public final static int HEADER_HEIGHT=16;
	
	private Vector2f coord;
	private boolean gui_created;
	
	private VerticalLayout layout;
	private ArrayList<Label>nations,state;
	private ArrayList<IconButton>war,peace;
	
	/**
	 * Maps each row index to the player id it shows, skipping the selected player.
	 */
	private int[]other_players_id;
	
	//Constructors
	public Diplomacy_Window(Vector2f coord)
	{
		this.coord=coord;
		
		CreateGUI();
	}
	
	public void Start(){}
	
	public void Update()
	{
		for(int i=0;i<nations.size();i++)
		{
			// Relations form a matrix indexed by the selected player and the row's player; any
			// value other than AT_WAR is labelled neutral.
			byte relation = Game.GetRelations()[Game.GetSelectedPlayerID()][other_players_id[i]];
			if(relation==Player.AT_WAR)
			{
				state.get(i).SetText(Text.Get(Text.GUI_TEXT, "TX_ATWAR"));
			}
			else 
			{
				state.get(i).SetText(Text.Get(Text.GUI_TEXT, "TX_NEUTRAL"));
			}
		}
	}
	
	public void GUI()
	{
		if(gui_created)
		{
			GUI.Image(new Rect(coord.x,coord.y,WIDTH,HEADER_HEIGHT),Graphics.Get("PLAIN"),new Color4i(20,150,205,255));
			GUI.Text(new Vector2f(coord.x+4,coord.y),Text.Get(Text.GUI_TEXT, "TX_DIPLOMACY"),"bold","small","#eeeeee");
			
			GUI.Image(new Rect(coord.x,coord.y+HEADER_HEIGHT,WIDTH,HEIGHT),Graphics.Get("PLAIN"),new Color4i(20,20,20,255));
			
			GUI.StartWindow(new Rect(coord.x,coord.y+HEADER_HEIGHT,WIDTH,HEIGHT));
			layout.Apply();
			for(int i=0;i<nations.size();i++)
			{
				nations.get(i).Return();
				state.get(i).Return();
				//A war declaration only when neutral, a peace proposal only when at war
				if(war.get(i).Return() && Game.GetRelations()[Game.GetSelectedPlayerID()][other_players_id[i]]==Player.NEUTRAL)Send(i,Player.AT_WAR);
				if(peace.get(i).Return() && Game.GetRelations()[Game.GetSelectedPlayerID()][other_players_id[i]]==Player.AT_WAR)Send(i,Player.PEACE);
			}
			GUI.EndWindow();
			
			layout.ReturnSlider();
		}
	}
	
	public void Renderer(){}
	
	//Creates the GUI.
	private void CreateGUI()
	{
		final int column=4;
		nations=new ArrayList<Label>();
		state=new ArrayList<Label>();
		war=new ArrayList<IconButton>();
		peace=new ArrayList<IconButton>();
		
		// One row per player except the selected one, so these sizes need at least one player.
		other_players_id=new int[Game.GetPlayerNumber()-1];
		
		GUIElement[] elements=new GUIElement[(Game.GetPlayerNumber()-1)*column];
		boolean selected_player_jumped=false;
		for(int i=0;i<Game.GetPlayerNumber()-1;i++)
		{	
			int index=i;
			// Once the loop reaches the selected id, every later row shifts up by one; with four
			// players and player 1 selected, rows 0, 1, 2 show players 0, 2, 3, while with player
			// 3 selected the rows show 0, 1, 2.
			if(Game.GetSelectedPlayerID()==i)selected_player_jumped=true;
			if(selected_player_jumped)index++;
			other_players_id[i]=index;
			
			String name=Game.GetPlayer(index).name;
			// Names starting with "TX_" are text keys and are looked up in the campaign text.
			if(name.startsWith("TX_"))name=Text.Get(Text.CAMPAIGN_TEXT, name);
			
			Label name_label = GUI.Label(new Rect(0,0,344,24),name,"normal","small","#eeeeee");
			GameLevel.CreateGameObject("DW_n_"+i,name_label);
			// Elements are stored row by row, so row i, column c sits at i*4+c.
			elements[i*column+0]=name_label;
			nations.add(name_label);
			
			Label state_label = GUI.Label(new Rect(0,0,100,24),"","normal","small","#eeeeee");
			GameLevel.CreateGameObject("DW_a_"+i,state_label);
			elements[i*column+1]=state_label;
			state.add(state_label);
			
			IconButton war_button = GUI.IconButton(new Rect(0,0,24,24), Graphics.Get("M_DWAR"),Text.Get(Text.GUI_TEXT, "TX_WARDECLA"));
			GameLevel.CreateGameObject("DW_war_"+i,war_button);
			elements[i*column+2]=war_button;
			war.add(war_button);
			
			IconButton peace_button = GUI.IconButton(new Rect(0,0,24,24), Graphics.Get("M_PPEACE"),Text.Get(Text.GUI_TEXT, "TX_PEACEPROPOSAL"));
			GameLevel.CreateGameObject("DW_peace_"+i,peace_button);
			elements[i*column+3]=peace_button;
			peace.add(peace_button);
		}
		
		layout = new VerticalLayout(elements);
		layout.SetColumn(column);
		layout.SetXSpace(4);
		layout.SetYSpace(4);
		for(int i=0;i<(Game.GetPlayerNumber()-1)*column;i++)layout.FixedHeight(i);
	
		gui_created=true;
	}
	
	//Destroy the Diplomacy Window.
	public void Destroy()
	{
		DestroyGUI();
		
		GameLevel.DeleteGameObject(this);
	}
	
	//Destroy the GUI.
	public void DestroyGUI()
	{
		for(Label i : nations)GameLevel.DeleteGameObject(i);
		
		for(Label l : state)GameLevel.DeleteGameObject(l);
		
		for(IconButton t : war)GameLevel.DeleteGameObject(t);
		for(IconButton t : peace)GameLevel.DeleteGameObject(t);
		
		// A slider may be absent, so it is deleted only when present.
		if(layout.GetSlider()!=null)GameLevel.DeleteGameObject(layout.GetSlider());
	}
	
	//Sends an offer to the specified player.
	private void Send(int i,byte offer_id)
	{
		if(Game.GAME_MODE==Game.MULTI_CLIENT || Game.GAME_MODE==Game.MULTI_SERVER)
		{
			// Fields are sender id, target id and offer id, space separated and closed by "/;".
			String data = "DIPLO "+Game.GetSelectedPlayerID()+" "+other_players_id[i]+" "+offer_id+" "+"/;";
			if(Game.GAME_MODE==Game.MULTI_SERVER)
			{
				SocketUtilities.StoredData+=data;
			}
			else 
			{
				SocketUtilities.AddToClientSend(data);
			}
		}
		else 
		{
			if(offer_id==Player.AT_WAR)
			{
				// War is set in both directions of the matrix at once, and a WAR_DECLARATION entry
				// tagged with the sender id, as in WAR_DECLARATION followed by "_1" from player 1,
				// is queued on the target player.
				Game.GetRelations()[Game.GetSelectedPlayerID()][other_players_id[i]]=Player.AT_WAR;
				Game.GetRelations()[other_players_id[i]][Game.GetSelectedPlayerID()]=Player.AT_WAR;
				
				Game.GetPlayer(other_players_id[i]).diplomatic_offer.add(Player.WAR_DECLARATION+"_"+Game.GetSelectedPlayerID());
			}
			
			if(offer_id==Player.PEACE)
			{
				// A peace offer only queues a PEACE_PROPOSAL entry tagged with the sender id; the
				// relation matrix is left unchanged here.
				Game.GetPlayer(other_players_id[i]).diplomatic_offer.add(Player.PEACE_PROPOSAL+"_"+Game.GetSelectedPlayerID());
			}
		}
	}
}
