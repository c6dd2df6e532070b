/*
 * Base for widgets that are game objects: it tracks a three-state render mode from the mouse, a
 * pressed flag and the on-screen rect. Subclasses call SetRenderMode in Update and SetRender from
 * their per-frame Return. SetRender fixes the screen rect from GUI.Translate, decides visibility
 * and then calls Display.
 */
package game.engine.gui;

import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.gameobject.GameObject;

import org.lwjgl.input.Mouse;

public abstract class GUIElement extends GameObject{
	
	protected int render_mode;
	protected boolean actived;
	protected boolean render;
	protected Rect translated;
	protected boolean in_window;
	
	public static final int NORMAL = 0;
	public static final int HOVER = 1;
	public static final int ACTIVE = 2;
	
	public void Start(){
		
	}
	
	public void Renderer(){
		
	}
	
	/**
	 * The checks run in order and later ones win: hover, then a fresh click that plays the click
	 * sound once, then holding the button, which keeps ACTIVE even off the element, then a release
	 * away from it, which resets to NORMAL.
	 */
	public void SetRenderMode(){
		if(InputUtilities.IsHover(translated) && !InputUtilities.MOUSE_0)
			render_mode = HOVER;
		
		if(InputUtilities.GetClicked(translated) && !InputUtilities.MOUSE_0 && !actived){
			GUI.SoundSource_Click.Play();
			render_mode = ACTIVE;
			actived = true;
		}
		
		if(Mouse.isButtonDown(0) && actived)
			render_mode = ACTIVE;
		
		if(!Mouse.isButtonDown(0) && !InputUtilities.IsHover(translated)){
			render_mode = NORMAL;
			actived = false;
		}
	}
	
	/**
	 * The same state machine for an explicit rect, without the click sound.
	 */
	public void SetRenderMode(Rect pos){
		if(InputUtilities.IsHover(pos) && !InputUtilities.MOUSE_0)
			render_mode = HOVER;
		
		if(InputUtilities.GetClicked(pos) && !InputUtilities.MOUSE_0 && !actived){
			render_mode = ACTIVE;
			actived = true;
		}
		
		if(Mouse.isButtonDown(0) && actived)
			render_mode = ACTIVE;
		
		if(!Mouse.isButtonDown(0) && !InputUtilities.IsHover(pos)){
			render_mode = NORMAL;
			actived = false;
		}
	}
	
	public int GetRenderMode(){
		return render_mode;
	}

	public void SetRender(Rect pos){
		
		// The screen rect is computed once, or on every call inside a window; a rect set directly,
		// as HorizontalLayout does, is otherwise kept.
		if(translated.w == 0 || translated.h == 0 || in_window)
			translated = new Rect(pos.x + GUI.Translate.x, pos.y + GUI.Translate.y, pos.w, pos.h);
		
		// Visible only when wholly inside the window: with a window at x 100 and width 300, an
		// element at x 350 with width 40 shows (250 + 40 ≤ 300), but one with width 60 is hidden.
		if(translated.x >= GUI.Translate.x &&
				translated.y >= GUI.Translate.y &&
				translated.w + (translated.x - GUI.Translate.x) <= GUI.Translate.w &&
				translated.h + (translated.y - GUI.Translate.y) <= GUI.Translate.h)
			render = true;
		else
			render = false;
		
		GUI();
	}

	public void GUI(){
		if(render)
			Display();
	}
	
	public void SetWindow(boolean b){
		in_window = b;
	}
	
	public abstract void Display();
	public abstract void Update();
}
