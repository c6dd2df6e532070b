/*
 * Shows a centered panel with a save-name field, a save button and a quit button. The constructor
 * builds the three widgets and registers each with GameLevel as its own game object. GUI then
 * draws the panel and polls the widgets every frame. Saving writes to a folder chosen by the game
 * mode and leaves the panel open, and Destroy must be called to remove the widgets along with the
 * panel.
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

public class QuitMenu extends GameObject {

  public static final int WIDTH = 256;
  public static final int HEIGHT = 112;
  public static final int HEADER_HEIGHT = 16;
  
  private Vector2f coord;
  
  private Button save;
  private TextInput save_name;
  private Button quit;
  
  public QuitMenu()
  {
    // Integer division centers the panel before the cast to float, so on a 1024x768 display coord
    // is (384, 328).
    coord = new Vector2f( (float) (Display.getWidth() / 2 - WIDTH / 2), (float) (Display.getHeight() / 2 - HEIGHT / 2) );
    // Needs the selected player to exist. The default save name is that player's name, an
    // underscore, then Game.GetTime().
    save_name = GUI.TextInput(new Rect( coord.x + 4, coord.y + 4 + HEADER_HEIGHT, WIDTH - 8, 24 ), Game.GetPlayer(Game.GetSelectedPlayerID()).name + "_" + Game.GetTime());
    save = GUI.Button(new Rect( coord.x + 4, coord.y + 32 + HEADER_HEIGHT, WIDTH - 8, 24 ), Text.Get(Text.GUI_TEXT, "TX_SAVE"), "normal", "small");
    quit = GUI.Button(new Rect( coord.x + 4, coord.y + 84 + HEADER_HEIGHT, WIDTH - 8, 24 ), Text.Get(Text.GUI_TEXT, "TX_QUIT"), "normal", "small");
    // The widgets are registered under fixed names, so they live in the level separately from this
    // object.
    GameLevel.CreateGameObject("QUITMENU_SAVENAME", save_name);
    GameLevel.CreateGameObject("QUITMENU_SAVE", save);
    GameLevel.CreateGameObject("QUITMENU_QUIT", quit);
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
    GUI.Text(new Vector2f(coord.x + 4, coord.y), Text.Get(Text.GUI_TEXT, "TX_QUIT"), "bold", "small", "#eeeeee");
    
    // The body is HEIGHT tall and sits below the header, so the panel is 128 pixels tall in all.
    // The quit button ends 124 pixels below coord.y.
    GUI.Image(new Rect(coord.x, coord.y + HEADER_HEIGHT, WIDTH, HEIGHT), Graphics.Get( "PLAIN" ), new Color4i(20, 20, 20, 255));
    save_name.Return();
    if ( save.Return() )
    {
      // Editor sessions save under Campaign/ and every other mode saves under Save/, in each case
      // using the field's current text.
      if(Game.GAME_MODE == Game.EDITOR) Game.Save("Campaign/", save_name.GetReturn());
      else Game.Save("Save/", save_name.GetReturn());
    }
    if ( quit.Return() )
    {
      Game.Quit();
    }
  }
  
  @Override
  public void Renderer() {
    
  }
  
  /**
   * Deletes the three registered widgets before the panel itself, because deleting only this
   * object would leave them in the level.
   */
  public void Destroy()
  {
    GameLevel.DeleteGameObject(save);
    GameLevel.DeleteGameObject(save_name);
    GameLevel.DeleteGameObject(quit);
    GameLevel.DeleteGameObject(this);
  }
  
}
