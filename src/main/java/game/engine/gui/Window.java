/*
 * Base for draggable dialog windows. In each GUI pass, the content texture fills pos and the title
 * bar covers the top title_height pixels with the title text. The area below becomes a GUI window
 * region where the subclass draws through GUIWindow. Move drags pos while the mouse is held after
 * a press on the title bar; nothing here calls it, so subclasses must.
 */
package game.engine.gui;

import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;

import org.lwjgl.input.Mouse;

/**
 * Classe de fenetre de dialogue
 */
public abstract class Window extends GameObject 
{
    private Rect pos;
    private String title;
    
    private Texture texture_title;
    private Texture texture_content;
    
    private int title_height;
    
    private boolean moving;
    
    public Window()
    {
        this.SetDefaultSettings();
    }
    
    public void SetPosition(Rect pos)
    {
        this.pos = pos;
    }
    
    public void SetTitle(String title)
    {
        this.title = title;
    }
    
    public void SetTitleHeight(int title_height)
    {
        this.title_height = title_height;
    }
    
    public void SetTextures(Texture texture_title, Texture texture_content)
    {
        this.texture_title = texture_title;
        this.texture_content = texture_content;
    }
    
    public void SetDefaultSettings()
    {
        title = "Untitled";
        pos = new Rect(10,10,300,150);
        texture_title = GUI.GetSkin().window_title;
        texture_content = GUI.GetSkin().window_content;
        title_height = 32;
    }
    
    public void Move()
    {
        // A drag starts only on a press over the title bar, while InputUtilities.MOUSE_0 is false
        // and no drag is already running.
        if(InputUtilities.GetClicked(new Rect(pos.x,pos.y,pos.w,title_height)) && !moving && !InputUtilities.MOUSE_0)
        {
            moving = true;
        }
        
        if(Mouse.isButtonDown(0) && moving)
        {
            // LWJGL's DY grows upward while y here grows downward, hence the subtraction. Both
            // deltas are the movement since the last read.
            pos.x += Mouse.getDX();
            pos.y -= Mouse.getDY();
        }
        
        if(!Mouse.isButtonDown(0) && moving)
        {
            moving = false;
        }
    }
    
    @Override
    public void GUI()
    {
        GUI.Image(pos, texture_content);
        GUI.Image(new Rect(pos.x,pos.y,pos.w,title_height), texture_title);
        GUI.Text(new Vector2f(pos.x + 4, pos.y + 4), title, "normal", "medium", "#ffffff");

        // The inner region starts below the title bar and is title_height shorter. GUIWindow must
        // run between StartWindow and EndWindow for its content to be placed inside it.
        GUI.StartWindow(new Rect(pos.x, pos.y+title_height, pos.w, pos.h-title_height));
        this.GUIWindow();
        GUI.EndWindow();
    }
    
    public Rect GetPosition()
    {
        return this.pos;
    }
    
    public int GetTitleHeight()
    {
        return this.title_height;
    }
    
    public abstract void GUIWindow();
    
    @Override
    public abstract void Update();
    
}
