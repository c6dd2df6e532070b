/*
 * Places a road on a planet surface in two mouse stages and records it in the surface's
 * construction grid. A new road first follows the cursor on a quarter-unit grid, and a press fixes
 * its start corner. Dragging then resizes it until release, when the covered cells are checked and
 * either filled locally or sent as a ROAD command in multiplayer. Update drives the stages through
 * installed and scaling, while ps_x and ps_z carry the start corner from DragAndDrop to Scaling.
 */
package game.gameobject;

import static org.lwjgl.opengl.GL11.GL_TRIANGLES;

import game.engine.Camera;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.MathUtilities;
import game.engine.SocketUtilities;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;
import game.settings.Text;

import org.lwjgl.input.Keyboard;

public class Road extends Mesh {

  public static final float ROAD_HEIGHT = 0.1f;
  
  /**
   * False while the road still follows the cursor. A road built with true never drags or resizes.
   */
  private boolean installed;
  private boolean scaling;
  public Vector3f delta_pos;
  /**
   * Start corner in quarter-unit cells. It is set every frame while dragging and stays frozen once
   * the click switches to scaling.
   */
  private int ps_x, ps_z;
  public static final float ROAD_PRICE = 4;
  
  public Road(boolean installed)
  {
    this.installed = installed;
    scaling = false;
    delta_pos = new Vector3f(0, 0, 0);
    SetRenderingMode( GL_TRIANGLES );
    FullVertices fullVertices = LoadOBJ("res/mesh/cube.obj");
    SetVertices(fullVertices.GetVetices());
    SetIndices(fullVertices.GetIndices());
    SetTexture(Graphics.Get( "TEXTURE_ROAD" ));
    SetShader("default");
    // An uninstalled road starts as a single quarter-cell preview.
    if ( installed == false ) SetScale(new Vector3f(0.25f, 0.025f, 0.25f));
    
    SetRender(true);
    Generate();
  }
  
  @Override
  public void Start() {
    
  }

  @Override
  public void Update() {
    if ( installed == false )
    {
      DragAndDrop();
    }
    // Checked after DragAndDrop, so scaling starts in the same frame as the click.
    if ( scaling == true )
    {
      Scaling();
    }
  }
  
  private void DragAndDrop()
  {
    Vector3f pos = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, 2.5f);
    Vector3f dpos = new Vector3f(0, 0, 0);
    if ( Game.ON_PLANET.GetSurface() != null ) dpos = Game.ON_PLANET.GetSurface().Position;
    // Only the fractional part of the surface position is added, so the grid lines up with the
    // surface's offset. Java's % keeps the sign of the dividend.
    pos.x = MathUtilities.Round(pos.x, 0.25f) + dpos.x %1;
    pos.z = MathUtilities.Round(pos.z, 0.25f) + dpos.z %1;
    // The cell index is the snapped coordinate times four, truncated to int. A snapped x of 2.25
    // on a whole-number surface gives 9.
    ps_x = (int) (pos.x * 4);
    ps_z = (int) (pos.z * 4);
    Position = pos;
    if ( Input.GetMouseDown(0) )
    {
      installed = true;
      scaling = true;
    }
  }
  
  private void Scaling()
  {
    Vector3f pos = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, 2.5f);
    Vector3f dpos = new Vector3f(0, 0, 0);
    if ( Game.ON_PLANET.GetSurface() != null ) dpos = Game.ON_PLANET.GetSurface().Position;
    pos.x = MathUtilities.Round(pos.x, 0.25f) + dpos.x %1;
    pos.z = MathUtilities.Round(pos.z, 0.25f) + dpos.z %1;
    
    int s_x = ( (int) (pos.x * 4) ) - ps_x;
    int s_z = ( (int) (pos.z * 4) ) - ps_z;
    // A zero extent becomes one cell, so the mesh never has zero width.
    if ( s_x == 0 ) s_x = 1;
    if ( s_z == 0 ) s_z = 1;
    SetScale(new Vector3f(( (float) s_x / 4), 0.025f, ( (float) s_z / 4)));
    Generate();
    
    int ps_ux = ps_x;
    int ps_uz = ps_z;
    // Dragging backwards gives a negative extent, which is made positive while the origin moves
    // back, so the grid region always starts at its low corner. With ps_x 8 and the mouse at cell
    // 5, s_x becomes 3 and ps_ux becomes 5, covering cells 5 to 7.
    if ( s_x < 0 )
    {
      s_x *= -1;
      ps_ux -= s_x;
    }
    if ( s_z < 0 )
    {
      s_z *= -1;
      ps_uz -= s_z;
    }
    if ( Input.GetMouseUp(0) )
    {
      // The region must lie inside the construction matrix with every cell ENABLE. Otherwise an
      // error message is shown and scaling continues, so the player can release again.
      if ( Game.ON_PLANET.GetSurface().InConstructionMatrix(ps_ux, ps_uz, s_x, s_z) && Game.ON_PLANET.GetSurface().MatrixIsFilledWith( Planet_Surface.ENABLE, ps_ux, ps_uz, s_x, s_z) )
      {
        if ( Game.GAME_MODE != Game.MULTI_SERVER && Game.GAME_MODE != Game.MULTI_CLIENT )
        {
          Game.ON_PLANET.GetSurface().FillMatrix( Planet_Surface.ROAD, ps_ux, ps_uz, s_x, s_z);
          for ( Vertex v : GetVertices() )
          {
            // Texture coordinates are multiplied by the cell counts, u by s_z and v by s_x.
            v.SetTexCoord(new Vector2f(v.GetTexCoord().x * s_z, v.GetTexCoord().y * s_x));
          }
          Generate();
        }
        else
        {
          // The command lists the region, the surface's level name and the player id, and ends in
          // /;. This preview is then taken out of the entity count, the surface's road list and
          // the level.
          String data = "ROAD " + ps_ux + " " + ps_uz + " " + s_x + " " + s_z + " " + GameLevel.GetName(Game.ON_PLANET.GetSurface()) + " " + Game.GetSelectedPlayerID() + " " + "/;";
          if ( Game.GAME_MODE == Game.MULTI_CLIENT )
          {
            SocketUtilities.AddToClientSend(data);
          }
          else
          {
            SocketUtilities.StoredData += data;
          }
          Game.ENTITY_NUMBER--;
          Game.ON_PLANET.GetSurface().roads.remove(this);
          GameLevel.DeleteGameObject(this);
        }
        scaling = false;
      }
      else
      {
        InGameGUI.error_message = Text.Get(Text.GUI_TEXT, "TX_NOTBUILDABLE");
      }
    }
    // Escape cancels at any point while scaling, including after a rejected release.
    if ( Keyboard.isKeyDown(Keyboard.KEY_ESCAPE) )
    {
      Game.ON_PLANET.GetSurface().RemoveRoad(this);
      GameLevel.DeleteGameObject(this);
    }
  }

  @Override
  public void GUI() {
    
  }
}
