/*
 * Tests whether the mouse lies inside a Rect, with edges included. Mouse.getY() counts up from the
 * bottom, so it is turned into a top-down y: with a display height of 600, a mouse y of 100
 * becomes 500.
 */
package game.engine;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class InputUtilities
{
	public static boolean MOUSE_0;
	
	public static boolean GetClicked(Rect pos)
	{
		// - x
		if(Mouse.getX() >= pos.x)
		{
			// - y
			if((Mouse.getY() - Display.getHeight()) * -1 >= pos.y)
			{
				// + x
				if(Mouse.getX() <= pos.x + pos.w)
				{
					// + y
					if((Mouse.getY() - Display.getHeight()) * -1 <= pos.y + pos.h)
					{
						// Polls the button directly rather than reading MOUSE_0.
						if(Mouse.isButtonDown(0))
							return true;
					}
				}
			}
		}
		
		return false;
	}
	
	public static boolean IsHover(Rect pos)
	{
		// - x
		if(Mouse.getX() >= pos.x)
		{
			// - y
			if((Mouse.getY() - Display.getHeight()) * -1 >= pos.y)
			{
				// + x
				if(Mouse.getX() <= pos.x + pos.w)
				{
					// + y
					if((Mouse.getY() - Display.getHeight()) * -1 <= pos.y + pos.h)
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
}
