/*
 * Builds small meshes in the running game and draws them. A mesh with its own material colour must
 * appear on screen in that colour. The lighting shader must receive the four nearest lights, in
 * order. A triangle mesh's hitbox must have one face per three indices, and none in line mode.
 */
package game.engine;

import static org.junit.Assert.assertEquals;

import game.engine.gameobject.Mesh;
import game.gameobject.Play;
import game.settings.Graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class MeshTest
{
	/**
	 * A square of two triangles sharing two of its four vertices, white, on the plain texture
	 */
	private static Mesh Square(String shader)
	{
		// Mesh is subclassed with empty Start, Update and GUI bodies, so only its geometry and
		// rendering are used.
		Mesh square = new Mesh()
		{
			public void Start() {}
			public void Update() {}
			public void GUI() {}
		};
		float[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
		for (float[] c : corners)
			square.AddVertex(new Vertex(new Vector3f(c[0], c[1], 0), new Color4i(255, 255, 255, 255), new Vector2f(0, 0), new Vector3f(0, 0, 1)));
		// Indices 0, 1, 2 and 0, 2, 3 make two triangles that share corners 0 and 2.
		for (int i : new int[]{0, 1, 2, 0, 2, 3})
			square.SetNextVertex(i);
		square.SetRenderingMode(Mesh.RENDER_TRIANGLES);
		square.SetShader(shader);
		square.SetTexture(Graphics.Get("PLAIN"));
		square.Generate();
		return square;
	}
	
	@Test
	public void AMeshIsDrawnWithItsOwnColourAndItsNearestLights() throws Exception
	{
		Play.Start();
		// The level's lights are copied so the finally block can put them back.
		HashMap<String, Light> lights = new HashMap<String, Light>(GameLevel.GetLights());
		try
		{
			// four lights near the mesh, then a far one
			GameLevel.ClearLight();
			for (int i = 0; i < 5; i++)
				GameLevel.SetLight("ABCDE".charAt(i) + "", new Light(new Vector3f(i == 4 ? 100 : i + 1, 0, 0), new Color4i(255, 255, 255, 255), 1, 10));
			Mesh square = Square("nolight");
			square.SetMaterialColor(new Color4i(255, 0, 0, 255));
			Mesh lit = Square("default");
			
			// its first drawing, over the whole window
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glPushMatrix();
			GL11.glLoadIdentity();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPushMatrix();
			GL11.glLoadIdentity();
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			square.Renderer();
			ByteBuffer pixel = BufferUtils.createByteBuffer(4);
			// The centre pixel is read after the nolight square is drawn and before the lit square
			// draws over it.
			GL11.glReadPixels(org.lwjgl.opengl.Display.getWidth() / 2, org.lwjgl.opengl.Display.getHeight() / 2, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
			lit.Renderer();
			// Each stack is popped in the mode it was pushed in, which restores the game's
			// projection and camera.
			GL11.glPopMatrix();
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glPopMatrix();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			// A red material over white vertices must give full red and no green.
			assertEquals(255, pixel.get(0) & 0xff);
			assertEquals(0, pixel.get(1) & 0xff);
			
			// shader is private; reading it gives the program whose uniforms the lit square set.
			java.lang.reflect.Field field = Mesh.class.getDeclaredField("shader");
			field.setAccessible(true);
			int program = ((Shader) field.get(lit)).GetProgram();
			for (int i = 0; i < 4; i++)
			{
				FloatBuffer position = BufferUtils.createFloatBuffer(16);
				// glGetUniform needs a buffer; 16 floats leave room, and only the first value, x,
				// is checked.
				GL20.glGetUniform(program, GL20.glGetUniformLocation(program, "in_light[" + i + "].position"), position);
				// Slots 0 to 3 hold x 1 to 4 in order, so the light at x 100 was left out.
				assertEquals(i + 1, position.get(0), 0);
			}
		}
		finally
		{
			GameLevel.ClearLight();
			GameLevel.GetLights().putAll(lights);
		}
	}
	
	@Test
	public void AMeshsHitboxHasAFacePerThreeIndicesAndNoneForLines()
	{
		Play.Start();
		Mesh square = Square("nolight");
		// Six indices make two faces; the second face's third vertex is index 3, corner (-1, 1),
		// at x -1.
		assertEquals(2, square.GetHitbox().length);
		assertEquals(-1, square.GetHitbox()[1].GetVertex(2).GetPosition().x, 0);
		square.SetRenderingMode(Mesh.RENDER_LINES);
		// In line mode the indices are not read as triangles, so there are no faces.
		assertEquals(0, square.GetHitbox().length);
	}
}
