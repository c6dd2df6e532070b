/*
 * Icon button that reports a click on release. Update refreshes the inherited render mode and sets
 * out for one update when the button is released over it. Display tints the icon with the colour
 * for the current mode and publishes or clears its hover text. Return passes pos to SetRender and
 * returns out.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;

import org.lwjgl.input.Mouse;

/**
 * Element de GUI de bouton d'icone
 */
public class IconButton extends GUIElement
{
    private Rect pos;
    
    private Texture icon;
    
    private Color4i normal;
    private Color4i hover;
    private Color4i active;
    
    private String hover_text;
    
    /**
     * True only for the Update in which a click completes; every other Update resets it to false.
     */
    private boolean out;
    
    public IconButton(Rect pos ,Texture icon, Color4i normal, Color4i hover, Color4i active, String hover_text)
    {
        this.pos = pos;
        
        this.icon = icon;
    
        this.normal = normal;
        this.hover = hover;
        this.active = active;
        
        this.hover_text = hover_text;
        
        translated = new Rect(0,0,0,0);
        
        out = false;
    }
    
    @Override
    public void Update() 
    {
        this.SetRenderMode();
        
        // A click counts when button 0 is up, the cursor is over translated and the inherited
        // actived flag is set. Clearing actived stops the next Update from reporting the same
        // release again.
        if(!Mouse.isButtonDown(0) && InputUtilities.IsHover(translated) && actived)
        {
            actived = false;
            out = true;
        }
        else
        {
            out = false;
        }
    }
    
    public void SetIcon(Texture icon)
    {
        this.icon = icon;
    }
    
    public void SetHoverText(String text)
    {
        this.hover_text = text;
    }
    
    @Override
    public void Display()
    {
        if(render_mode == ACTIVE) DrawImage.Draw(new Rect(  translated.x,
                                                        translated.y,
                                                        translated.w,
                                                        translated.h),
                                            icon, active);
        if(render_mode == HOVER)
        {
            DrawImage.Draw(new Rect(  translated.x,
                                        translated.y,
                                        translated.w,
                                        translated.h),
                            icon, hover);
            // The hover text is keyed by this object's level name, so the NORMAL branch below can
            // clear the same entry with an empty string. An empty hover_text publishes nothing.
            if(!"".equals(hover_text)) GUI.SetHoverText(hover_text, GameLevel.GetName(this));
        }
        if(render_mode == NORMAL)
        {
            DrawImage.Draw(new Rect(  translated.x,
                                        translated.y,
                                        translated.w,
                                        translated.h),
                            icon, normal);
            GUI.SetHoverText("", GameLevel.GetName(this));
        }
    }
    
    public boolean Return()
    {
        this.SetRender(pos);
        
        return out;
    }
    
}
