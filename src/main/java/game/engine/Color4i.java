/*
 * Holds a colour as four integer channels from 0 to 255, and GetFloat divides each by 255 to give
 * the 0 to 1 floats OpenGL takes.
 */
package game.engine;

public class Color4i
{
	public int r;
	public int g;
	public int b;
	public int a;
	
	public Color4i(int r, int g, int b, int a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	public float[] GetFloat()
	{
		return new float[]{r / 255f, g / 255f, b / 255f, a / 255f};
	}
}
