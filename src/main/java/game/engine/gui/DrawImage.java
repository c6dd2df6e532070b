/*
 * Draws a texture as a quad in immediate-mode OpenGL, tinted by an RGBA colour.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.Rect;
import game.engine.Texture;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class DrawImage {
	
	public static void Draw(Rect pos, Texture texture, Color4i color){

		GL11.glPushMatrix();

		Color.white.bind();

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);

		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.GetID());

		// The quad is built at the origin and then moved by this translation; the push and pop
		// keep it from affecting later draws.
		GL11.glTranslatef(pos.x, pos.y, 0);

		GL11.glBegin(GL11.GL_QUADS);
		// Components in 0–255 are scaled to 0–1, so (32, 32, 32, 200) gives a dark tint at about
		// 0.78 alpha.
		GL11.glColor4f(color.r / 255.0F, color.g / 255.0F, color.b / 255.0F, color.a / 255.0F);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, 0);

		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(pos.w, 0);

		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(pos.w, pos.h);

		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(0, pos.h);
		GL11.glEnd();

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_BLEND);
		
		GL11.glPopMatrix();

	}

}
