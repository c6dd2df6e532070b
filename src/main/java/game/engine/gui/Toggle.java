/*
 * On/off switch. Update flips out once per press over the element while the inherited actived flag
 * is set. Display draws the frame for the current mode, then bool_icon tinted active or unactive
 * according to out. Return passes pos to SetRender and returns out.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;

import org.lwjgl.input.Mouse;

/**
 * Element de GUI de Bascule on/off
 */
public class Toggle extends GUIElement
{
    private Rect pos;
    
    private Texture normal_texture;
    private Texture hover_texture;
    private Texture active_texture;
    
    private Texture bool_icon;
    
    private Color4i unactive;
    private Color4i active;
    
    /**
     * Current state; GetOutValue reads it without calling SetRender.
     */
    private boolean out;
    
    /**
     * In the argument order, active comes before unactive, and variable gives the starting state.
     */
    public Toggle(Rect pos, Texture normal_texture, Texture hover_texture, Texture active_texture, Texture bool_icon, boolean variable, Color4i active, Color4i unactive)
    {
        this.pos = pos;
        
        this.normal_texture = normal_texture;
        this.hover_texture = hover_texture;
        this.active_texture = active_texture;
        
        this.bool_icon = bool_icon;
        
        this.unactive = unactive;
        this.active = active;
        
        translated = new Rect(0,0,0,0);
    
        out = variable;
    }
    
    @Override
    public void Update()
    {
        this.SetRenderMode();
        
        if(Mouse.isButtonDown(0) && InputUtilities.IsHover(translated)) if(actived)
        {   
            // Clearing actived stops a held button from flipping out again on every later Update.
            actived = false;
            out = !out;
        }
    }
    
    @Override
    public void Display()
    {
        if(render_mode == ACTIVE) GUI.Image(translated, active_texture, false);
        if(render_mode == HOVER) GUI.Image(translated, hover_texture, false);
        if(render_mode == NORMAL) GUI.Image(translated, normal_texture, false);
        if(out) DrawImage.Draw(translated, bool_icon, active);
        else DrawImage.Draw(translated, bool_icon, unactive);
    }
    
    public boolean Return()
    {
        this.SetRender(pos);
        
        return out;
    }
    
    public boolean GetOutValue()
    {
        return out;
    }
    
}
