/*
 * Single-line text field. Update refreshes the inherited render mode and gains focus on a press
 * inside the field while actived is set. It loses focus on a press outside, and while focused it
 * appends typed characters each update. Display picks the texture from the mode and focus, sets
 * Camera.disable_move to match, and writes the text inset by 4 pixels. Return passes pos to
 * SetRender and returns the text, or an empty string for null.
 */
package game.engine.gui;

import game.engine.Camera;
import game.engine.Input;
import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Element de GUI de Saisie de texte
 */
public class TextInput extends GUIElement 
{
    private Rect pos;
    
    private Texture normal_texture;
    private Texture hover_texture;
    private Texture active_texture;
    
    private boolean on;
    
    private String text;
    
    /**
     * One of ALPHA, NUMBER, SPECIAL or ALL; the default, ALL, accepts every character group.
     */
    private int mode;
    
    public static final int ALPHA = 0;
    public static final int NUMBER = 1;
    public static final int SPECIAL = 2;
    public static final int ALL = 3;
    
    public TextInput(Rect pos, Texture normal_texture, Texture hover_texture, Texture active_texture, String text)
    {
        this.pos = pos;
        
        this.normal_texture = normal_texture;
        this.hover_texture = hover_texture;
        this.active_texture = active_texture;
        
        this.text = text;
        
        translated = new Rect(0,0,0,0);
        on = false;
        
        mode = ALL;
    }
    
    @Override
    public void Update()
    {
        this.SetRenderMode();
        
        if(Mouse.isButtonDown(0) && InputUtilities.IsHover(translated)) if(actived) on = true;
        if(Mouse.isButtonDown(0) && !InputUtilities.IsHover(translated) && on) on = false;
        
        if(on)
        {
            SetText();
        }
    }
    
    public void SetText()
    {
        if(mode == ALPHA || mode == ALL)
        {
            text += Input.GetAlpha();
            text += Input.GetAzertyAccents();
        }
        if(mode == NUMBER || mode == ALL) text += Input.GetNumber();
        if(mode == SPECIAL || mode == ALL) text += Input.GetSpecialChar();
        
        // Runs after the appends, so if a key and backspace come in the same update, the new
        // character is removed. An empty text is left unchanged.
        if(Input.GetKeyDown(Keyboard.KEY_BACK)) if(text.length() > 0) text = text.substring(0, text.length() - 1);
    }
    
    @Override
    public void Display()
    {
        // Focus keeps the active texture even after the cursor leaves. The HOVER and NORMAL
        // branches are skipped while focused, so Camera.disable_move stays true until focus is
        // lost.
        if(render_mode == ACTIVE || on)
        {
            Camera.disable_move = true;
            GUI.Image(translated, active_texture, false);
        }
        if(render_mode == HOVER && !on)
        {
            Camera.disable_move = false;
            GUI.Image(translated, hover_texture, false);
        }
        if(render_mode == NORMAL && !on)
        {
            Camera.disable_move = false;
            GUI.Image(translated, normal_texture, false);
        }
        
        GUI.Text(new Vector2f(translated.x + 4, translated.y + 4), text, "normal", "medium", "#ffffff", false);
    }
    
    public void SetReturn(String text)
    {
        this.text = text;
    }
    
    public String GetReturn()
    {
        return this.text;
    }
    
    public String Return()
    {
        this.SetRender(pos);
        
        return text != null ? text : "";
    }
    
    public boolean IsOn()
    {
        return this.on;
    }
    
    public void SetMode(int mode)
    {
        this.mode = mode;
    }
    
}
