/*
 * A clickable button with three textures and centred text. Update derives the HOVER, ACTIVE or
 * NORMAL state from the mouse through SetRenderMode. It reports a click only on the frame where
 * button 0 is released over the button after a press started on it. Return lays out and draws the
 * button and returns that one-frame flag, so it belongs after Update in each frame.
 */
package game.engine.gui;

import game.engine.GameLevel;
import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;

import org.lwjgl.input.Mouse;

public class Button extends GUIElement{

	private Rect pos;
	private String text;
	private String style;
	private String size;
	private Texture normal_texture;
	private Texture hover_texture;
	private Texture active_texture;
	private String text_color_normal;
	private String text_color_active;
	private String hover_text;
	private boolean out;

	public Button(Rect pos, String text, String style, String size, Texture normal_texture, Texture hover_texture, Texture active_texture, String text_color_normal, String text_color_active, String hover_text) {

		this.pos = pos;
		this.text = text;
		this.style = style;
		this.size = size;
		this.normal_texture = normal_texture;
		this.hover_texture = hover_texture;
		this.active_texture = active_texture;
		this.text_color_normal = text_color_normal;
		this.text_color_active = text_color_active;
		this.hover_text = hover_text;
		this.translated = new Rect(0, 0, 0, 0);
		this.out = false;

	}

	public void Update() {
		SetRenderMode();
		
		// A press that began here sets actived, and releasing over the button clears it and raises
		// out for this frame only. Dragging off and releasing resets actived in SetRenderMode
		// without a click.
		if(!Mouse.isButtonDown(0) && InputUtilities.IsHover(translated) && actived){
			actived = false;
			out = true;
		}else{
			out = false;
		}
	}

	public void Display() {
		if(render_mode == ACTIVE){
			GUI.Image(translated, active_texture, false);
			
			Vector2f text_size = GUI.GetTextSize(text, style, size);
			// Text is centred: for a 200x40 button at x 10, y 20 with text 80x16, it is drawn at x
			// 10 + 100 - 40 = 70, y 20 + 20 - 8 = 32.
			GUI.Text(new Vector2f(translated.x + (translated.w / 2) - (text_size.x / 2), translated.y + (translated.h / 2) - (text_size.y / 2)), text, style, size, text_color_active, false);
		}

		if(render_mode == HOVER){
			GUI.Image(translated, hover_texture, false);
			
			Vector2f text_size = GUI.GetTextSize(text, style, size);
			GUI.Text(new Vector2f(translated.x + (translated.w / 2) - (text_size.x / 2), translated.y + (translated.h / 2) - (text_size.y / 2)), text, style, size, text_color_normal, false);
			
			// The name of this object from GameLevel marks which element owns the shared tooltip.
			if(!"".equals(hover_text))
				GUI.SetHoverText(hover_text, GameLevel.GetName(this));
		}

		if(render_mode == NORMAL){
			GUI.Image(translated, normal_texture, false);
		
			Vector2f text_size = GUI.GetTextSize(text, style, size);
			GUI.Text(new Vector2f(translated.x + (translated.w / 2) - (text_size.x / 2), translated.y + (translated.h / 2) - (text_size.y / 2)), text, style, size, text_color_normal, false);
			
			// In the normal state the tooltip is cleared, but SetHoverText only accepts an empty
			// text from the current owner, so tooltips set by other elements are left alone.
			GUI.SetHoverText("", GameLevel.GetName(this));
		}

	}
	
	public void SetText(String text){
		this.text = text;
	}
	
	public String GetText(){
		return text;
	}

	public boolean Return(){
		SetRender(pos);
		return out;
	}

}
