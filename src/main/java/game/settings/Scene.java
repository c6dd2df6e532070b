/*
 * Sets up one of three scenes. Load maps a scene id to a private method that positions the static
 * Camera, optionally sets the clear colour, and registers the scene's game objects with GameLevel
 * under fixed names.
 */
package game.settings;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Kernel;
import game.engine.Vector3f;
import game.gameobject.BuildingEditor;
import game.gameobject.Game;
import game.gameobject.Skybox;
import game.gameobject.TitleScreen;

public class Scene{
	/**
	 * Equals the number of scene ids below, 0 through 2.
	 */
	public static final int SCENE_NUMBER = 3;
	
	/***** Scenes of the game *****/
	public static final int MAIN = 0;
	public static final int GAME = 1;
	public static final int BUILDING_EDITOR = 2;
	
	/**
	 * The ids are checked independently, so an id outside 0 to 2 matches nothing and does nothing.
	 */
	public static void Load(int name){
		if(name == MAIN) Main();
		if(name == GAME) Game();
		if(name == BUILDING_EDITOR) BuildingEditor();
	}
	
	private static void Main(){
		Kernel.SetClearColor(new Color4i(6, 8, 17, 255));
		
		// Same view angles as the game scene, but pushed far out along z.
		Camera.position = new Vector3f(-350.0f, 350.0f, 999999.0f);
		Camera.angle_vertical = 180.0f;
		Camera.angle_horizontal = 90.0f;
		
		GameLevel.CreateGameObject("TITLE_SCREEN", new TitleScreen());
		GameLevel.CreateGameObject("skybox1", new Skybox());
	}
	
	private static void Game(){
		Kernel.SetClearColor(new Color4i(6, 8, 17, 255));
		
		Camera.position = new Vector3f(-350.0f, 350.0f, 0.0f);
		Camera.angle_vertical = 180.0f;
		Camera.angle_horizontal = 90.0f;
		
		GameLevel.CreateGameObject("game", new Game());
		
		GameLevel.CreateGameObject("skybox2", new Skybox());
	}
	
	/**
	 * No clear colour is set here, so the editor keeps whichever colour was set last.
	 */
	private static void BuildingEditor(){
		Camera.position = new Vector3f(-2.0f, 2.0f, 2.0f);
		Camera.angle_vertical = 170.0f;
		Camera.angle_horizontal = 90.0f;
		
		GameLevel.CreateGameObject("BuildingEditor", new BuildingEditor());
	}
}
