package game.engine;

import game.settings.Graphics;
import game.settings.Sound;
import game.settings.Text;

import java.util.ArrayList;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * <b>Kernel:</b></br>
 * Start of the program: settings, window, frame loop.
 */
public class Kernel
{
	/**
	 * Clearing it ends the loop in main after the current frame.
	 */
	public static boolean ON_GAME;
	
	public static int WIDTH;
	public static int HEIGHT;
	public static boolean FULLSCREEN;
	public static float ANGLE;
	public static float NEAR;
	public static float FAR;
	public static boolean ENABLE_VSYNC;
	public static int LANGUAGE;
	public static boolean KEYBOARD_AZERTY;
	
	public static ArrayList<Vector2f> Screen_Size;
	
	public static void main(String[] args)
	{
		GameLevel level = Initialize();
		ON_GAME = true;
		
		while(ON_GAME && !Display.isCloseRequested())
			Frame(level);
		
		CleanUp();
	}
	
	/**
	 * Settings, window, time, sound, images and texts, then the game level (the title scene)
	 */
	public static GameLevel Initialize()
	{
		// Runs first because InitDisplay reads the size, fullscreen and vsync settings, and
		// Text.Set reads the language.
		LoadSettings();
		InitDisplay();
		Time.Init();
		Sound.Initialize();
		Graphics.Init();
		Text.Set(LANGUAGE);
		
		return new GameLevel();
	}
	
	/**
	 * One frame: input, update, 3D pass, GUI, sound
	 */
	public static void Frame(GameLevel level)
	{
		Input.Update();
		// Cleared before the level draws anything this frame.
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		level.Update();
		
		// the camera's modelview over the perspective, read by the mouse picking before the 3D pass
		ActivePerspective();
		// Resets the modelview so the camera's transform does not pile up across frames.
		GL11.glLoadIdentity();
		level.Camera();
		level.Renderer();
		level.GUI();
		level.Input();
		
		Sound.Update();
		Time.UpdateFrameRate();
		
		Display.update();
		// Caps the loop at 60 frames a second.
		Display.sync(60);
	}
	
	/**
	 * Reads game.setting, the lines in the order Settings_Window writes them
	 */
	public static void LoadSettings()
	{
		// Twelve lines in a fixed order. A missing file reads as "", and a missing or malformed
		// line throws here.
		String[] setting = Output.GetFileAsString("game.setting").split("\n");
		
		WIDTH = Integer.parseInt(setting[0].trim());
		HEIGHT = Integer.parseInt(setting[1].trim());
		FULLSCREEN = Boolean.parseBoolean(setting[2].trim());
		ANGLE = Float.parseFloat(setting[3].trim());
		NEAR = Float.parseFloat(setting[4].trim());
		FAR = Float.parseFloat(setting[5].trim());
		ENABLE_VSYNC = Boolean.parseBoolean(setting[6].trim());
		LANGUAGE = Integer.parseInt(setting[7].trim());
		KEYBOARD_AZERTY = Boolean.parseBoolean(setting[8].trim());
		Sound.SetMasterVolume(Float.parseFloat(setting[9].trim()));
		Sound.VOLUME_BGM = Float.parseFloat(setting[10].trim());
		Sound.VOLUME_SE = Float.parseFloat(setting[11].trim());
	}
	
	/**
	 * Creates the window the first time, then applies size, fullscreen and vsync again
	 */
	public static void InitDisplay()
	{
		try
		{
			// Windowed mode by default; in fullscreen, a listed fullscreen-capable mode of the
			// same size replaces it.
			DisplayMode mode = new DisplayMode(WIDTH, HEIGHT);
			Screen_Size = new ArrayList<Vector2f>();
			
			for(DisplayMode m : Display.getAvailableDisplayModes())
			{
				if(FULLSCREEN && m.getWidth() == WIDTH && m.getHeight() == HEIGHT && m.isFullscreenCapable())
					mode = m;
				
				Vector2f size = new Vector2f(m.getWidth(), m.getHeight());
				// Modes that differ only in depth or refresh rate add their size once.
				if(Screen_Size.stream().noneMatch(size::IsEqual))
					Screen_Size.add(size);
			}
			// Sorted by width, then height: 1280x720, 1280x1024, 1920x1080.
			Screen_Size.sort((a, b) -> a.x != b.x ? Float.compare(a.x, b.x) : Float.compare(a.y, b.y));
			
			Display.setDisplayMode(mode);
			Display.setFullscreen(FULLSCREEN);
			Display.setVSyncEnabled(ENABLE_VSYNC);
			
			// The window is created once; later calls only reapply mode, fullscreen and vsync to
			// it.
			if(!Display.isCreated())
			{
				Display.setTitle("Space strategy");
				Display.create();
			}
		}
		catch(LWJGLException e)
		{
			e.printStackTrace();
		}
		
		// The viewport follows the current window size after each call.
		GL11.glViewport(0, 0, Display.getWidth(), Display.getHeight());
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public static void SetClearColor(Color4i color)
	{
		float[] c = color.GetFloat();
		GL11.glClearColor(c[0], c[1], c[2], c[3]);
	}
	
	/**
	 * Perspective projection for the 3D pass; the modelview (the camera) is kept
	 */
	public static void ActivePerspective()
	{
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The float cast keeps the aspect fractional: 1920/1080 gives 1.78, not 1.
		GLU.gluPerspective(ANGLE, (float) Display.getWidth() / Display.getHeight(), NEAR, FAR);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_BLEND);
	}
	
	/**
	 * Pixel coordinates for the GUI: origin top-left, y down
	 */
	public static void ActiveOrtho()
	{
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Bottom is the height and top is 0, so y grows downward.
		GL11.glOrtho(0, Display.getWidth(), Display.getHeight(), 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		GL11.glDisable(GL11.GL_DEPTH_TEST);
	}
	
	public static void CleanUp()
	{
		Display.destroy();
		Sound.Destroy();
		// Ends the process once the display and sound are released.
		System.exit(0);
	}
}
