/*
 * Places a building mesh on the current planet's surface, loaded from "Building/<name>.obj" or
 * from OBJ text. While it is not installed, each Update claims the shared construction state and
 * runs DragAndDrop, which moves the mesh to the quarter-unit grid under the mouse. On a click or
 * Enter, DragAndDrop checks the surface matrix: the footprint must lie inside the construction
 * area, every cell must be ENABLE, and a ROAD must touch the outer border. Offline it then fills
 * the cells, charges GetPrice and applies Installation. In multiplayer it sends a BUILDING message
 * and deletes the local object. A CubeLimit mesh, made in Start, shows the footprint while
 * placing.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.MathUtilities;
import game.engine.Output;
import game.engine.SocketUtilities;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;
import game.settings.Text;

import org.lwjgl.input.Keyboard;

public class Building extends Mesh{

	//Building list
        public final static byte City_Center = 0;
	public final static byte Habitation = 1;
	public final static byte Power_plant = 2;
	public final static byte Dioxygen = 3;
	public final static byte Water_ps = 4;
	public final static byte Exploitation = 5;
	public final static byte Derrick = 6;
	public final static byte Greenhouse = 7;
	public final static byte Factory = 8;
	public final static byte Laboratory = 9;
	public final static byte University = 10;
	public final static byte Barrack = 11;
	public final static byte Spatioport = 12;
	public final static byte Nuclear = 13;
	/**
	 * Count of the ids 0 to 13 above.
	 */
	public final static byte BUILDING_NUMBER = 14;
	
	//Statistiques
	public final static float PRODUCTION_RATIO = 0.87f;
	public final static float CONSUMPTION_RATIO = 0.17f;
	/**
	 * Price per cubic unit of the mesh's bounding box, added by GetPrice on top of the base price
	 * for the id.
	 */
	public final static float M_CUBE_PRICE = 8.0f;
	
	//General Informations
	public static boolean CONSTRUCTION_MODE = false;
	/**
	 * These are shared by every building. An uninstalled building sets them on each Update. They
	 * are cleared by that same building once it is installed, by Escape, or after a network send.
	 * Every CubeLimit on the current planet renders while CONSTRUCTION_MODE is true.
	 */
	public static Building CONSTRUCTION_BUILDING = null;
	
	public Vector3f delta_pos;	
	
	//Private Parameters
	private boolean installed;
	/**
	 * Grid cell coordinates in the surface matrix, four cells per unit: a snapped x of 3.5 gives
	 * cell 14.
	 */
	private int ps_x,ps_z;
	private String name;
	private byte id;
	/**
	 * Set when dragging starts; the CubeLimit is only shown while this equals Game.ON_PLANET.
	 */
	private Planet planet;
	
	
	private CubeLimit cube_limit;
	
	public Building(boolean installed, String name, byte id){
		//Set the installed state
		this.installed = installed;
		//Set the position
		this.delta_pos = new Vector3f(0.0f,0.0f,0.0f);
                //Set the ID and Name
                this.name = name;
                this.id = id;
		
		//Create the mesh
		SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = LoadOBJ("Building/" + name + ".obj");
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("TEXTURE_MAP"));
		SetShader("default");
		SetScale(new Vector3f(0.25f,0.25f,0.25f));
		SetRender(true);
		
		Generate();
	}
        
	/**
	 * Builds the mesh from OBJ text passed in data rather than from a file; otherwise the same as
	 * the first constructor.
	 */
	public Building(boolean installed, String name,String data, byte id){
		//Set the installed state
		this.installed = installed;
		//Set the position
		this.delta_pos = new Vector3f(0.0f,0.0f,0.0f);
                //Set the ID and Name
                this.name = name;
                this.id = id;
		
		//Create the mesh
		SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = LoadOBJAsString(data,1.0f,1.0f);
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("TEXTURE_MAP"));
		SetShader("default");
		SetScale(new Vector3f(0.25f,0.25f,0.25f));
		SetRender(true);
		
		Generate();
	}
	
	/**
	 * Creates the CubeLimit sized from GetSize, named after this object's level name plus
	 * "_cubelimit". Update reads cube_limit without a null check, so Start must run before Update.
	 */
	@Override
	public void Start() {
		//Create the cube limit
		cube_limit = (CubeLimit) GameLevel.CreateGameObject(GameLevel.GetName(this)+"_cubelimit", new CubeLimit(GetSize()));
	}
	
	@Override
	public void Update() {
		if(!installed){
			CONSTRUCTION_MODE = true;
			CONSTRUCTION_BUILDING = this;
			//Drag And Drop
			DragAndDrop();
		}else{
			// Only the building that claimed construction mode releases it, so an installed
			// building never cancels another building's placement.
			if(CONSTRUCTION_BUILDING != null && CONSTRUCTION_BUILDING == this){
				CONSTRUCTION_MODE = false;
				CONSTRUCTION_BUILDING = null;
			}
		}
		
		//Update the cube_limit
		if(planet != null && planet.equals(Game.ON_PLANET)){
			// The cube follows this building and is visible only while some building is being
			// placed.
			cube_limit.Render = CONSTRUCTION_MODE;
			cube_limit.Position = this.Position;
		}else{
			cube_limit.Render = false;
		}
	}
	
	@Override
	public void GUI() {
	}
	
	private void DragAndDrop(){
		//Set planet
		planet = Game.ON_PLANET;
		
		//Set the position 
		Vector3f pos = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, 2.5f);
		// Stays at zero when the planet has no surface, so no offset is added.
		Vector3f dpos = new Vector3f(0,0,0);
		if(Game.ON_PLANET.GetSurface() != null){
			dpos = Game.ON_PLANET.GetSurface().Position;
		}
		// Rounds with a 0.25 step, then adds the fractional part of the surface position so the
		// grid lines up with the surface. For a surface at x 10.5 the offset is 0.5; Java's %
		// keeps the sign, so x -10.5 gives -0.5.
		pos.x = MathUtilities.Round(pos.x, 0.25f) + dpos.x%1f;
		pos.z = MathUtilities.Round(pos.z, 0.25f) + dpos.z%1f;
		// The cast truncates toward zero, so negative positions round toward the origin.
		ps_x = (int) (pos.x * 4);
		ps_z = (int) (pos.z * 4);
		
		//Set position
		Position = pos;
		
		//Construct : (Install)
		if(Input.GetMouseDown(0) || Input.GetKeyDown(Keyboard.KEY_RETURN)){
			//Check if the building can be installed!
			if(Game.ON_PLANET.GetSurface().InConstructionMatrix(ps_x, ps_z, (int)GetSize().x, (int)GetSize().z)
			&& Game.ON_PLANET.GetSurface().MatrixIsFilledWith(Planet_Surface.ENABLE, ps_x, ps_z, (int) GetSize().x, (int) GetSize().z)
			&& Game.ON_PLANET.GetSurface().HaveIDinExtBorder(Planet_Surface.ROAD, ps_x, ps_z, (int) GetSize().x, (int)  GetSize().z)){
				// In a network game no matrix fill, payment or Installation happens here; only the
				// message is sent.
				if(Game.GAME_MODE == Game.MULTI_SERVER || Game.GAME_MODE == Game.MULTI_CLIENT){
					//Send the building data over the network
					String building_data = Output.GetFileAsString("Building/" + name + ".obj").replace(" ", "_").replace("\n", "%%");
					// The message is space-separated: BUILDING, name, OBJ text, id, cell x, cell
					// z, surface object name, player id, then "/;". Spaces in the OBJ text were
					// turned into "_" and newlines into "%%" above, so the whole mesh stays one
					// field.
					String data = "BUILDING "+
					name.replace(" ", "_") +
					" "+
					building_data +
					" "+
					id+
					" "+
					((int)(Position.x*4))+
					" "+
					((int)(Position.z*4))+
					" "+
					GameLevel.GetName(Game.ON_PLANET.GetSurface())+" "+
                                        Game.GetSelectedPlayerID() +
					" "+
					"/;";
					// A client queues the message for sending, while the server appends it to
					// StoredData.
					if(Game.GAME_MODE == Game.MULTI_CLIENT){
						SocketUtilities.AddToClientSend(data);
					}else{
						SocketUtilities.StoredData += data;
					}
					
                                        //Remove the building
                                        Game.ENTITY_NUMBER--;
                                        // The local placeholder is removed from the surface list
                                        // and the level, along with its cube.
                                        Game.ON_PLANET.GetSurface().building.remove(this);
                                        GameLevel.DeleteGameObject(this);
                                        GameLevel.DeleteGameObject(cube_limit);
                                        CONSTRUCTION_MODE = false;
                                        CONSTRUCTION_BUILDING = null;
				}else{
					//Fill the matrix
					Game.ON_PLANET.GetSurface().FillMatrix(Planet_Surface.OCCUPY, ps_x, ps_z, (int)GetSize().x, (int)GetSize().z);
					//Pay the price
                                        Game.GetPlayer(Game.GetSelectedPlayerID()).wealth -= GetPrice(this);
                                        //Apply the building's installation effects
					Installation();
				}
				// Set in both modes; offline, the next Update sees this and releases construction
				// mode.
				installed = true;
			}else if(!Game.ON_PLANET.GetSurface().HaveIDinExtBorder(Planet_Surface.ROAD, ps_x, ps_z, (int) GetSize().x, (int)  GetSize().z)){
				//No Road
				InGameGUI.error_message = Text.Get(Text.GUI_TEXT, "TX_NOROAD");
			}else{
				//No Constructable
				InGameGUI.error_message = Text.Get(Text.GUI_TEXT, "TX_NOTBUILDABLE");
			}
		}
		// Checked every frame while placing, whether or not a click happened. It uses the held-key
		// state rather than a key-down event.
		if(Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)){
			Game.ON_PLANET.GetSurface().RemoveBuilding(this);
			GameLevel.DeleteGameObject(cube_limit);
			GameLevel.DeleteGameObject(this);
			CONSTRUCTION_MODE = false;
			CONSTRUCTION_BUILDING = null;
		}
	}
	
	/**
	 * Base price comes from the id; City_Center and unknown ids give 0. The volume term is a
	 * float, and += casts the sum back to int. A Habitation with a 1×2×1 box costs 50 + 2×8 = 66.
	 * A volume of 0.3 adds 2.4, which truncates.
	 */
	public static int GetPrice(Building b){
		int price = 0;
		if(b.id == Building.Habitation) price = 50;
		if(b.id == Building.Power_plant) price = 100;
		if(b.id == Building.Dioxygen) price = 250;
		if(b.id == Building.Water_ps) price = 100;
		if(b.id == Building.Greenhouse) price = 50;
		if(b.id == Building.Factory) price = 500;
		if(b.id == Building.Exploitation) price = 50;
		if(b.id == Building.Derrick) price = 500;
		if(b.id == Building.Spatioport) price = 1000;
		if(b.id == Building.Laboratory) price = 1200;
		if(b.id == Building.University) price = 800;
		if(b.id == Building.Barrack) price = 1500;
		if(b.id == Building.Nuclear) price = 2500;
		// Add the metal price for each cube of volume
		price += b.GetSize().x*b.GetSize().y*b.GetSize().z*M_CUBE_PRICE;
		return price;
	}
        
	/**
	 * Only a City_Center has an effect: it makes the selected player the surface's owner.
	 */
	private void Installation(){
            if(id == Building.City_Center){
                Game.ON_PLANET.GetSurface().SetOwner(Game.GetSelectedPlayerID());
            }
        }
        
	//Methods
	public Vector3f GetSize(){
		// Min and max start at 0, so the box always includes the origin. Vertices with x from 1 to
		// 3 give a width of 3, not 2. An empty vertex list gives a size of zero.
		float ux=0.0f; float vx=0.0f;
		float uy=0.0f; float vy=0.0f;
		float uz=0.0f; float vz=0.0f;
		for(Vertex v : GetVertices()){
			Vector3f p = v.GetPosition();
			if(vx<p.x){vx=p.x;}
			if(vy<p.y){vy=p.y;}
			if(vz<p.z){vz=p.z;}
			if(ux>p.x){ux=p.x;}
			if(uy>p.y){uy=p.y;}
			if(uz>p.z){uz=p.z;}
		}
		Vector3f size = new Vector3f(vx-ux,vy-uy,vz-uz);
		return size;
	}
	
	//Getter
		//Return the id
		public byte GetID(){
			return id;
		}
		//Return the name
		public String GetName(){
			return name;
		}
		//return installed
		public boolean IsInstalled(){
			return installed;
		}
        
        /**
         * A green, half-transparent cube showing the footprint. Its scale is a quarter of the
         * building's size, the same 0.25 factor applied to the building mesh. Its hooks are empty
         * because the owning Building moves and shows it.
         */
        public class CubeLimit extends Mesh{
            public CubeLimit(Vector3f size){
                SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = LoadOBJ("res/mesh/cube.obj");
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("PLAIN_QUAD"));
		SetShader("default");
		SetScale(new Vector3f(size.x/4f,size.y/4f,size.z/4f));
		SetRender(true);
                SetMaterialColor(new Color4i(0,255,0,128));
                
                Generate();
            }

            @Override
            public void Start() {}

            @Override
            public void Update() {}

            @Override
            public void GUI() {}
        }
}
