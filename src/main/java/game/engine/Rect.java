/*
 * An axis-aligned rectangle, given by its corner (x, y) and its width and height.
 */
package game.engine;

public class Rect
{
	public float x;
	public float y;
	public float w;
	public float h;
	
	public Rect(float x, float y, float w, float h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
