/*
 * Draws a blue vertical line that follows the mouse on the y = 0 plane and prints its x and z
 * coordinates. The constructor builds the two-vertex line mesh once. Update moves it each frame,
 * and GUI reports the position Update last set.
 */
package game.gameobject;

import static org.lwjgl.opengl.GL11.GL_LINES;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.MathUtilities;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.engine.gui.GUI;
import game.settings.Graphics;

import org.lwjgl.opengl.Display;

public class Pointer extends Mesh {
  
  public Pointer()
  {
    SetRender(true);
    SetTexture(Graphics.Get("PLAIN"));
    SetRenderingMode(GL_LINES);
    SetShader("nolight_untextured");
    
    Position = new Vector3f( 0, 0, 0 );
    
    // The line runs from 10000 units above the mesh origin down to it, so Position marks the
    // bottom end.
    AddVertex(new Vertex(new Vector3f( 0, 10000, 0 ), new Color4i( 0, 0, 255, 255 ), new Vector2f( 0, 0 )));
    AddVertex(new Vertex(new Vector3f( 0, 0, 0 ), new Color4i( 0, 0, 255, 255 ), new Vector2f( 0, 0 )));
    SetNextVertex(0);
    SetNextVertex(1);
    SetNextVertex(0);
    Generate();
  }

  @Override
  public void Start() {
    
  }

  @Override
  public void Update() {
    // When the mouse has no world position, Position keeps its last value.
    Vector3f mousePosition = Camera.mouse_position;
    if (mousePosition != null)
    {
      // The mouse ray is intersected with y = 0, and each axis goes through MathUtilities.Round
      // with argument 1 before forming a new Position.
      Vector3f point = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, 0);
      Position = new Vector3f( MathUtilities.Round(point.x, 1), MathUtilities.Round(point.y, 1), MathUtilities.Round(point.z, 1) );
    }
  }

  @Override
  public void GUI() {
    // Labels are placed 96 and 64 pixels from the display height, so they stay the same distance
    // from that edge when the window size changes.
    GUI.Text( new Vector2f(4, Display.getHeight() - 96), "x : " + Position.x, "normal", "medium", "#ffffff" );
    GUI.Text( new Vector2f(4, Display.getHeight() - 64), "z : " + Position.z, "normal", "medium", "#ffffff" );
  }
}
