/*
 * Draws a filled, coloured quad in immediate mode, turned about its own centre, with texturing off
 * and blending on for the draw.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.Rect;

import org.lwjgl.opengl.GL11;

/**
 * Methode de GUI de rectangles pleins
 */
public class DrawPolygon
{
    public static void Rect(Rect pos, Color4i color, float rotation)
    {
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        // Moving the origin to the rectangle's centre makes glRotatef turn the quad about its
        // middle, so the vertices are half-sizes around 0.
        GL11.glTranslatef(pos.x + pos.w / 2, pos.y + pos.h / 2, 0);
        GL11.glRotatef(rotation, 0, 0, 1);
        GL11.glColor4f(color.r / 255.0F, color.g / 255.0F, color.b / 255.0F, color.a / 255.0F);
        GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(-pos.w / 2, -pos.h / 2);
            GL11.glVertex2f(pos.w / 2, -pos.h / 2);
            GL11.glVertex2f(pos.w / 2, pos.h / 2);
            GL11.glVertex2f(-pos.w / 2, pos.h / 2);
        GL11.glEnd();
        // Blending is left off and texturing stays off afterwards, whatever they were before the
        // call.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
    }
}
