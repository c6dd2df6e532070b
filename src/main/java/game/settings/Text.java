/*
 * Loads localized strings from semicolon-separated files into maps keyed by the first column. The
 * value comes from the column whose index equals the language constant. Set picks a language and
 * fills GUI_TEXT and TU_TEXT from two files, while GetTextHashMapWithString parses the same format
 * from a string. Both parsers also rebuild READED_CSV, a shared copy of the last text parsed.
 */
package game.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class Text{
	public static HashMap<String, String> GUI_TEXT;
	public static HashMap<String, String> TU_TEXT;
	public static HashMap<String, String> CAMPAIGN_TEXT;
	
	/**
	 * Holds each line with "/;" appended. It is reset at the start of every parse, so it keeps
	 * only the most recent input.
	 */
	public static String READED_CSV;
	
	/**
	 * Used directly as column indices: 1 for English, 2 for French.
	 */
	public static final int ENGLISH = 1;
	public static final int FRENCH = 2;
	
	public static int language;
	
	public static void Set(int language){
		Text.language = language;
		GUI_TEXT = GetTextHashMap(language, "res/text/gui.csv");
		TU_TEXT = GetTextHashMap(language, "res/text/tech_unit.csv");
	}
	
	public static String Get(HashMap<String, String> list, String id){
		return list.get(id);
	}
	
	public static HashMap<String, String> GetTextHashMap(int language, String path){
		HashMap<String, String> hashmap = new HashMap<String, String>();
		READED_CSV = "";
		
		BufferedReader reader = null;
		boolean nonnull = true;
		
		try{
		    File fileDir = new File(path);
		    reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileDir), "UTF8"));
		}catch(FileNotFoundException | UnsupportedEncodingException e){
			nonnull = false;
		}
		
		if(nonnull){
			String line;
			try{
				while((line = reader.readLine()) != null){
					READED_CSV += line + "/;";
					
					// Header lines starting with #ID are skipped. An id repeated later overwrites
					// the earlier value.
					if(!line.startsWith("#ID")){
						String[] split = line.split(";");
						
						// split drops trailing empty fields, so "QUIT;Quit;" gives length 2 and no
						// entry is stored for FRENCH.
						if(split.length > language){
							hashmap.put(split[0], split[language]);
						}
					}
				}
				reader.close();
			}catch(IOException e){ e.printStackTrace();}
			
			return hashmap;
		}
		
		// Returned when the file cannot be opened, so calling Get on this map would throw a
		// NullPointerException.
		return null;
	}
	
	public static HashMap<String, String> GetTextHashMapWithString(int language, String data){
		HashMap<String, String> hashmap = new HashMap<String, String>();
		READED_CSV = "";
		
		BufferedReader reader = null;
		reader = new BufferedReader(new StringReader(data));
		
		String line;
		try{
			while((line = reader.readLine()) != null){
				READED_CSV += line + "/;";
				
				if(!line.startsWith("#ID")){
					String[] split = line.split(";");
					// Same column rule as the file parser: a line with too few fields for the
					// language is skipped.
					if(split.length > language) hashmap.put(split[0], split[language]);
				}
			}
		}catch(IOException e){ e.printStackTrace();}
		
		return hashmap;
	}
}
