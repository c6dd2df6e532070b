/*
 * Text element. Display draws the text at the top-left of the inherited translated rectangle using
 * the stored style, size and colour names. When auto_size is set, Update sizes that rectangle to
 * the measured text before passing pos to SetRender.
 */
package game.engine.gui;

import game.engine.Rect;
import game.engine.Vector2f;

/**
 * Element de GUI de Texte
 */
public class Label extends GUIElement
{
	private Rect pos;
	private String text;
	private String style;
	private	String size;
	private String color;
	
	private boolean auto_size;
	
	public Label(Rect pos, String text, String style, String size, String color, boolean auto_size)
	{
		this.pos = pos;
		this.text = text;
		translated = new Rect(0,0,0,0);
		
		this.style = style;
		this.size = size;
		this.color = color;
		
		this.auto_size = auto_size;
	}
	
	@Override
	public void Display()
	{
		GUI.Text(new Vector2f(translated.x, translated.y), text, style, size, color, false);
	}
        
        @Override
        public void Update()
        {
            if(this.auto_size)
            {
                // Measures with the current text, style and size, so any change through the
                // setters resizes the label on the next Update.
                translated.w = GUI.GetTextSize(text, style, size).x;
                translated.h = GUI.GetTextSize(text, style, size).y;
                this.SetRender(pos);
            }
        }
	
	public void Return()
	{
		this.SetRender(pos);
	}
        
        public void SetText(String text)
        {
            this.text = text;
        }
        
        public String GetText()
        {
            return this.text;
        }
	
	public void SetStyle(String style)
	{
		this.style = style;
	}
	
	public void SetSize(String size)
	{
		this.size = size;
	}
	
	public void SetColor(String color)
	{
		this.color = color;
	}
    
}
