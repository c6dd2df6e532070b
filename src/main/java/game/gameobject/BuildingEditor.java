/*
 * A building editor. The object itself is a semi-transparent grid plane whose height follows the
 * mouse wheel. Icon buttons spawn cube or pyramid BE_Part objects, and a bottom bar holds the
 * name, Save, the RGB fields, Set Color and Quit. Clicking a tile on the texture map at the top
 * right stores x_tile and y_tile and retextures part_clicked. The public statics let other objects
 * read and set the current height, selection and tile. Save merges all parts into one OBJ under
 * Building/, the folder BuildingSelector lists and Building loads from.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.InputUtilities;
import game.engine.Light;
import game.engine.MathUtilities;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.HorizontalLayout;
import game.engine.gui.IconButton;
import game.engine.gui.TextInput;
import game.settings.Graphics;
import game.settings.Scene;

import java.util.ArrayList;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class BuildingEditor extends Mesh{
	
	/**
	 * Also sets the light height and the plane scale (16/4 = 4).
	 */
	public final static float GRID_SIZE = 16;
	
	private HorizontalLayout bottom_layout;
        
        /**
         * Height in world units; the GUI shows it times 4, in quarter-unit steps.
         */
        public static float HEIGHT = 0f;
	public static BE_Part part_clicked;
	
	private IconButton cube;
	private IconButton pyramid;
	private Button save_building;
	private Button quit;
	private Light light = new Light(new Vector3f(-5f, GRID_SIZE, 5f), new Color4i(255,255,255,255), 1.0f, 100f);
	private TextInput name;
	private Button set_color;
	private static TextInput ti_red,ti_green,ti_blue;
	
	
	/**
	 * Column and row of the selected tile on the texture map, counted in TILE_SIZE pixels.
	 */
	public static int x_tile = 0;
	public static int y_tile = 0;
        
        /**
         * Parts in creation order. Save merges them in this order, and the list size gives each
         * new part's object name.
         */
        private ArrayList<BE_Part> meshes;
	
	public BuildingEditor(){
		//Set the light
		GameLevel.SetLight("editor_light", light);
		
		//Set position
		Position = new Vector3f(0,0,0);
                // Reset here because the static value persists between editor sessions.
                HEIGHT = 0f;
		
		//Set the mesh
		SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = LoadOBJ("res/mesh/plane.obj");
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("PLAIN_QUAD_16_50ALPHA"));
		SetShader("default");
		SetScale(new Vector3f(GRID_SIZE/4f,GRID_SIZE/4f,GRID_SIZE/4f));
		SetRender(true);
		
		Generate();
                
                //Create the list;
                meshes = new ArrayList<BE_Part>();
		
		//Create the GUI
                cube = GUI.IconButton(new Rect(4,4,128,128),Graphics.Get("MESH_CUBE"));
                pyramid = GUI.IconButton(new Rect(4,136,128,128),Graphics.Get("MESH_PYRAMID"));

                GameLevel.CreateGameObject("IB_CreateCube", cube);
                GameLevel.CreateGameObject("IB_CreatePyramid", pyramid);
		
		save_building = GUI.Button(new Rect(0,0,256,32),"Save","normal","medium");
		GameLevel.CreateGameObject("B_Save", save_building);
		quit = GUI.Button(new Rect(0,0,256,32),"Quit","normal","medium");
		GameLevel.CreateGameObject("B_Quit", quit);
		name = GUI.TextInput(new Rect(0,0,0,0),"Untitled Building");
		GameLevel.CreateGameObject("TI_name", name);
		set_color = GUI.Button(new Rect(0,0,256,32),"Set Color","normal","medium");
		ti_red = GUI.TextInput(new Rect(0,0,64,0),"255"); ti_green = GUI.TextInput(new Rect(0,0,64,0),"255"); ti_blue = GUI.TextInput(new Rect(0,0,64,0),"255");
		ti_red.SetMode(TextInput.NUMBER);
		ti_green.SetMode(TextInput.NUMBER);
		ti_blue.SetMode(TextInput.NUMBER);
		GameLevel.CreateGameObject("TI_setcolor", set_color);
		GameLevel.CreateGameObject("TI_red", ti_red);
		GameLevel.CreateGameObject("TI_green", ti_green);
		GameLevel.CreateGameObject("TI_blue", ti_blue);
                
                //Create Layout
		bottom_layout = new HorizontalLayout(new GUIElement[]{name,save_building,ti_red,ti_green,ti_blue,set_color,quit});
                // Slots 2, 3 and 4 of the layout array are the red, green and blue fields.
                bottom_layout.FixedWidth(2);
		bottom_layout.FixedWidth(3);
		bottom_layout.FixedWidth(4);
		
		//Set tile
		x_tile = 0;
		y_tile = 0;
	}
	
	public void Start(){
	}
	
	public void Update(){
		//Move the camera and change the height with the mouse wheel
		Camera.BasicMove(0.05f, 2.0f);
                // Each wheel delta is divided by 360 and rounded with a 0.25 step. The plane sits
                // 0.01 below HEIGHT.
                HEIGHT += MathUtilities.Round((Mouse.getDWheel()/360f),0.25f);
                Position.y = HEIGHT-0.01f;
		
		//Select the texture tile clicked on the texture map
		if(InputUtilities.GetClicked(new Rect(Display.getWidth()-Graphics.Get("TEXTURE_MAP").GetImage().getWidth()-6,6,Graphics.Get("TEXTURE_MAP").GetImage().getWidth(),Graphics.Get("TEXTURE_MAP").GetImage().getHeight()))){
                    // The map is drawn 6 pixels from the right and top edges. y flips the mouse's
                    // bottom-up coordinate to top-down before removing that margin.
                    int x = (Mouse.getX() - (Display.getWidth()-Graphics.Get("TEXTURE_MAP").GetImage().getWidth()-6));
                    int y = Display.getHeight() - Mouse.getY() - 6;
                    // With a tile size of 16, x 17 gives (17-1)/16 = 1. x 0 gives -1/16, which is
                    // 0 in integer division.
                    x_tile = (x-1) / BE_Part.TILE_SIZE;
                    y_tile = (y-1) / BE_Part.TILE_SIZE;
                    // The new tile is stored even with no part selected; it is applied only to a
                    // selected part.
                    if(part_clicked != null){
                        part_clicked.SetUVTile(x_tile, y_tile);
                        part_clicked.SetUV();
                    }
                }
	}
        
	public void GUI(){
	    //Mesh cube
            if(cube.Return()){
                // Parts are named "BE_Part" followed by the current count, so the first is
                // BE_Part0.
                meshes.add((BE_Part) GameLevel.CreateGameObject("BE_Part"+meshes.size(),new BE_Part("cube")));
            }
            if(pyramid.Return()){
                meshes.add((BE_Part) GameLevel.CreateGameObject("BE_Part"+meshes.size(),new BE_Part("pyramid")));
            }

            GUI.Text(new Vector2f(4,268), "y : "+(HEIGHT*4), "normal", "medium", "#00aaee");


            //Show the menu
            GUI.StartWindow(new Rect(0,Display.getHeight()-32,Display.getWidth(),32));
            bottom_layout.Apply();
            //Name & Save button
            name.Return();
            if(save_building.Return()){
                Save("Building/");
            }
            if(quit.Return()){
                Quit();
            }
            //Set color red|green|blue & Setter Button
            ti_red.Return(); ti_green.Return(); ti_blue.Return();
            if(set_color.Return()){
                    SetColor();
            }
            GUI.EndWindow();

            //Set the texture in the scene
            GUI.Image(new Rect(Display.getWidth()-Graphics.Get("TEXTURE_MAP").GetImage().getWidth()-6,6,Graphics.Get("TEXTURE_MAP").GetImage().getWidth(),Graphics.Get("TEXTURE_MAP").GetImage().getHeight()), Graphics.Get("TEXTURE_MAP"));
            // The cursor is drawn 2 pixels up and left of its tile, using -8 and 4 against the
            // map's -6 and 6.
            GUI.Image(new Rect(Display.getWidth()-Graphics.Get("TEXTURE_MAP").GetImage().getWidth()-8+(x_tile*BE_Part.TILE_SIZE),4+(y_tile*BE_Part.TILE_SIZE),Graphics.Get("TEXTURE_MAP_CURSOR").GetImage().getWidth(),Graphics.Get("TEXTURE_MAP_CURSOR").GetImage().getHeight()), Graphics.Get("TEXTURE_MAP_CURSOR"));
        }
	
	/**
	 * Multiplying positions by 4 undoes the 0.25 world scale, so a part at x 0.5 is written at
	 * mesh x 2. Each part's indices are shifted by the vertices written before it: if the first
	 * part has 8 vertices, the second part's index 0 becomes 8. Each vertex takes its part's
	 * material colour.
	 */
	public void Save( String folder){
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		
		int n_vertex = 0;
                
		for(BE_Part m : meshes){
			for(Vertex v: m.GetVertices()){
				Vector3f pos = new Vector3f(
						v.GetPosition().x * (m.GetSecondaryScale().x) + (m.Position.x*4),
						v.GetPosition().y * (m.GetSecondaryScale().y) + (m.Position.y*4),
						v.GetPosition().z * (m.GetSecondaryScale().z) + (m.Position.z*4));
                Vertex nv = new Vertex(pos,m.GetMaterialColor(),v.GetTexCoord(),v.GetNormal());
				vertices.add(nv);
			}
			for(Integer i : m.GetIndices()){
				indices.add(i+n_vertex);
			}
			n_vertex += m.GetVertices().size();
		}
		
		Mesh.SaveOBJ(vertices, indices, folder+name.GetReturn()+".obj", true);
	}
	
	/**
	 * Removes the editor light and every object in the scene before loading the main scene.
	 */
	private void Quit(){
		//Delete the light
		GameLevel.DeleteLight("editor_light");
		//Clean the scene
		GameLevel.ClearCurentScene();
		//Load the first scene
		Scene.Load(Scene.MAIN);
	}
	
	/**
	 * Requires part_clicked to be set; copies its colour into the three fields.
	 */
	public static void RefreshColor(){
		ti_red.SetReturn(part_clicked.GetMaterialColor().r+"");
		ti_green.SetReturn(part_clicked.GetMaterialColor().g+"");
		ti_blue.SetReturn(part_clicked.GetMaterialColor().b+"");
	}
	
	private static void SetColor(){
		//the fields take digits only: an empty one sets nothing, and a colour goes up to 255
		if(part_clicked == null || ti_red.GetReturn().isEmpty() || ti_green.GetReturn().isEmpty() || ti_blue.GetReturn().isEmpty()){
			return;
		}
		// Alpha is always 255; a typed 300 becomes 255.
		part_clicked.SetMaterialColor(new Color4i(Math.min(255, Integer.parseInt(ti_red.GetReturn())),
												  Math.min(255, Integer.parseInt(ti_green.GetReturn())),
												  Math.min(255, Integer.parseInt(ti_blue.GetReturn())),
												  255));
	}
}
