/*
 * Keeps named game objects in one live map per scene plus a static map that stays across scene
 * switches, and drives them each frame. Create, delete and render-flag calls only queue entries in
 * pending maps. Update first applies any scene switch from LoadScene, then merges and starts new
 * objects, removes deleted ones, applies the flags and updates every object. GUI and Renderer walk
 * the current scene's live map, then the static map, skipping objects whose Render is false. The
 * constructor allocates every map, so it must run before any static method is used.
 */
package game.engine;

import game.engine.gameobject.GameObject;
import game.engine.gui.GUI;
import game.engine.gui.GUISkin;
import game.gameobject.Event;
import game.settings.Graphics;
import game.settings.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.lwjgl.input.Mouse;

public class GameLevel
{
	/**
	 * Index into every per-scene array; all lookups and queues use it.
	 */
	public static int CURRENT_SCENE;
	
	/**
	 * Set by LoadScene and consumed at the start of the next Update.
	 */
	protected static int		SCENE_TO_LOAD;
	protected static boolean	CHANGE_SCENE;
	
	/**
	 * Indexed by scene number. Insertion order sets the order of Update, GUI and Renderer calls,
	 * and a scene left through LoadScene keeps its objects.
	 */
	protected static LinkedHashMap<String, GameObject>[] gameObjects;
	protected static LinkedHashMap<String, GameObject> staticGameObjects;
	
	/**
	 * Objects created since the last Update, merged at its start.
	 */
	protected static LinkedHashMap<String, GameObject>[] list_gameObjects;
	protected static LinkedHashMap<String, GameObject> list_staticGameObjects;
	
	/**
	 * Objects queued for removal, dropped after new ones are started.
	 */
	protected static LinkedHashMap<String, GameObject>[] destroy_list_gameObjects;
	protected static LinkedHashMap<String, GameObject> destroy_list_staticGameObjects;
	
	protected static LinkedHashMap<String, Boolean>[] list_render_gameObjects;
	protected static LinkedHashMap<String, Boolean> list_render_staticGameObjects;
	
	protected static HashMap<String, Light> lights;
	protected static HashMap<String, SpotLight> spot_lights;
	
	public GameLevel()
	{
		GUI.SetHoverText("", "");
		
		GUISkin skin = new GUISkin();
		
		skin.box = Graphics.Get("BOX");
		skin.box_text = "#ffffff";
		
		skin.button_normal = Graphics.Get("BUTTON_NORMAL");
		skin.button_hover = Graphics.Get("BUTTON_HOVER");
		skin.button_active = Graphics.Get("BUTTON_ACTIVE");
		skin.button_text_normal = "#ffffff";
		skin.button_text_active = "#000000";
		
		skin.toggle_normal = Graphics.Get("TOGGLE_NORMAL");
		skin.toggle_hover = Graphics.Get("TOGGLE_HOVER");
		skin.toggle_active = Graphics.Get("TOGGLE_ACTIVE");
		skin.toggle_bool = Graphics.Get("TOGGLE_BOOL");
		skin.toggle_color_active = new Color4i(255, 255, 255, 255);
		skin.toggle_color_unactive = new Color4i(0, 0, 0, 0);
		
		skin.icon_normal = new Color4i(230, 230, 230, 255);
		skin.icon_hover = new Color4i(255, 255, 255, 255);
		skin.icon_active = new Color4i(210, 210, 210, 255);
		
		skin.slider_background = Graphics.Get("SLIDER_BACKGROUND");
		skin.slider_normal = Graphics.Get("SLIDER_NORMAL");
		skin.slider_hover = Graphics.Get("SLIDER_HOVER");
		skin.slider_active = Graphics.Get("SLIDER_ACTIVE");
		
		skin.window_title = Graphics.Get("WINDOW_TITLE");
		skin.window_content = Graphics.Get("WINDOW_CONTENT");
		
		skin.text_input_normal = Graphics.Get("TEXT_INPUT_NORMAL");
		skin.text_input_hover = Graphics.Get("TEXT_INPUT_HOVER");
		skin.text_input_active = Graphics.Get("TEXT_INPUT_ACTIVE");
		
		GUI.Initialize(skin);
		GUI.SetFont("FiraMono-Regular", "FiraMono-Bold");
		
		gameObjects = new LinkedHashMap[Scene.SCENE_NUMBER];
		
		list_gameObjects = new LinkedHashMap[Scene.SCENE_NUMBER];
		destroy_list_gameObjects = new LinkedHashMap[Scene.SCENE_NUMBER];
		
		list_render_gameObjects = new LinkedHashMap[Scene.SCENE_NUMBER];
		
		for(int i = 0; i < Scene.SCENE_NUMBER; i++)
		{
			gameObjects[i] = new LinkedHashMap<String, GameObject>();
			
			list_gameObjects[i] = new LinkedHashMap<String, GameObject>();
			destroy_list_gameObjects[i] = new LinkedHashMap<String, GameObject>();
			
			list_render_gameObjects[i] = new LinkedHashMap<String, Boolean>();
		}
		
		staticGameObjects = new LinkedHashMap<String, GameObject>();
		
		list_staticGameObjects = new LinkedHashMap<String, GameObject>();
		destroy_list_staticGameObjects = new LinkedHashMap<String, GameObject>();
		
		list_render_staticGameObjects = new LinkedHashMap<String, Boolean>();
		
		lights = new HashMap<String, Light>();
		spot_lights = new HashMap<String, SpotLight>();
		
		Camera.Initialize(new Vector3f(0, 0, 0), 90, 90);
		
		// If Scene.Load registers objects through CreateGameObject, they are queued under whatever
		// CURRENT_SCENE holds at this point.
		Scene.Load(Scene.MAIN);
		
		GUI.SetCursor(Graphics.Get("CURSOR"), new Vector2f(12, 19), new Vector2f(0, 0));
	}
	
	public void Update()
	{
		if(CHANGE_SCENE == true)
		{
			// Scene.Load runs only for a scene with no live objects, and only the live map is
			// checked, not the pending one. A scene entered before keeps its state.
			if(gameObjects[SCENE_TO_LOAD].isEmpty())
			{
				CreateScene();
			}
			else
			{
				SetCurrentScene();
			}
			
			CHANGE_SCENE = false;
		}
		
		// - Add Everything To List
		
		ArrayList<String> go_key = new ArrayList<String>();
		// Keys are collected so Start runs after the pending maps are cleared. An object created
		// inside Start then stays queued for the next frame instead of being wiped by the clear.
		ArrayList<String> sgo_key = new ArrayList<String>();
		
		for(String go : list_gameObjects[CURRENT_SCENE].keySet())
		{
			gameObjects[CURRENT_SCENE].put(go, list_gameObjects[CURRENT_SCENE].get(go));
			
			go_key.add(go);
		}
		
		for(String sgo : list_staticGameObjects.keySet())
		{
			staticGameObjects.put(sgo, list_staticGameObjects.get(sgo));
			
			sgo_key.add(sgo);
		}
		
		list_gameObjects[CURRENT_SCENE].clear();
		list_staticGameObjects.clear();
		
		for(String go : go_key)
		{
			GetGameObject(go).Start();
		}
		
		for(String sgo : sgo_key)
		{
			GetStaticGameObject(sgo).Start();
		}
		
		// - Remove destroyed gameobjects
		
		for(String go : destroy_list_gameObjects[CURRENT_SCENE].keySet())
		{
			// Removal follows Start, so a name deleted during a Start call is gone before its
			// first Update.
			gameObjects[CURRENT_SCENE].remove(go);
		}
		
		for(String sgo : destroy_list_staticGameObjects.keySet())
		{
			staticGameObjects.remove(sgo);
		}
		
		destroy_list_gameObjects[CURRENT_SCENE].clear();
		destroy_list_staticGameObjects.clear();
		
		// - Set Render Via List
		
		for(String go : list_render_gameObjects[CURRENT_SCENE].keySet())
		{
			// Flags for names that are not live at this point are discarded by the clear below.
			if(GetGameObject(go) != null)
				GetGameObject(go).Render = list_render_gameObjects[CURRENT_SCENE].get(go);
		}
		
		for(String sgo : list_render_staticGameObjects.keySet())
		{
			if(GetStaticGameObject(sgo) != null)
				GetStaticGameObject(sgo).Render = list_render_staticGameObjects.get(sgo);
		}
		
		list_render_gameObjects[CURRENT_SCENE].clear();
		list_render_staticGameObjects.clear();
		
		// Object calls that create, delete or flag objects only touch the pending maps, so the map
		// this loop walks is not changed while it is walked.
		for(String go : gameObjects[CURRENT_SCENE].keySet())
		{
			// After an object calls LoadScene, the rest of this scene is skipped for the frame;
			// static objects still update.
			if(!CHANGE_SCENE)
				GetGameObject(go).Update();
		}
		
		for(String sgo : staticGameObjects.keySet())
		{
			GetStaticGameObject(sgo).Update();
		}
		
		// Kernel.CleanUp is reached only while an object named TITLE_SCREEN is live in the current
		// scene.
		if(Input.GetKey(org.lwjgl.input.Keyboard.KEY_ESCAPE) && GetGameObject("TITLE_SCREEN") != null)
		{
			Kernel.CleanUp();
		}
	}
	
	public void GUI()
	{
		Kernel.ActiveOrtho();
		
		GUI.Text(new Vector2f(0, 0), "", "normal", "medium", "#ffffff");
		
		for(String go : gameObjects[CURRENT_SCENE].keySet())
		{
			if(GetGameObject(go).Render)
				GetGameObject(go).GUI();
		}
		
		for(String sgo : staticGameObjects.keySet())
		{
			if(GetStaticGameObject(sgo).Render)
				GetStaticGameObject(sgo).GUI();
		}
		
		Event.EventFlash();
		GUI.RenderHoverText();
	}
	
	public void Renderer()
	{
		Camera.MouseToWorld(new Vector2f(Mouse.getX(), Mouse.getY()));
		
		Kernel.ActivePerspective();
		
		for(String go : gameObjects[CURRENT_SCENE].keySet())
		{
			if(GetGameObject(go).Render)
				GetGameObject(go).Renderer();
		}
		
		for(String sgo : staticGameObjects.keySet())
		{
			if(GetStaticGameObject(sgo).Render)
				GetStaticGameObject(sgo).Renderer();
		}
	}
	
	public void Input()
	{
		// Cached so that every reader of InputUtilities.MOUSE_0 sees one value until the next
		// call.
		InputUtilities.MOUSE_0 = Mouse.isButtonDown(0);
	}
	
	public void Camera()
	{
		Camera.Render();
		Camera.Update();
	}
	
	/**
	 * Only records the request, and a second call before Update replaces the first. The scene must
	 * lie from 0 to Scene.SCENE_NUMBER - 1, because Update indexes the arrays with it.
	 */
	public static void LoadScene(int scene)
	{
		SCENE_TO_LOAD = scene;
		CHANGE_SCENE = true;
	}
	
	private static void CreateScene()
	{
		// Set before Scene.Load so that anything the load queues lands in the new scene.
		CURRENT_SCENE = SCENE_TO_LOAD;
		
		Scene.Load(SCENE_TO_LOAD);
	}
	
	private static void SetCurrentScene()
	{
		CURRENT_SCENE = SCENE_TO_LOAD;
	}
	
	public static int GetCurrentScene()
	{
		return CURRENT_SCENE;
	}
	
	/**
	 * Forces Render on and queues the object, which GetGameObject finds only after the next
	 * Update. A name that is already live is then replaced.
	 */
	public static GameObject CreateGameObject(String name, GameObject go)
	{
		go.Render = true;
		list_gameObjects[CURRENT_SCENE].put(name, go);
		
		return go;
	}
	
	/**
	 * Compares with equals against live objects only and queues every name bound to a match. A
	 * null object, or one still pending, queues nothing.
	 */
	public static void DeleteGameObject(GameObject go)
	{
		for(String go_name : gameObjects[CURRENT_SCENE].keySet())
		{
			if(go != null)
			{
				if(gameObjects[CURRENT_SCENE].get(go_name).equals(go))
				{
					destroy_list_gameObjects[CURRENT_SCENE].put(go_name, gameObjects[CURRENT_SCENE].get(go_name));
				}
			}
		}
	}
	
	/**
	 * Queues the name even when nothing live has it; removing a missing key later does nothing.
	 */
	public static void DeleteGameObjectName(String name)
	{
		if(gameObjects[CURRENT_SCENE].get(name) == null)
		{
			System.out.println("d " + name);
		}
		
		destroy_list_gameObjects[CURRENT_SCENE].put(name, gameObjects[CURRENT_SCENE].get(name));
	}
	
	public static GameObject CreateStaticGameObject(String name, GameObject go)
	{
		go.Render = true;
		list_staticGameObjects.put(name, go);
		
		return go;
	}
	
	/**
	 * Matches by identity (==), unlike DeleteGameObject.
	 */
	public static void DeleteStaticGameObject(GameObject go)
	{
		for(String go_name : staticGameObjects.keySet())
		{
			if(staticGameObjects.get(go_name) == go)
			{
				destroy_list_staticGameObjects.put(go_name, staticGameObjects.get(go_name));
			}
		}
	}
	
	/**
	 * Queues every live object; pending ones survive and appear on the next Update.
	 */
	public static void ClearCurentScene()
	{
		for(String go : gameObjects[CURRENT_SCENE].keySet())
		{
			DeleteGameObject(GetGameObject(go));
		}
	}
	
	/**
	 * Linear scan of the current scene's live map. The name must not be null, and names that are
	 * pending or in another scene give null.
	 */
	public static GameObject GetGameObject(String name)
	{
		for(String go : gameObjects[CURRENT_SCENE].keySet())
		{
			if(name.equals(go))
			{
				return gameObjects[CURRENT_SCENE].get(go);
			}
		}
		
		return null;
	}
	
	/**
	 * Identity match; returns the first matching name in insertion order, or null.
	 */
	public static String GetName(GameObject go)
	{
		for(String go_name : gameObjects[CURRENT_SCENE].keySet())
		{
			if(gameObjects[CURRENT_SCENE].get(go_name) == go)
			{
				return go_name;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns live current-scene objects in insertion order; for example, prefix ENEMY_ matches
	 * ENEMY_1 and ENEMY_2 but not BOSS.
	 */
	public static GameObject[] GetGameObjects(String prefix)
	{
		ArrayList<GameObject> go = new ArrayList<GameObject>();
		
		for(String name : gameObjects[CURRENT_SCENE].keySet())
		{
			if(name.startsWith(prefix))
			{
				go.add(gameObjects[CURRENT_SCENE].get(name));
			}
		}
		
		GameObject[] return_go = new GameObject[go.size()];
		
		for(int i = 0; i < return_go.length; i++)
		{
			return_go[i] = go.get(i);
		}
		
		return return_go;
	}
	
	public static ArrayList<GameObject> GetAllGameObject()
	{
		ArrayList<GameObject> go = new ArrayList<GameObject>();
		
		for(String name : gameObjects[CURRENT_SCENE].keySet())
		{
			go.add(gameObjects[CURRENT_SCENE].get(name));
		}
		
		return go;
	}
	
	/**
	 * A null name matches only a null key.
	 */
	public static GameObject GetStaticGameObject(String name)
	{
		for(String go : staticGameObjects.keySet())
		{
			if(go == name || (name != null && name.equals(go)))
			{
				return staticGameObjects.get(go);
			}
		}
		
		return null;
	}
	
	// lights
	
	public static void SetLight(String id_name, Light light)
	{
		lights.put(id_name, light);
	}
	
	/**
	 * Returns the map itself, so changes made by callers alter the registry.
	 */
	public static HashMap<String, Light> GetLights()
	{
		return lights;
	}
	
	public static void DeleteLight(String light_name)
	{
		lights.remove(light_name);
	}
	
	public static void ClearLight()
	{
		lights.clear();
	}
	
	// -- spot lights
	
	public static void SetSpotLight(String id_name, SpotLight light)
	{
		spot_lights.put(id_name, light);
	}
	
	public static HashMap<String, SpotLight> GetSpotLights()
	{
		return spot_lights;
	}
	
	public static void DeleteSpotLight(SpotLight light)
	{
		// Removes one entry whose value equals light, whatever its key.
		spot_lights.values().remove(light);
	}
	
	public static void ClearSpotLight()
	{
		spot_lights.clear();
	}
	
	/**
	 * Applied at the next Update, and only if a live object has this name by then.
	 */
	public static void SetRender(String gameobject, boolean bool)
	{
		list_render_gameObjects[CURRENT_SCENE].put(gameobject, bool);
	}
	
	public static void SetStaticRender(String static_gameobject, boolean bool)
	{
		list_render_staticGameObjects.put(static_gameobject, bool);
	}
}
