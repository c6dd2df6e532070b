/*
 * A skinned panel that word-wraps its text into lines that fit its width and draws them over a
 * background texture. The constructor and SetText rebuild the wrapped lines. Return lays the box
 * out through SetRender, which calls Display when the box fits the current window. Update only
 * refreshes the hover and active state.
 */
package game.engine.gui;

import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;

import java.util.ArrayList;

public class Box extends GUIElement{

	private Rect pos;
	private String text;
	private String style;
	private String size;
	private Texture background;
	private String text_color;
	private ArrayList<BoxedText> boxed_texts;

	public Box(Rect pos, String text, String style, String size, Texture background, String text_color) {
		
		this.pos = pos;
		this.text = text;
		this.style = style;
		this.size = size;
		this.background = background;
		this.text_color = text_color;
		this.translated = new Rect(0, 0, 0, 0);
		
		CreateBoxedTexts();
		
	}

	public void Update() {
		SetRenderMode();
	}

	public void Display() {
		GUI.Image(translated, background, false);
		
		for(BoxedText b_text : boxed_texts){
			GUI.Text(new Vector2f(translated.x + b_text.pos.x, translated.y + b_text.pos.y), b_text.text, style, size, text_color, false);
		}
	}
	
	public void SetText(String text){
		this.text = text;
		CreateBoxedTexts();
	}
	
	public String GetText(){
		return text;
	}
	
	public void Return(){
		SetRender(pos);
	}
	
	/**
	 * Greedy word wrap: words are appended one at a time, and when the candidate line is wider
	 * than the box width minus 4 px padding on each side, the line so far is stored and the word
	 * starts the next line. For a box 100 wide the limit is 100 - 8 = 92. A candidate containing
	 * <line> also forces a break, and the next line then starts empty.
	 */
	private void CreateBoxedTexts(){
		this.boxed_texts = new ArrayList<Box.BoxedText>();
		
		int x = 4, y = 4, jump = 0;
		String text_processed = "";
		for(String t : text.split(" ")){
			String new_text = text_processed + t;
			float size_x = GUI.GetTextSize(new_text, style, size).x;
			
			// Line height is measured once, from the first word's text, plus 4 px spacing.
			if(jump == 0)
				jump = (int) GUI.GetTextSize(new_text, style, size).y + 4;
			
			if(size_x > (pos.w) - x * 2 || new_text.contains("<line>")){
				boxed_texts.add(new BoxedText(text_processed, new Vector2f(x, y)));

				if(!new_text.contains("<line>"))
					text_processed = t + " ";
				else
					text_processed = "";
				y += jump;
			}else{
				text_processed = new_text + " ";
			}
		}
		
		// The last line is always added, so even an empty text yields one line.
		boxed_texts.add(new BoxedText(text_processed, new Vector2f(x, y)));
	}
	
	class BoxedText{
		
		public String text;
		public Vector2f pos;
		
		public BoxedText(String text, Vector2f pos){
			this.text = text;
			this.pos = pos;
		}
		
	}

}
