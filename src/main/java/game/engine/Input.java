package game.engine;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * <b>Input:</b></br>
 * Keyboard and mouse of the current frame: keys and buttons held, pressed or released in this frame, and the characters typed.
 */
public class Input
{
	private static boolean[] keys_down = new boolean[Keyboard.KEYBOARD_SIZE];
	private static boolean[] mouse_previous = new boolean[3];
	private static boolean[] mouse_current = new boolean[3];
	
	private static String alpha = "";
	private static String number = "";
	private static String special_char = "";
	private static String azerty_accents = "";
	
	/**
	 * Reads the keyboard events and the mouse buttons once a frame
	 */
	public static void Update()
	{
		// A fresh array every frame, so GetKeyDown holds only in the frame whose press event is
		// read.
		keys_down = new boolean[Keyboard.KEYBOARD_SIZE];
		alpha = "";
		number = "";
		special_char = "";
		azerty_accents = "";
		
		while(Keyboard.next())
		{
			if(Keyboard.getEventKeyState())
			{
				keys_down[Keyboard.getEventKey()] = true;
				
				char c = Keyboard.getEventCharacter();
				
				// Non-ASCII letters such as accented ones are tested first, before the plain
				// letter branch can take them.
				if(Character.isLetter(c) && c > 127) azerty_accents += c;
				else if(Character.isLetter(c)) alpha += c;
				else if(Character.isDigit(c)) number += c;
				else if(c >= ' ' && c < 127) special_char += c;
				
				// one key a frame: the following keys wait in the queue, so that characters, return and backspace keep their order
				break;
			}
		}
		
		for(int b = 0; b < mouse_current.length; b++)
		{
			// The previous state is copied before the new read, so GetMouseDown and GetMouseUp are
			// true for exactly one frame per change.
			mouse_previous[b] = mouse_current[b];
			mouse_current[b] = Mouse.isButtonDown(b);
		}
	}
	
	public static boolean GetKey(int key)
	{
		// Live state from LWJGL, not tied to this frame's events.
		return Keyboard.isKeyDown(key);
	}
	
	public static boolean GetKeyDown(int key)
	{
		return keys_down[key];
	}
	
	public static boolean GetMouse(int button)
	{
		return mouse_current[button];
	}
	
	public static boolean GetMouseDown(int button)
	{
		return mouse_current[button] && !mouse_previous[button];
	}
	
	public static boolean GetMouseUp(int button)
	{
		return !mouse_current[button] && mouse_previous[button];
	}
	
	public static String GetAlpha()
	{
		return alpha;
	}
	
	public static String GetNumber()
	{
		return number;
	}
	
	public static String GetSpecialChar()
	{
		return special_char;
	}
	
	public static String GetAzertyAccents()
	{
		return azerty_accents;
	}
}
