/*
 * A plain holder for the textures, tint colours and text colour strings that GUI's factory methods
 * pass to each widget, plus the cursor image and size that GUI.SetCursor stores.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.Texture;
import game.engine.Vector2f;

public class GUISkin
{

    public Texture cursor;
    public Vector2f cursor_size;
    public Texture box;
    /**
     * The text colour strings go to GUI.Text as hexa colours, in the same form as the "#ffffff"
     * used for tooltips.
     */
    public String box_text;
    public Texture button_normal;
    public Texture button_hover;
    public Texture button_active;
    public String button_text_normal;
    public String button_text_active;
    public Texture toggle_normal;
    public Texture toggle_hover;
    public Texture toggle_active;
    public Texture toggle_bool;
    public Color4i toggle_color_active;
    public Color4i toggle_color_unactive;
    public Texture slider_background;
    public Texture slider_normal;
    public Texture slider_hover;
    public Texture slider_active;
    /**
     * Icon buttons get tint colours for their three states rather than textures.
     */
    public Color4i icon_normal;
    public Color4i icon_hover;
    public Color4i icon_active;
    public Texture window_title;
    public Texture window_content;
    public Texture text_input_normal;
    public Texture text_input_hover;
    public Texture text_input_active;

    public GUISkin()
    {
    }
}
