/*
 * Empty layout element: it draws nothing and only passes pos to SetRender through Return,
 * reserving room among other elements.
 */
package game.engine.gui;

import game.engine.Rect;

/**
 * Element de GUI d'espacement (vide)
 */
public class Space extends GUIElement
{
    private Rect pos;
    
    public Space(Rect pos)
    {
        this.pos = pos;
        
        translated = new Rect(0,0,0,0);
    }

    @Override
    public void Update() {}
    
    @Override
    public void Display() {}
    
    public void Return()
    {
        this.SetRender(pos);
    }
    
}
