package game.engine;

import org.newdawn.slick.Color;

import static org.lwjgl.opengl.GL11.*;

public class DrawSolid
{
	public static final int X_FACE = 0;
	public static final int Y_FACE = 1;
	public static final int Z_FACE = 2;
	/**
	 * Method for drawing plane
	 * @param position origin of the plane
	 * @param u first dimension
	 * @param v second dimension
	 * @param color color of the plane
	 * @param face X,Y or Z
	 */
	public static void Plane(Vector3f position, float u, float v, Color4i color, int face)
	{
		// The push and pop keep this translation from affecting later draws.
		glPushMatrix();

		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		Color.white.bind();
		glTranslatef(position.x, position.y, position.z);
		glColor4f(color.GetFloat()[0], color.GetFloat()[1], color.GetFloat()[2], color.GetFloat()[3]);
		glNormal3f(0.0f, 1.0f, 0.0f);

		glBegin(GL_QUADS);
		
		// The quad lies through position, normal to the named axis; u and v run along the other
		// two axes in order (X: y,z; Y: x,z; Z: x,y). Any other face value emits no vertices.
		if(face == X_FACE)
		{
			glVertex3f(0, 0, 0);
			glVertex3f(0, u, 0);
			glVertex3f(0, u, v);
			glVertex3f(0, 0, v);
		}
		if(face == Y_FACE)
		{
			glVertex3f(0, 0, 0);
			glVertex3f(u, 0, 0);
			glVertex3f(u, 0, v);
			glVertex3f(0, 0, v);
		}
		if(face == Z_FACE)
		{
			glVertex3f(0, 0, 0);
			glVertex3f(0, v, 0);
			glVertex3f(u, v, 0);
			glVertex3f(u, 0, 0);
		}
		
		glEnd();

		glFlush();
		glPopMatrix();
	}
	/**
	 * Method for drawing squared plane
	 * @param position origin of the plane
	 * @param size side length
	 * @param color color of the plane
	 * @param face X,Y or Z
	 */
	public static void SquaredPlane(Vector3f position, float size, Color4i color, int face)
	{
		DrawSolid.Plane(position, size, size, color, face);
	}
	/**
	 * Method for drawing box
	 * @param position origin corner of the box
	 * @param size dimensions of the box
	 * @param color color of the box
	 */
	public static void Box(Vector3f position, Vector3f size, Color4i color)
	{
		// Three faces meet at the origin corner; the other three are the same faces shifted by
		// size along their axis. Example: origin 0, size (2,3,4) puts x faces at x=0 and x=2, each
		// 3 by 4.
		DrawSolid.Plane(position, size.y, size.z, color, X_FACE);
		DrawSolid.Plane(position, size.x, size.z, color, Y_FACE);
		DrawSolid.Plane(position, size.x, size.y, color, Z_FACE);

		Vector3f post_x = new Vector3f(position.x+size.x, position.y, position.z);
		Vector3f post_y = new Vector3f(position.x, position.y+size.y, position.z);
		Vector3f post_z = new Vector3f(position.x,  position.y, position.z + size.z);
		
		DrawSolid.Plane(post_x, size.y, size.z, color, X_FACE);
		DrawSolid.Plane(post_y, size.x, size.z, color, Y_FACE);
		DrawSolid.Plane(post_z, size.x, size.y, color, Z_FACE);
	}
}
