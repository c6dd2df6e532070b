/*
 * Framed icon element. Display draws the box texture over the inherited translated rectangle, then
 * the icon inset by space on every side with a full-white opaque colour. Return passes pos to the
 * inherited SetRender.
 */
package game.engine.gui;

import game.engine.Color4i;
import game.engine.Rect;
import game.engine.Texture;

/**
 * Element de GUI d'icone encadré
 */
public class IconBox extends GUIElement
{
    private Rect pos;
    private int space;
    
    private Texture box;
    private Texture icon;
    
    public IconBox(Rect pos, int space, Texture box, Texture icon)
    {
        this.pos = pos;
        this.space = space;
    
        this.box = box;
        this.icon = icon;
        
        translated = new Rect(0,0,0,0);
    }
    
    @Override
    public void Update() 
    {
        this.SetRenderMode();
    }
    
    @Override
    public void Display()
    {
        GUI.Image(translated, box, false);
        // With a 64 by 64 rectangle and space 4, the icon covers 56 by 56 starting 4 in from the
        // corner.
        DrawImage.Draw(new Rect(  translated.x+space,
                                    translated.y+space,
                                    translated.w-space*2,
                                    translated.h-space*2),
                        icon, new Color4i(255,255,255,255));
    }
    
    public void Return()
    {
        this.SetRender(pos);
    }
    
}
