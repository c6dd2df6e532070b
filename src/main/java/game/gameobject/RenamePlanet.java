/*
 * Shows a centered dialog that edits a planet surface's name. The text field starts with the
 * surface's current name. Pressing apply writes the field's text back through SetName and deletes
 * both widgets and the dialog in one step, so apply is the only path here that closes it.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.TextInput;
import game.settings.Graphics;
import game.settings.Text;

import org.lwjgl.opengl.Display;

public class RenamePlanet extends GameObject {

  public static final int WIDTH = 256;
  public static final int HEIGHT = 64;
  public static final int HEADER_HEIGHT = 16;
  
  private Planet planet;
  
  private Vector2f coord;
  private TextInput name;
  private Button apply;
  
  public RenamePlanet(Planet planet)
  {
    this.planet = planet;
    // On an 800x600 display this places the dialog at (272, 268).
    coord = new Vector2f( (float) (Display.getWidth() / 2 - WIDTH / 2), (float) (Display.getHeight() / 2 - HEIGHT / 2) );
    // Requires planet and its surface to be non-null at construction.
    name = GUI.TextInput(new Rect( coord.x + 4, coord.y + 4 + HEADER_HEIGHT, WIDTH - 8, 24 ), this.planet.GetSurface().GetName());
    apply = GUI.Button(new Rect( coord.x + 4, coord.y + 36 + HEADER_HEIGHT, WIDTH - 8, 24 ), Text.Get(Text.GUI_TEXT, "TX_APPLY"), "normal", "small");
    GameLevel.CreateGameObject("RENAME_NAME", name);
    GameLevel.CreateGameObject("RENAME_APPLY", apply);
  }
  
  @Override
  public void Start() {
    
  }

  @Override
  public void Update() {
    
  }
  
  @Override
  public void GUI() {
    GUI.Image(new Rect(coord.x, coord.y, WIDTH, HEADER_HEIGHT), Graphics.Get( "PLAIN" ), new Color4i(20, 150, 205, 255));
    GUI.Text(new Vector2f(coord.x + 4, coord.y), Text.Get(Text.GUI_TEXT, "TX_RENAME"), "bold", "small", "#eeeeee");
    
    GUI.Image(new Rect(coord.x, coord.y + HEADER_HEIGHT, WIDTH, HEIGHT), Graphics.Get( "PLAIN" ), new Color4i(20, 20, 20, 255));
    // The field is polled every frame and its result is ignored here. Its text is read only when
    // apply reports a press.
    name.Return();
    if ( apply.Return() )
    {
      planet.GetSurface().SetName(name.GetReturn());
      // Both widgets are deleted along with this object, so no RENAME_ objects stay in the level.
      GameLevel.DeleteGameObject(name);
      GameLevel.DeleteGameObject(apply);
      GameLevel.DeleteGameObject(this);
    }
  }
  
  @Override
  public void Renderer() {
    
  }
  
}
