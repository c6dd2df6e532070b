/*
 * Reads an image file with ImageIO and repacks its pixels into an RGBA byte buffer. It then
 * uploads them as a linearly filtered OpenGL 2D texture. The BufferedImage is kept for later
 * reads, such as a native cursor. Load unbinds the texture when done, and Bind switches it on or
 * back to 0.
 */
package game.engine;

import game.settings.Graphics;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * <b>Texture:</b></br>
 * A PNG image loaded as an OpenGL RGBA texture.
 */
public class Texture
{
	private int id;
	private BufferedImage image;
	
	public static Texture Load(String path)
	{
		Texture texture = new Texture();
		
		try
		{
			texture.image = ImageIO.read(new File(path));
		}
		catch(IOException e)
		{
			// A failed read stops the caller with an unchecked exception that carries the path.
			throw new RuntimeException("Cannot load " + path, e);
		}
		
		int width = texture.image.getWidth();
		int height = texture.image.getHeight();
		ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
		
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				int argb = texture.image.getRGB(x, y);
				// getRGB packs ARGB in one int; shifting by 16, 8, 0 and 24 and casting keeps each
				// low byte, so 0x80FF2010 is written as FF 20 10 80, in RGBA order.
				pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
			}
		}
		// flip sets the limit to the bytes written and the position to 0, so glTexImage2D reads
		// the buffer from its start.
		pixels.flip();
		
		texture.id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		
		// Every loaded image adds one to this shared counter.
		Graphics.IMAGE_NUMBER++;
		
		return texture;
	}
	
	public int GetID()
	{
		return id;
	}
	
	public void Bind(boolean bind)
	{
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, bind ? id : 0);
	}
	
	public BufferedImage GetImage()
	{
		return image;
	}
	
	/**
	 * The 32x32 image as ARGB values, rows from the bottom, for a native cursor
	 */
	public IntBuffer GetCursorBuffer()
	{
		IntBuffer buffer = BufferUtils.createIntBuffer(32 * 32);
		
		// The image must be at least 32 by 32 pixels; only its top-left 32 by 32 block is read.
		for(int y = 31; y >= 0; y--)
		{
			for(int x = 0; x < 32; x++)
			{
				buffer.put(image.getRGB(x, y));
			}
		}
		buffer.flip();
		
		return buffer;
	}
}
