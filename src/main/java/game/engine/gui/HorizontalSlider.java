/*
 * Retained-mode horizontal slider that keeps its value between frames. Update refreshes the
 * inherited render mode. Display draws the track and thumb over the inherited translated rectangle
 * and, while the mode is ACTIVE, drags the value with horizontal mouse movement. Return passes pos
 * to the inherited SetRender and hands back the value.
 */
package game.engine.gui;

import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;

import org.lwjgl.input.Mouse;

/**
 * Element de GUI de Slider Horizontal
 */
public class HorizontalSlider extends GUIElement
{
    private Rect pos;
    private Texture background;
    private Texture normal;
    private Texture hover;
    private Texture active;
    
    private Vector2f slider_size;
    
    private float min;
    private float max;
    
    /**
     * Once dragged, Display clamps it between min and max; SetValue writes it unchecked.
     */
    private float value;
    
    private Rect slider;
    
    public HorizontalSlider(Rect pos, Texture background, Texture normal, Texture hover, Texture active, Vector2f slider_size, float min, float max, float value)
    {
        this.pos = pos;
        
        this.background = background;
        this.normal = normal;
        this.hover = hover;
        this.active = active;
        
        this.slider_size = slider_size;
        
        this.min = min;
        this.max = max;
        this.value = value;
        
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
        GUI.Image(translated, background, false);
        
        // Maps the value to a thumb offset across the free track width w. With min 0, max 10,
        // value 5, pos.w 116 and a 16-wide thumb, w is 100 and the thumb sits 50 past
        // translated.x. The thumb uses the value from before this frame's drag. Expects max above
        // min and pos.w above the thumb width.
        float u = value - min;
        float v = max - min;
        
        float w = pos.w - slider_size.x;
        
        float slider_x = (w/v) * u + translated.x;
        
        slider = new Rect(  slider_x,
                            translated.y + (pos.h - slider_size.y)/2,
                            slider_size.x,
                            slider_size.y);
        
        if(render_mode == ACTIVE)
        {
            // Mouse.getDX() is the movement since the last read, and v/w scales it from pixels to
            // value units: with the numbers above, 20 pixels add 2.
            float result = value + Mouse.getDX() * (v/w);
            if(result < min) result = min;
            if(result > max) result = max;

            value = result;
        }
        
        if(render_mode == ACTIVE) GUI.Image(slider, active, false);
        if(render_mode == HOVER) GUI.Image(slider, hover, false);
        if(render_mode == NORMAL) GUI.Image(slider, normal, false);
    }
    
    public float Return()
    {
        this.SetRender(pos);
        
        return value;
    }
    
    public void SetValue(float value)
    {
        this.value = value;
    }
    
    public float GetValue()
    {
        return this.value;
    }
    
}
