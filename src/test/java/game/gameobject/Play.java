package game.gameobject;

import game.engine.GameLevel;
import game.engine.Kernel;
import game.settings.Scene;
import game.settings.Text;

/**
 * Runs the game for the tests as Kernel does: one window and one level, frames on demand, games started as the menus start them.
 */
public class Play
{
	/**
	 * Shared by every test in the run: Start builds it only once, so each test reuses the same
	 * window and level and must clear what the last one left.
	 */
	public static GameLevel level;
	
	public static void Start()
	{
		if (level == null)
		{
			level = Kernel.Initialize();
			Frames(1);
		}
	}
	
	public static void Frames(int n)
	{
		for (int i = 0; i < n; i++)
			Kernel.Frame(level);
	}
	
	/**
	 * A game as the title screen's buttons start it: a campaign (or save) by name as player 0, or the editor when name is null
	 */
	public static void NewGame(String folder, String name, int mode, String pdata)
	{
		Start();
		GameLevel.ClearCurentScene();
		GameLevel.ClearLight();
		Frames(1);
		Game.TL_CAMPAIGN = name;
		// True only for exactly "Campaign/", trailing slash included; a save loaded from "Save/"
		// counts as no campaign.
		Game.TL_ISCAMPAIGN = folder.equals("Campaign/");
		Game.TL_SELECTED_PLAYER = 0;
		Game.TL_PDATA = pdata;
		Game.GAME_MODE = (byte) mode;
		Game.IS_ON_PLANET = false;
		Game.ON_PLANET = null;
		// With a null name (the editor) the last campaign's text stays loaded.
		if (name != null)
			Text.CAMPAIGN_TEXT = Text.GetTextHashMap(Text.language, folder + name + "/text.csv");
		Scene.Load(Scene.GAME);
		Frames(3);
	}
	
	/**
	 * The building editor as the title screen's button opens it
	 */
	public static BuildingEditor BuildingEditor()
	{
		Start();
		GameLevel.ClearCurentScene();
		Frames(1);
		Scene.Load(Scene.BUILDING_EDITOR);
		Frames(2);
		return (BuildingEditor) GameLevel.GetGameObject("BuildingEditor");
	}
	
	/**
	 * A private field of a window, by name (its buttons, text fields, state)
	 */
	@SuppressWarnings("unchecked")
	public static <T> T Get(Object owner, String field)
	{
		try
		{
			// Looks only in the object's own class, so a field declared in a parent class fails as
			// a RuntimeException.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (T) f.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * A button released under the mouse: its next Return() is true, as after a click
	 */
	public static void Press(Object button)
	{
		try
		{
			java.lang.reflect.Field out = button.getClass().getDeclaredField("out");
			out.setAccessible(true);
			out.set(button, true);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * A private method of a window, run as its GUI runs it; what it throws is thrown as it is
	 */
	public static void Call(Object owner, String method)
	{
		try
		{
			// Finds no-argument methods only.
			java.lang.reflect.Method m = owner.getClass().getDeclaredMethod(method);
			m.setAccessible(true);
			m.invoke(owner);
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			throw (RuntimeException) e.getCause();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The first planet whose surface has this name, or null when no star has one.
	 */
	public static Planet Planet(String surface_name)
	{
		for (Star star : Game.GetStars())
		{
			for (Planet planet : star.GetPlanets())
			{
				if (planet.GetSurface().GetName().equals(surface_name))
					return planet;
			}
		}
		return null;
	}
}
