/*
 * Lets the player lay out a rectangular platform on a planet surface with the mouse. An
 * uninstalled platform follows the cursor on a quarter-unit grid at height 2.1975; the first press
 * fixes its start corner, and dragging then stretches it cell by cell until the button is
 * released. On release over a buildable area, single-player pays for it and marks it in the
 * surface's construction matrix. Multiplayer instead sends a PLATFORM message and removes the
 * local object. The phases share their state through installed, scaling and the start cell in ps_x
 * and ps_z.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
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

/**
 * Platform of features buildable on plains.
 */
public class Platform extends Mesh {
    
    /** Price (by unit). */
    public static final float PRICE = 8f;
    
    /** If the platform is installed. If not, it's still in construction. */
    private boolean installed;
    
    /** If the platform is scaling. */
    private boolean scaling;
    
    /** Position offset. */
    public Vector3f delta_pos;
    
    /** Start x. */
    private int ps_x;
    
    /** Start z. */
    private int ps_z;
    
    /**
     * Creates a new platform.
     *
     * @param installed if the plaform is considered as installed
     */
    public Platform(boolean installed) {
        // Passing true skips placement: Update then neither drags nor scales, because scaling
        // starts as false.
        this.installed = installed;
        scaling = false;
        
        delta_pos = new Vector3f(0f, 0f, 0f);
        
        SetRenderingMode(RENDER_TRIANGLES);
        
        FullVertices fv = Mesh.LoadOBJ("res/mesh/cube.obj");
        
        SetVertices(fv.GetVetices());
        SetIndices(fv.GetIndices());
        
        SetTexture(Graphics.Get("TEST"));
        SetShader("default");
        
        // A fresh preview is one 0.25 by 0.25 grid cell wide and 5/16 high.
        if (!installed)
            SetScale(new Vector3f(.25f, 5f / 16f, .25f));
        
        SetRender(true);
        
        SetMaterialColor(new Color4i(64, 64, 64, 255));
        
        Generate();
    }
    
    @Override
    public void Start() {
        
    }

    @Override
    public void Update() {
        // Dragging runs until the first press, which sets both flags so that the next frame moves
        // on to Scaling.
        if (!installed)
            DragAndDrop();
        
        if (scaling)
            Scaling();
    }
    
    /**
     * Manages the drag and drop of the platform.
     */
    private void DragAndDrop() {
        // Takes the point that MathUtilities.GetVectorForY gives for the mouse at height 2.1975; y
        // is then forced to that height.
        Vector3f pos 
            = MathUtilities.GetVectorForY
              (
                  Camera.mouse_math, 
                  Camera.mouse_position, 
                  2.1975f
              );
        
        Vector3f dpos = new Vector3f(0f, 0f, 0f);
        
        if (Game.ON_PLANET.GetSurface() != null)
            dpos = Game.ON_PLANET.GetSurface().Position;
        
        // Snaps x to a step of .25, then shifts it by the fractional part of the surface position
        // so the cells line up with the surface; for example, a surface at x 10.5 adds 0.5. Java's
        // % keeps the sign, so a surface at x -10.5 adds -0.5.
        pos.x
            = MathUtilities.Round(pos.x, .25f)
              + dpos.x % 1;
        
        pos.z
            = MathUtilities.Round(pos.z, .25f)
              + dpos.z % 1;
        
        pos.y = 2.1975f;
        
        // The start cell is counted in quarter units and truncated toward zero: x 3.75 gives cell
        // 15.
        ps_x = (int) (pos.x * 4);
        ps_z = (int) (pos.z * 4);

        this.Position = pos;

        if (Input.GetMouseDown(0)) {
            installed = true;
            scaling = true;
        }
    }
    
    /**
     * Manages the scaling of the platform.
     */
    private void Scaling() {
        Vector3f pos
            = MathUtilities.GetVectorForY
              (
                  Camera.mouse_math, 
                  Camera.mouse_position, 
                  2.1975f
               );

        Vector3f dpos = new Vector3f(0f, 0f, 0f);
        
        if (Game.ON_PLANET.GetSurface() != null)
            dpos = Game.ON_PLANET.GetSurface().Position;
        
        pos.x
            = MathUtilities.Round(pos.x, .25f)
              + dpos.x % 1;
        
        pos.z
            = MathUtilities.Round(pos.z, .25f)
              + dpos.z % 1;
        
        pos.y = 2.1975f;

        // Counts the signed number of cells from the start cell to the cursor; for example, ps_x
        // 20 with the cursor in cell 17 gives -3.
        int s_x = ((int) (pos.x * 4)) - ps_x;
        int s_z = ((int) (pos.z * 4)) - ps_z;

        // A count of zero becomes 1, so the platform never collapses to no width.
        if (s_x == 0) s_x = 1;
        if (s_z == 0) s_z = 1;
        
        // The scale is the cell count divided by 4. A negative count gives a negative scale, which
        // stretches the platform toward the other side of the start cell.
        this.SetScale(new Vector3f((float) s_x / 4, 5f / 16f, (float) s_z / 4));
        
        Generate();
        
        // For the matrix, the footprint needs a positive size measured from its lowest cell. With
        // ps_x 20 and s_x -3, the size becomes 3 and the start becomes 17.
        int ps_ux = ps_x;
        int ps_uz = ps_z;

        if (s_x < 0) {
            s_x = -1 * s_x;
            ps_ux -= s_x;
        }

        if (s_z < 0) {
            s_z = -1 * s_z;
            ps_uz -= s_z;
        }
        
        
        
        // A release commits only when the footprint passes InConstructionMatrix. Otherwise an
        // error message is shown and scaling stays on, so the drag goes on.
        if (Input.GetMouseUp(0)) {
            if
            (
                Game.ON_PLANET.GetSurface().InConstructionMatrix
                (
                    ps_ux, 
                    ps_uz, 
                    s_x, 
                    s_z
                )
            ) {
                if 
                (
                    Game.GAME_MODE != Game.MULTI_SERVER
                 && Game.GAME_MODE != Game.MULTI_CLIENT
                ) {  

                    // The cost is PRICE per cell, truncated to int; for example, 3 by 2 cells cost
                    // 48.
                    Game.GetPlayer(Game.GetSelectedPlayerID()).wealth -=
                    (int) (PRICE * s_x * s_z);

                    Game.ON_PLANET.GetSurface().FillMatrix
                    (
                            Planet_Surface.ENABLE, 
                            ps_ux, 
                            ps_uz, 
                            s_x, 
                            s_z
                    );
                    
                    // Texture coordinates are multiplied by the cell counts so the texture repeats
                    // once per cell instead of stretching.
                    for (Vertex v : GetVertices())
                        v.SetTexCoord
                        (
                            new Vector2f
                            (
                                    v.GetTexCoord().x * s_z,
                                    v.GetTexCoord().y * s_x
                            )
                        );
                    
                    Generate();
                    
                } else {
                    // The message fields are start x, start z, size x, size z, the surface's
                    // object name and the player ID, ended by "/;".
                    String data = "PLATFORM "
                                + ps_ux    + " "
                                + ps_uz    + " "
                                + s_x      + " "
                                + s_z      + " "
                                + GameLevel.GetName(Game.ON_PLANET.GetSurface()) + " "
                                + Game.GetSelectedPlayerID()  + " "
                                + "/;"                 ;
                    
                    // A client queues the message to send; any other multiplayer mode appends it
                    // to StoredData.
                    if (Game.GAME_MODE == Game.MULTI_CLIENT)
                        SocketUtilities.AddToClientSend(data);
                    else
                        SocketUtilities.StoredData += data;

                    // The local preview is taken out of the entity count, the surface's platform
                    // list and the level.
                    Game.ENTITY_NUMBER--;
                    Game.ON_PLANET.GetSurface().platform.remove(this);
                    GameLevel.DeleteGameObject(this);
                }
                
                scaling = false;
            } else
                InGameGUI.error_message
                    = Text.Get(Text.GUI_TEXT, "TX_NOTBUILDABLE");
        }
        
        // Escape, checked only while scaling, removes the platform from the surface and from the
        // level.
        if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
            Game.ON_PLANET.GetSurface().RemovePlatform(this);
            GameLevel.DeleteGameObject(this);
        }
    }

    @Override
    public void GUI() {
        
    }
    
}
