/*
 * Shows a chat line at the bottom of the screen with a short history of sent lines above it. In
 * the editor game mode it also runs typed lines as editing commands. Update watches the Return
 * key: outside multiplayer the text goes to Send, which runs EditorMode when in editor mode,
 * stores the line in the history and starts a timer that keeps the history visible. In the
 * multiplayer modes the text is queued as a CHAT network message instead. GUI draws the history
 * while the input is on or that timer runs, Update hides it again when the timer fires, and the
 * arrow keys copy history lines back into the input.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gameobject.Timer;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.HorizontalLayout;
import game.engine.gui.TextInput;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public class Chat extends GameObject
{
	/**
	 * MAX_INPUTS caps the stored history lines; TIMER_DURATION is passed to the Timer that keeps
	 * the history shown after a send.
	 */
	public final static int MAX_INPUTS=16,TIMER_DURATION=5000;
	
	private HorizontalLayout layout;
	private TextInput input;
	private ArrayList<String>inputs;
	/**
	 * Points at the history entry the arrow keys show next; Send sets it to the list size, one
	 * past the newest entry, so the first Up press lands on the newest line.
	 */
	private int history_index=0;
	/**
	 * True from a Send until the chat timer fires, so the history stays visible even while the
	 * input is off.
	 */
	private boolean render_chat;
	private Timer timer;
	
	//Constructor
	public Chat()
	{
		input=GUI.TextInput(new Rect(0,0,256,32),"");
		inputs=new ArrayList<String>();
		
		// The text input is registered as a level game object, so the level updates it alongside
		// this chat.
		GameLevel.CreateGameObject("chat_input",input);
		
		layout=new HorizontalLayout(new GUIElement[]{input});
		layout.SetXSpace(4);
		layout.SetYSpace(4);
		
		render_chat=false;
	}

	public void Start(){}
	
	public void GUI()
	{
		if(input.IsOn() || render_chat)
		{
			// Lines are drawn upward from Display height minus 72, newest at the bottom and each
			// older one 32 pixels higher; with three entries, index 0 sits at height-136 and index
			// 2 at height-72.
			for(int i=0;i<inputs.size();i++)GUI.Text(new Vector2f(4,Display.getHeight()-72-32*(inputs.size()-i-1)),inputs.get(i),"normal","medium","#ffffff");
		}
		
		// A 512 by 40 strip along the bottom edge holds the input field.
		GUI.StartWindow(new Rect(0,Display.getHeight()-40,512,40));
		layout.Apply();
		input.Return();
		GUI.EndWindow();
	}
	
	public void Renderer(){}
	
	public void Update()
	{
		// Empty input is ignored, so Return on a blank line neither sends nor restarts the timer.
		if(Input.GetKeyDown(Keyboard.KEY_RETURN) && !input.GetReturn().equals(""))
		{
			// Single player and editor modes handle the line locally; only the two multiplayer
			// modes go over the network.
			if(Game.GAME_MODE!=Game.MULTI_CLIENT && Game.GAME_MODE!=Game.MULTI_SERVER)
			{
				Send(input.GetReturn());
			}
			else 
			{
				//"/;" ends a network command, so it must not appear inside the chat text
				String text=input.GetReturn().replace("/;","/ ;");
				// A client queues the message for its socket, the server appends it to StoredData;
				// in both cases the line is not added to the history here, only the input is
				// cleared.
				if(Game.GAME_MODE==Game.MULTI_CLIENT)
				{
					SocketUtilities.AddToClientSend("CHAT "+Game.GetSelectedPlayerID()+" "+text+"/;");
					input.SetReturn("");
				}
				else 
				{
					SocketUtilities.StoredData+="CHAT "+Game.GetSelectedPlayerID()+" "+text+"/;";
					input.SetReturn("");
				}
			}
		}
		
		if(Input.GetKeyDown(Keyboard.KEY_UP) && input.IsOn())
		{
			// Up stops at index 0, the oldest line; on an empty history the index stays 0 and the
			// size check shows nothing.
			if(history_index>0)history_index--;
			if(history_index<inputs.size())input.SetReturn(inputs.get(history_index));
		}
		
		if(Input.GetKeyDown(Keyboard.KEY_DOWN) && input.IsOn())
		{
			// Down stops at the newest entry, size minus 1; right after a Send the index equals
			// the size, so Down shows nothing until Up has been pressed.
			if(history_index<inputs.size()-1)history_index++;
			if(history_index<inputs.size())input.SetReturn(inputs.get(history_index));
		}
		
		if(timer!=null)
		{
			// When the timer reports done, the history hides unless the input is on, and the timer
			// object is removed from the level.
			if(timer.Get())
			{
				render_chat=false;
				GameLevel.DeleteGameObject(timer);
				timer=null;
			}
		}
	}
	
	public void Send(String input)
	{
		//A mistyped number or an unknown player id leaves the command undone
		if(Game.GAME_MODE==Game.EDITOR)
		{
			try
			{
				EditorMode(input);
			}
			catch(NumberFormatException | IndexOutOfBoundsException e){}
		}
		// With a full history every entry shifts down one place, dropping the oldest, and the new
		// line takes the last slot; with 16 entries, entry 1 moves to 0 and the new line goes to
		// 15.
		if(inputs.size()>=MAX_INPUTS)
		{
			for(int i=0;i<MAX_INPUTS-1;i++)inputs.set(i, inputs.get(i+1));
			inputs.set(MAX_INPUTS-1,input);
			history_index=inputs.size();
		}
		else 
		{
			inputs.add(input);
			history_index=inputs.size();
		}
		
		this.input.SetReturn("");
		
		// Every send starts a fresh timer, so the history stays up for TIMER_DURATION after the
		// latest line.
		timer = new Timer(TIMER_DURATION);
		GameLevel.CreateGameObject("CHAT_TIMER", timer);
		render_chat=true;
	}
	
	private void EditorMode(String input)
	{
		// Each command is a separate if, matched by prefix and an exact token count after
		// splitting on single spaces, so names with spaces cannot be given and a wrong argument
		// count skips the command silently.
		if(input.startsWith("SetSelectedPlayer") && input.split(" ").length==2)
		{
			int id=Integer.parseInt(input.split(" ")[1]);
			// Ids outside 0 to player count minus 1 are ignored.
			if(id>=0 && id<Game.GetPlayerNumber())Game.SetSelectedPlayer(id);
		}
		
		if(input.startsWith("SetPlayerName") && input.split(" ").length==3)
		{
			Game.GetPlayer(Integer.parseInt(input.split(" ")[1])).name = input.split(" ")[2];
		}
		
		if(input.startsWith("SetPlayerWealth") && input.split(" ").length==3)
		{
			Game.GetPlayer(Integer.parseInt(input.split(" ")[1])).wealth = Integer.parseInt(input.split(" ")[2]);
		}
		
		if(input.startsWith("SetPlanetOwner") && input.split(" ").length==3)
		{
			// Every planet whose surface has the given name is changed, not only the first one
			// found.
			for(Star s : Game.GetStars())
			{
				for(Planet p : s.GetPlanets())
				{
					if(p.GetSurface().GetName().equals(input.split(" ")[1]))
					{
						//-1: no owner
						int owner=Integer.parseInt(input.split(" ")[2]);
						if(owner>=-1 && owner<Game.GetPlayerNumber())p.GetSurface().SetOwner(owner);
					}
				}
			}
		}
		
		if(input.startsWith("SetPlanetName") && input.split(" ").length==3)
		{
			for(Star s : Game.GetStars())
			{
				for(Planet p : s.GetPlanets())
				{
					if(p.GetSurface().GetName().equals(input.split(" ")[1]))
					{
						p.GetSurface().SetName(input.split(" ")[2]);
					}
				}
			}
		}
		
		// Fourteen tokens: the command, two planet names and eleven integers passed to the Trade
		// constructor in order.
		if(input.startsWith("AddTrade") && input.split(" ").length==14)
		{
			Planet_Surface a=null,b=null;
			for(Star s : Game.GetStars())
			{
				for(Planet p : s.GetPlanets())
				{
					if(p.GetSurface().GetName().equals(input.split(" ")[1]))
					{
						a=p.GetSurface();
					}
					if(p.GetSurface().GetName().equals(input.split(" ")[2]))
					{
						b=p.GetSurface();
					}
					// The second name may be Planet_Surface.GAEA_TEXT, selecting the GAEA surface;
					// this test sits inside the planet loop, so it only applies when at least one
					// planet exists.
					if(input.split(" ")[2].equals(Planet_Surface.GAEA_TEXT))
					{
						b=Planet_Surface.GAEA;
					}
				}
			}
			
			if(a!=null && b!=null)
			{
				Trade t = new Trade(a,b,Integer.parseInt(input.split(" ")[3]),Integer.parseInt(input.split(" ")[4]),Integer.parseInt(input.split(" ")[5]),Integer.parseInt(input.split(" ")[6]),Integer.parseInt(input.split(" ")[7]),Integer.parseInt(input.split(" ")[8]),Integer.parseInt(input.split(" ")[9]),Integer.parseInt(input.split(" ")[10]),Integer.parseInt(input.split(" ")[11]),Integer.parseInt(input.split(" ")[12]),Integer.parseInt(input.split(" ")[13]));
				// The same Trade object is added to both surfaces.
				a.AddTrade(t);
				b.AddTrade(t);
			}	
		}
		
		if(input.startsWith("AddPlayer") && input.split(" ").length==12)
		{
			Player p= new Player();
			p.name=input.split(" ")[1];
			p.InitNew();
			// InitNew runs before the species and flags are set; each flag takes three integer
			// channels with alpha fixed at 255.
			p.SetSpecies(p.new Species(Byte.parseByte(input.split(" ")[2])));
			p.flag_1=new Color4i(Integer.parseInt(input.split(" ")[3]),Integer.parseInt(input.split(" ")[4]),Integer.parseInt(input.split(" ")[5]),255);
			p.flag_2=new Color4i(Integer.parseInt(input.split(" ")[6]),Integer.parseInt(input.split(" ")[7]),Integer.parseInt(input.split(" ")[8]),255);
			p.flag_3=new Color4i(Integer.parseInt(input.split(" ")[9]),Integer.parseInt(input.split(" ")[10]),Integer.parseInt(input.split(" ")[11]),255);
			Game.AddPlayer(p);
		}
		
		if(input.startsWith("SetPlayerFlag") && input.split(" ").length==11)
		{
			Player p = Game.GetPlayer(Integer.parseInt(input.split(" ")[1]));
			p.flag_1=new Color4i(Integer.parseInt(input.split(" ")[2]),Integer.parseInt(input.split(" ")[3]),Integer.parseInt(input.split(" ")[4]),255);
			p.flag_2=new Color4i(Integer.parseInt(input.split(" ")[5]),Integer.parseInt(input.split(" ")[6]),Integer.parseInt(input.split(" ")[7]),255);
			p.flag_3=new Color4i(Integer.parseInt(input.split(" ")[8]),Integer.parseInt(input.split(" ")[9]),Integer.parseInt(input.split(" ")[10]),255);
		}
		
		if(input.startsWith("AddUnit") && input.split(" ").length==6)
		{
			Planet planet=null;
			for(Star s : Game.GetStars())
			{
				for(Planet p : s.GetPlanets())
				{
					if(p.GetSurface().GetName().equals(input.split(" ")[2]))
					{
						planet=p;
					}
				}
			}
			
			if(planet!=null)
			{
				int player = Integer.parseInt(input.split(" ")[1]);
				byte unit_id = Byte.parseByte(input.split(" ")[3]);
				int unit_n = Integer.parseInt(input.split(" ")[4]);
				int travel_n = Integer.parseInt(input.split(" ")[5]);
				
				ArrayList<Unit>units=new ArrayList<Unit>();
				// Ids up to ID_MOTORIZED_INFANTRY make ground divisions using the player's
				// t_unit_power, ids up to ID_GROUND_BOMBER make ships using t_ship; a higher id
				// leaves the list empty and the army is still created.
				if(unit_id<=Unit.ID_MOTORIZED_INFANTRY)
				{
					Unit u = new Unit(unit_id,Unit.HEALTH_DIVISION,Unit.HEALTH_DIVISION,Game.GetPlayer(player).t_unit_power,UnitFormation_Window.ORGANIC,false);
					u.SetInArmy(true);
					// Each of the unit_n units is a Clone of one template unit.
					for(int i=0;i<unit_n;i++)units.add(u.Clone());
				}
				else if(unit_id<=Unit.ID_GROUND_BOMBER)
				{
					Unit u = new Unit(unit_id,Unit.HEALTH_SPACESHIP,Unit.HEALTH_SPACESHIP,Game.GetPlayer(player).t_ship,UnitFormation_Window.ORGANIC,false);
					u.SetInArmy(true);
					for(int i=0;i<unit_n;i++)units.add(u.Clone());
				}
				// ENTITY_NUMBER gives the army its object name and is incremented right after.
				Army a = (Army)GameLevel.CreateGameObject("ARMY_"+Game.ENTITY_NUMBER, new Army(player,planet,units,travel_n));
				Game.ENTITY_NUMBER++;
				planet.armies.add(a);
			}
		}
		
		if(input.startsWith("SetResources") && input.split(" ").length==12)
		{
			Planet_Surface planet=null;
			for(Star s : Game.GetStars())
			{
				for(Planet p : s.GetPlanets())
				{
					if(p.GetSurface().GetName().equals(input.split(" ")[1]))
					{
						planet=p.GetSurface();
					}
				}
			}
			
			// All ten numbers are parsed before the planet check, so a bad number aborts the
			// command even when the planet name is unknown.
			int 
				manpower=Integer.parseInt(input.split(" ")[2]),
				energy=Integer.parseInt(input.split(" ")[3]),
				dioxygen=Integer.parseInt(input.split(" ")[4]),
				water=Integer.parseInt(input.split(" ")[5]),
				food=Integer.parseInt(input.split(" ")[6]),
				consumer_good=Integer.parseInt(input.split(" ")[7]),
				raw_materials=Integer.parseInt(input.split(" ")[8]),
				metals=Integer.parseInt(input.split(" ")[9]),
				hydrocarbon=Integer.parseInt(input.split(" ")[10]),
				gemstone=Integer.parseInt(input.split(" ")[11]);
			
			if(planet!=null)
			{
				planet.manpower=manpower;
				planet.energy=energy;
				planet.dioxygen=dioxygen;
				planet.water=water;
				planet.food=food;
				planet.consumer_good=consumer_good;
				planet.raws=raw_materials;
				planet.metals=metals;
				planet.hydrocarbon=hydrocarbon;
				planet.gemstone=gemstone;
			}
		}
		
		if(input.startsWith("Save") && input.split(" ").length==2)
		{
			Game.Save("Campaign/", input.split(" ")[1]);
		}
		
		if(input.startsWith("Load") && input.split(" ").length==2)
		{
			// Players and stars are cleared before loading so the loaded campaign replaces the
			// current one.
			Game.GetPlayers().clear();
			Game.GetStars().clear();
			Game.Load("Campaign/", input.split(" ")[1]);
		}
		
		if(input.equals("cmd"))
		{
			// The help lines go through Send, so each is stored and shown in the history; in
			// editor mode each also passes EditorMode, but its placeholders contain spaces or
			// none, so no token count matches and no command runs.
			Send("SetSelectedPlayer <Player Id>");
			Send("SetPlayerName <Player Id> <Name>");
			Send("SetPlayerWealth <Player Id> <Wealth>");
			Send("SetPlanetOwner <Planet Name> <Player Id>");
			Send("SetPlanetName <Planet Name> <New Name>");
			Send("AddTrade <Planet A> <Planet B> <Duration> <Wealth> <Manpower> <Energy> <Water> <Food> <Consumer Goods> <Raw Materials> <Metals> <Hydrocarbon> <Gemstone>");
			Send("AddPlayer <Name> <Species ID> <Color3i> <Color3i> <Color3i>");
			Send("SetPlayerFlag <Player ID> <Color3i> <Color3i> <Color3i>");
			Send("AddUnit <Player ID> <Planet Name> <Unit ID> <Unit Number> <Travel Unit>");
			Send("SetResources <Planet Name> <Manpower> <Energy> <Dioxygen> <Water> <Food> <Consumer Goods> <Raw Materials> <Metals> <Hydrocarbon> <Gemstone>");
			Send("Save<Name>");
			Send("Load<Name>");
		}
	}
}
