/*
 * Lays GUIElements out in a grid of column columns inside GUI.Translate by writing each element's
 * translated rectangle. Apply sums the fixed heights to detect overflow and creates a
 * VerticalSlider once if the content overflows. SetHeight and SetWidth then compute the shared
 * cell size that GetHeight and GetWidth use for placement. ReturnSlider feeds the slider value
 * back as a row offset for the next Apply.
 */
package game.engine.gui;

import game.engine.GameLevel;
import game.engine.MathUtilities;
import game.engine.Rect;
import game.engine.Vector2f;

import java.util.Arrays;

/**
 * Classe de gestion de disposition verticale
 */
public class VerticalLayout 
{
    protected GUIElement[] elements;
    protected boolean[] fixed_height;
    
    protected boolean slider_mode;
    protected int slider_element;
    protected VerticalSlider slider;
    
    protected int x_space;
    protected int y_space;
    
    protected int column;
    
    protected float height, width;
    
    public VerticalLayout(GUIElement[] elements)
    {
        this.elements = elements;
        
        x_space = 0;
        y_space = 0;
        
        slider_element = 0;
        column = 1;
        
        fixed_height = new boolean[elements.length];
    }
    
    public void Apply()
    {
        int h = y_space;
        int x = 0;
        
        // Counts only fixed-height elements among the first elements.length/column entries. x
        // becomes the tallest stride, height plus y_space.
        for(int i = 0; i < elements.length/column; i++)
        {
            if(fixed_height[i])
            {
                h += elements[i].translated.h + y_space;   
                if(elements[i].translated.h + y_space > x) x = (int)(elements[i].translated.h + y_space);
            }
        }
        
        if(h > GUI.Translate.h)
        {
            slider_mode = true;
            
            if(slider == null)
            {
                // The slider runs 16 wide down the right edge, and its maximum is the number of
                // rows that do not fit. For example, 10 single-column fixed elements 30 high with
                // y_space 2 give h 322 and x 32; with Translate.h 200, the maximum is 10 minus
                // 198/32, about 3.81.
                slider = GUI.VerticalSlider(new Rect(   GUI.Translate.x + (GUI.Translate.w-16),
                                                        GUI.Translate.y,
                                                        16,
                                                        GUI.Translate.h),
                                            new Vector2f(16,16),0,(elements.length/column) - ((GUI.Translate.h - y_space)/x),0);
                GameLevel.CreateGameObject("vl_slider_" + GameLevel.GetGameObjects("vl_slider_").length + Math.random(), slider);
            }
        }
        else
        {
            slider_mode = false;
        }
        
        // Must run after slider_mode is set, because SetWidth reserves room for the slider, and
        // before the loop, which reads height and width.
        this.SetHeight();
        this.SetWidth();
        
        for(int i = 0; i < elements.length; i++)
        {
            if(!fixed_height[i] && !slider_mode)
            {
                elements[i].translated.h = height;
                elements[i].translated.y = GUI.Translate.y + GetHeight(i);
            }
            else
            {
                elements[i].translated.y = GUI.Translate.y + GetHeight(i);
                // In slider mode, every element keeps its own height and is shifted up by
                // slider_element strides of that height plus y_space.
                if(slider_mode) elements[i].translated.y -= slider_element*(elements[i].translated.h + y_space);
            }
            
            if(elements[i].translated.w == 0)
            {
                elements[i].translated.w = width;
                elements[i].translated.x = GUI.Translate.x + GetWidth(i);
            }
            else
            {
                elements[i].translated.x = GUI.Translate.x + GetWidth(i);
            }
        }
    }
    
    private void SetHeight()
    {
        float uH = GUI.Translate.h - y_space*(elements.length+1);
        
        int fixed_count = 0;
        for(int i = 0; i < elements.length; i++)
            if(fixed_height[i])
            {
                fixed_count++;
                uH -= elements[i].translated.h;
            }
        
        // With Translate.h 200, four elements, y_space 4 and one element fixed at 40, uH is
        // 200-20-40 = 140, so each other element gets about 46.7.
        height = uH/(elements.length-fixed_count);
    }
    
    private void SetWidth()
    {
        int free_count = 0;
        float uW = GUI.Translate.w - x_space*2;
        
        for(int i = 0; i < column; i++)
            if(elements[i].translated.w != 0)
            {
                uW -= elements[i].translated.w + x_space;
            }
            else
            {
                free_count++;
            }
        
        int slider_minus = 0;
        
        // Gaps between free columns are removed before sharing, and 16/free_count is integer
        // division. For example, width 300, x_space 5 and three free columns give (290-10)/3 ≈
        // 93.3, minus 5 in slider mode.
        if(free_count != 0) uW = (uW - x_space*(free_count-1))/free_count;
        if(free_count != 0) slider_minus = 16/free_count;
        if(!slider_mode) slider_minus = 0;
        
        width = uW - slider_minus;
    }
    
    private float GetHeight(int lenght)
    {
        float uH = y_space;
        
        for(int i = 0; i < lenght; i++)
        {
            // Only the last element of each row, where i+1 is a multiple of column, advances the y
            // offset. It adds its own height, or the shared height when its height is zero; with
            // two columns, element 3 moves down one row.
            int j = ((i+1) % column);
            if(column == 1) j = 0;
            if(elements[i].translated.h == 0)
            {
                if(j == 0) uH += height + y_space;
            }
            else
            {
                if(j == 0) uH += elements[i].translated.h + y_space;
            }
        }
        
        return uH;
    }
    
    private float GetWidth(int lenght)
    {
        // x depends only on the column index and the first-row widths, so every row aligns to the
        // first. With three columns, element 5 lands after elements 0 and 1 plus three gaps.
        int j = lenght % column;
        
        float uW = x_space;
        
        for(int i = 0; i < j; i++)
            if(elements[i].translated.w == 0) uW += width + x_space;
            else uW += elements[i].translated.w + x_space;
        
        return uW;
    }
    
    public void FixedHeight(int element)
    {
        fixed_height[element] = true;
    }
    
    public void SetXSpace(int x_space)
    {
        this.x_space = x_space;
    }
    
    public void SetYSpace(int y_space)
    {
        this.y_space = y_space;
    }
    
    public void ReturnSlider()
    {
        if(slider != null) slider_element = (int) MathUtilities.Round(slider.Return(), 1);
    }
    
    public void RenderSlider(boolean bool)
    {
        if(slider != null) slider.Render = bool;
    }
    
    public void DestroySlider()
    {
        if(slider != null) GameLevel.DeleteGameObject(slider);
    }
    
    public VerticalSlider GetSlider()
    {
        return this.slider;
    }
    
    public void SetElements(GUIElement[] elements)
    {
        this.elements = elements;
        // Arrays.copyOf keeps the flags by index, pads new entries with false and drops entries
        // past the new length.
        fixed_height = Arrays.copyOf(fixed_height, elements.length);
    }
    
    public void SetColumn(int column)
    {
        this.column = column;
    }
    
}
