/*
 * Immediate-mode sliders that store nothing. Each call takes the current value, draws the track at
 * pos and the thumb where that value maps. It returns the value moved by the mouse while the thumb
 * is clicked, or the value unchanged otherwise. The caller must keep the result and pass it back
 * on the next call.
 */
package game.engine.gui;

import game.engine.InputUtilities;
import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;

import org.lwjgl.input.Mouse;

/**
 * Element de GUI de Slider
 */
public class Slider 
{
    public static float DrawHorizontal(Rect pos, Texture background, Texture normal, Texture hover, Texture active, Vector2f slider_size, float min, float max, float value)
    {
        float u = value - min;
        float v = max - min;
        
        float w = pos.w - slider_size.x;
        
        // Placement uses pos directly. With min 0, max 1, value 0.5, pos.w 216 and a 16-wide
        // thumb, the thumb starts 100 past pos.x.
        float slider_x = (w/v) * u + pos.x;
        
        Rect slider = new Rect( slider_x,
                                pos.y + (pos.h - slider_size.y)/2,
                                slider_size.x,
                                slider_size.y);
        
        GUI.Image(pos, background, false);
        
        // While clicked, the thumb is drawn active and the value changes by getDX times v/w,
        // clamped to min and max. Otherwise the cursor decides between the hover and normal
        // textures.
        if(InputUtilities.GetClicked(slider))
        {
            GUI.Image(slider, active, false);
            
            float result = value + Mouse.getDX() * (v/w);
            if(result < min) result = min;
            if(result > max) result = max;
            
            return result;
        }
        else
        {
            if(InputUtilities.IsHover(slider))
            {
                GUI.Image(slider, hover, false);
            }
            else
            {
                GUI.Image(slider, normal, false);
            }   
        }
        
        return value;
    }
    
    public static float DrawVertical(Rect pos, Texture background, Texture normal, Texture hover, Texture active, Vector2f slider_size, float min, float max, float value)
    {
        float u = value - min;
        float v = max - min;
        
        float w = pos.h - slider_size.y;
        
        float slider_y = (w/v) * u + pos.y;
        
        Rect slider = new Rect( pos.x + (pos.w - slider_size.x)/2,
                                slider_y,
                                slider_size.x,
                                slider_size.y);
        
        GUI.Image(pos, background);
        
        if(InputUtilities.GetClicked(slider))
        {
            GUI.Image(slider, active);
            
            // LWJGL's DY grows upward, so it is negated; the value then moves toward max as the
            // mouse moves toward larger y in these rectangles.
            float result = value + (-Mouse.getDY()) * (v/w);
            if(result < min) result = min;
            if(result > max) result = max;
            
            return result;
        }
        else
        {
            if(InputUtilities.IsHover(slider))
            {
                GUI.Image(slider, hover);
            }
            else
            {
                GUI.Image(slider, normal);
            }   
        }
        
        return value;
    }
    
}
