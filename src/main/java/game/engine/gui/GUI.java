/*
 * A static immediate-mode GUI layer holding the current skin, the fonts, the window offset
 * Translate and the shared tooltip state. The drawing helpers can add Translate to a position, and
 * the factory methods build widgets from skin textures and colours. StartWindow and EndWindow swap
 * the offset that every element's SetRender reads. Initialize or SetSkin must run before widgets
 * are made, and SetFont before any text is measured or drawn, because the fonts stay null until
 * then.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.SoundSource;
import game.engine.Texture;
import game.engine.Vector2f;
import game.settings.Graphics;
import game.settings.Sound;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.TrueTypeFont;

public class GUI {

	/**
	 * Text compares these keys by reference, so callers pass these constants; equal string
	 * literals are interned and match too.
	 */
	public static final String FONT_STYLE_NORMAL = "normal";
	public static final String FONT_STYLE_BOLD = "bold";

	public static final String FONT_SIZE_SMALL = "small";
	public static final String FONT_SIZE_MEDIUM = "medium";
	public static final String FONT_SIZE_LARGE = "large";

	private static GUISkin Skin;
	private static String font_normal;
	private static String font_bold;
	private static GUIFont Font_Normal;
	private static GUIFont Font_Bold;
	/**
	 * Offset and bounds of the current window in screen pixels, or the whole display when no
	 * window is open.
	 */
	public static Rect Translate;
	public static int Text_Number;
	
	/**
	 * Tooltip text, and the name of the element that set it; only that owner may clear it with an
	 * empty text.
	 */
	private static String hover_text;
	private static String ht_active_by;

	public static SoundSource SoundSource_Click;

	public static void Initialize(GUISkin skin){

		SetSkin(skin);

		Text_Number = 0;
		
		// Played by GUIElement.SetRenderMode on each fresh press.
		SoundSource_Click = Sound.GenerateSource(Sound.Click);
	}

	public static void SetSkin(GUISkin skin){
		Skin = skin;
		// This also resets Translate to the whole display, closing any open window.
		Translate = new Rect(0, 0, Display.getWidth(), Display.getHeight());
	}

	/*ELEMENTS*/

	//RECT
	public static void Rect(Rect pos, Color4i color, float rotation){
		Rect(pos, color, rotation, true);
	}
	
	/**
	 * When translate is true, the Rect passed in is shifted in place by Translate.
	 */
	public static void Rect(Rect pos, Color4i color, float rotation, boolean translate){
		if(translate){
			pos.x += Translate.x;
			pos.y += Translate.y;
		}
		
		DrawPolygon.Rect(pos, color, rotation);
	}

	//TEXT
	public static void Text(Vector2f pos, String text, String font_style, String font_size, String hexa_color){
		Text(pos, text, font_style, font_size, hexa_color, true);
	}
	
	public static void Text(Vector2f pos, String text, String font_style, String font_size, String hexa_color, boolean translate){
		if(translate){
			pos.x += Translate.x;
			pos.y += Translate.y;
		}

		TrueTypeFont font = GetFont(font_style, font_size);

		// bind numbers the six style and size pairs 1–6 for Text.DrawText; strings that are not
		// these same references leave it 0.
		int bind = 0;
		if(font_style == FONT_STYLE_NORMAL && font_size == FONT_SIZE_SMALL)
			bind = 1;
		if(font_style == FONT_STYLE_NORMAL && font_size == FONT_SIZE_MEDIUM)
			bind = 2;
		if(font_style == FONT_STYLE_NORMAL && font_size == FONT_SIZE_LARGE)
			bind = 3;

		if(font_style == FONT_STYLE_BOLD && font_size == FONT_SIZE_SMALL)
			bind = 4;
		if(font_style == FONT_STYLE_BOLD && font_size == FONT_SIZE_MEDIUM)
			bind = 5;
		if(font_style == FONT_STYLE_BOLD && font_size == FONT_SIZE_LARGE)
			bind = 6;

		Text.DrawText(pos, font, text, hexa_color, bind);
	}

	//IMAGE
	public static void Image(Rect pos, Texture texture){
		Image(pos, texture, new Color4i(255, 255, 255, 255), true);
	}
	public static void Image(Rect pos, Texture texture, Color4i color){
		Image(pos, texture, color, true);
	}
	public static void Image(Rect pos, Texture texture, boolean bool){
		Image(pos, texture, new Color4i(255, 255, 255, 255), bool);
	}
	/**
	 * Every Image overload ends here; the default colour is opaque white, meaning no tint.
	 */
	public static void Image(Rect pos, Texture texture, Color4i color, boolean translate){
		if(translate){
			pos.x += Translate.x;
			pos.y += Translate.y;
		}
		
		DrawImage.Draw(pos, texture, color);
	}

	/*GUI OBJECT*/

	public static Box Box(Rect pos, String text, String style, String size){
		Box box = new Box(pos, text, style, size, Skin.box, Skin.box_text);
		return box;
	}
	
	public static IconBox IconBox(Rect pos, int space, Texture icon){
		IconBox iconbox = new IconBox(pos, space, Skin.box, icon);
		return iconbox;
	}

	public static Button Button(Rect pos, String text, String style, String size){
		Button button = new Button(pos, text, style, size, Skin.button_normal, Skin.button_hover, Skin.button_active, Skin.button_text_normal, Skin.button_text_active, null);
		return button;
	}
	
	public static Button Button(Rect pos, String text, String style, String size, String hover_text){
		Button button = new Button(pos, text, style, size, Skin.button_normal, Skin.button_hover, Skin.button_active, Skin.button_text_normal, Skin.button_text_active, hover_text);
		return button;
	}

	public static IconButton IconButton(Rect pos, Texture icon, String hover_text){
		IconButton icon_button = new IconButton(pos, icon, Skin.icon_normal, Skin.icon_hover, Skin.icon_active, hover_text);
		return icon_button;
	}
	
	public static IconButton IconButton(Rect pos, Texture icon){
		// An empty hover text means Button-style tooltips are skipped.
		IconButton icon_button = new IconButton(pos, icon, Skin.icon_normal, Skin.icon_hover, Skin.icon_active, "");
		return icon_button;
	}
	
	public static Toggle Toggle(Rect pos, boolean bool){
		
		Toggle toggle = new Toggle(pos, Skin.toggle_normal, Skin.toggle_hover, Skin.toggle_active, Skin.toggle_bool, bool, Skin.toggle_color_active, Skin.toggle_color_unactive);
		return toggle;
	}
	
	public static HorizontalSlider HorizontalSlider(Rect pos, Vector2f slider_size, float min, float max, float value){
		
		HorizontalSlider slider = new HorizontalSlider(pos, Skin.slider_background, Skin.slider_normal, Skin.slider_hover, Skin.slider_active, slider_size, min, max, value);
		return slider;
	}
	
	public static VerticalSlider VerticalSlider(Rect pos, Vector2f slider_size, float min, float max, float value){
		
		VerticalSlider slider = new VerticalSlider(pos, Skin.slider_background, Skin.slider_normal, Skin.slider_hover, Skin.slider_active, slider_size, min, max, value);
		return slider;
	}
	
	public static TextInput TextInput(Rect pos, String text){
		TextInput input = new TextInput(pos, Skin.text_input_normal, Skin.text_input_hover, Skin.text_input_active, text);
		return input;
	}

	public static Label Label(Rect pos, String text, String style, String size, String color){
		return Label(pos, text, style, size, color, false);
	}
	public static Label Label(Rect pos, String text, String style, String size, String color, boolean auto_size){
		Label label = new Label(pos, text, style, size, color, auto_size);
		return label;
	}
	
	public static Space Space(Rect pos){
		Space space = new Space(pos);
		return space;
	}

	//OTHERS GUI FUNCTIONS
	public static void StartWindow(Rect pos){
		Translate = pos;
	}

	public static void EndWindow(){
		Translate = new Rect(0, 0, Display.getWidth(), Display.getHeight());
	}

	public static GUISkin GetSkin(){
		return Skin;
	}
	
	public static void SetFont(String normal, String bold){
		font_normal = normal;
		font_bold = bold;
		
		ResetFont();
	}
	
	/**
	 * Both font families are rebuilt, and only once both names are set.
	 */
	public static void ResetFont(){
		if(font_normal != null && font_bold != null){
			Font_Normal = new GUIFont(font_normal);
			Font_Bold = new GUIFont(font_bold);
		}
	}

	public static Vector2f GetTextSize(String text, String style, String size){
		TrueTypeFont font = GetFont(style, size);

		// Width and height in pixels of the text in the selected font.
		return new Vector2f(font.getWidth(text), font.getHeight(text));
	}

	public static void SetCursor(Texture cursor, Vector2f cursor_size, Vector2f point){
		Skin.cursor = cursor;
		Skin.cursor_size = cursor_size;

		try {
			// The cursor image is 32x32 and the hotspot y is flipped as 31 - y, so the point (0,
			// 0) gives the hotspot (0, 31).
			Cursor new_cursor = new Cursor(32, 32, (int) point.x, (int) (31 - point.y), 1, Skin.cursor.GetCursorBuffer(), null);
			Mouse.setNativeCursor(new_cursor);
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
	}
	
	public static Vector2f GetCursorSize(){
		return new Vector2f(Skin.cursor_size.x, Skin.cursor_size.y);
	}
	
	/**
	 * Any non-empty text takes over the tooltip; an empty text clears it only when active_by is
	 * the same String reference as the current owner.
	 */
	public static void SetHoverText(String text, String active_by){
		
		if(active_by == ht_active_by || text != "")
			{
				hover_text = text;
				ht_active_by = active_by;
			}
		
	}
	
	public static void RenderHoverText(){
		
		// The tooltip sits at the mouse, shifted by the cursor size; mouse y is flipped from
		// LWJGL's bottom-up axis to the top-down coordinates used here.
		if(hover_text != null && hover_text != "" && ht_active_by != ""){
			
			Vector2f size = GUI.GetTextSize(hover_text, "normal", "small");
			// The background is 8 px larger than the text, and the text is inset 4 px, giving 4 px
			// of padding on each side.
			DrawImage.Draw(new Rect(Mouse.getX() + GetCursorSize().x, Display.getHeight() - Mouse.getY() + GetCursorSize().y, size.x + 8, size.y + 8), Graphics.Get("PLAIN"), new Color4i(32, 32, 32, 200));
			GUI.Text(new Vector2f(Mouse.getX() + 4 + GetCursorSize().x, Display.getHeight() - Mouse.getY() + 4 + GetCursorSize().y), hover_text, "normal", "small", "#ffffff", false);
		
			// Resetting the owner hides the tooltip on the next frame unless an element sets it
			// again, so a hovered element must refresh it every frame.
			if(GameLevel.GetGameObject(ht_active_by) != null)
				ht_active_by = "";
		}
		
	}

	/**
	 * Picks the style, then the size, among six fonts; a String switch compares with equals, and
	 * an unknown size gives null.
	 */
	private static TrueTypeFont GetFont(String font, String size){

		GUIFont font_style = null;

		switch(font){

		case FONT_STYLE_NORMAL:
			font_style = Font_Normal;
			break;

		case FONT_STYLE_BOLD:
			font_style = Font_Bold;
			break;
		}

		switch(size){

		case FONT_SIZE_SMALL:
			return font_style.small;

		case FONT_SIZE_MEDIUM:
			return font_style.medium;

		case FONT_SIZE_LARGE:
			return font_style.large;

		}

		return null;
	}



}
