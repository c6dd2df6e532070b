/*
 * Draws a string with a Slick TrueTypeFont under standard alpha blending. hexa_color, such as
 * "#ffffff", is parsed with Color.decode, and the texture id Graphics.IMAGE_NUMBER plus bindID is
 * bound first. Texturing and blending are switched off afterwards and the matrix is restored.
 */
package game.engine.gui;

import game.engine.Vector2f;
import game.settings.Graphics;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

/**
 * Methode de GUI de Texte
 */
public class Text 
{
	
    public static void DrawText(Vector2f position, TrueTypeFont font, String text, String hexa_color, int bindID)
    {
            GL11.glPushMatrix();

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, Graphics.IMAGE_NUMBER + bindID);
            font.drawString(position.x, position.y, text,Color.decode(hexa_color));

            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);

            GL11.glPopMatrix();
    }
    
}
