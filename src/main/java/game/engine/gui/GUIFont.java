/*
 * Loads res/font/<name>.ttf once per size and derives 14, 18 and 24 point anti-aliased Slick fonts
 * for the small, medium and large text sizes that GUI selects.
 */
package game.engine.gui;

import java.awt.Font;
import java.io.InputStream;

import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.util.ResourceLoader;

public class GUIFont {

	public TrueTypeFont small;
	public TrueTypeFont medium;
	public TrueTypeFont large;

	public static final float SIZE_SMALL = 14;
	public static final float SIZE_MEDIUM = 18;
	public static final float SIZE_LARGE = 24;
	
	public GUIFont(String name){
		
		// Each size opens its own stream because Font.createFont consumes the one it reads. Any
		// failure is only printed, and the size that failed and any later sizes stay null.
		try {
			
			InputStream small_file = ResourceLoader.getResourceAsStream("res/font/" + name + ".ttf");
			Font small_font = Font.createFont(Font.TRUETYPE_FONT, small_file);
			small_font = small_font.deriveFont(SIZE_SMALL);
			small = new TrueTypeFont(small_font, true);
			small_file.close();

			InputStream medium_file = ResourceLoader.getResourceAsStream("res/font/" + name + ".ttf");
			Font medium_font = Font.createFont(Font.TRUETYPE_FONT, medium_file);
			medium_font = medium_font.deriveFont(SIZE_MEDIUM);
			medium = new TrueTypeFont(medium_font, true);
			medium_file.close();

			InputStream large_file = ResourceLoader.getResourceAsStream("res/font/" + name + ".ttf");
			Font large_font = Font.createFont(Font.TRUETYPE_FONT, large_file);
			large_font = large_font.deriveFont(SIZE_LARGE);
			large = new TrueTypeFont(large_font, true);
			large_file.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
