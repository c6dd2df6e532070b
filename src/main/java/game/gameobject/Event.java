/*
 * Loads scripted events from a line-based text file, tests their conditions for a player, applies
 * the effect tied to a chosen button, and writes the list back in the same format. The event
 * lists, the current event and the flash overlay state are static and shared by the whole game.
 * LoadEvents must run first, since it creates the lists that GetEvents, GetWaitingList and
 * AddToList use.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Rect;
import game.engine.gameobject.Timer;
import game.engine.gui.GUI;
import game.settings.Graphics;
import game.settings.Text;

import java.io.File;
import java.util.ArrayList;

public class Event {
	/* Events Class. Events represent certain occurences within the Game. The Events Class loads all Events from the Events File, and then
	 * calculates based on the Events in the Events File, the conditions, effects, and any other parameters which the Event deems appropriate
	 * to the Campaign or Scenario at hand.
	 */
	
	public static final String CONDITIONS_PLAYER = "PLAYER";
	public static final String EFFECT_ADDWEALTH = "ADDWEALTH";
	public static final String EFFECT_FLASH = "FLASH";
	/**
	 * events holds every parsed event, while waitinglist is filled only through AddToList.
	 */
	private static ArrayList<Event> events, waitinglist;
	public static boolean EVENT_ENABLED;
	private String name, conditions, text;
	private ArrayList<String> button_text, effects;
	public static Event current_event;
	private boolean happened;
	
	public static final long flash_time = 500;
	public static Timer flash_timer;
	public static Rect flash_rect;
	public static boolean flash_on;
	
	public Event(String name, String conditions, String text, ArrayList<String> button_text, ArrayList<String> effects) {
		this.name = name;
		this.conditions = conditions;
		this.text = text;
		this.button_text = button_text;
		this.effects = effects;
	}
	
	public static void LoadEvents(String path) {
		current_event = null;
		events = new ArrayList<Event>();
		waitinglist = new ArrayList<Event>();
		File f = new File(path);
		if (f.exists()) {
			EVENT_ENABLED = true;
		} else {
			return;
		}
		String name = "", conditions = "", text = "";
		ArrayList<String> button_text = new ArrayList<String>();
		ArrayList<String> effects = new ArrayList<String>();
		String[] data = Output.GetFileAsString(path).split("\n");
		// Each line is matched by prefix. CONDITION and EFFECT keep only the first word after the
		// tag, while TEXT and BUTTON keep the rest of the line. Buttons and effects pair up by
		// order, so the i-th EFFECT belongs to the i-th BUTTON.
		for (String txt:data) {
			if (txt.startsWith("EVENT")) { name = txt.split(" ")[1]; }
			if (txt.startsWith("___CONDITION")) { conditions = txt.split(" ")[1]; }
			if (txt.startsWith("___TEXT")) { text = txt.split(" ", 2)[1]; }
			if (txt.startsWith("___BUTTON")) { button_text.add(txt.split(" ", 2)[1]); }
			if (txt.startsWith("______EFFECT")) { effects.add(txt.split(" ")[1]); }
			if (txt.equals("END_EVENT")) {
				// END_EVENT builds the event from copies of the lists, then empties only the
				// button and effect lists. Name, conditions and text carry over to the next event
				// unless it sets them again.
				Event e = new Event(name, conditions, text, (ArrayList<String>)button_text.clone(), (ArrayList<String>)effects.clone());
				events.add(e);
				button_text.clear();
				effects.clear();
			}
		}
	}
	
	/**
	 * Conditions are '//'-separated id:data pairs; only PLAYER is tested, and other ids pass. With
	 * PLAYER:2, player 2 gets true and player 1 gets false. A segment without a colon throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean CheckCondition(int player) {
		String[] condition = conditions.split("//");
		boolean all_conditions_check = true;
		for (String tx:condition) {
			String c_id = tx.split(":")[0];
			String c_data = tx.split(":")[1];
			if (c_id.equals(CONDITIONS_PLAYER)) { if (Integer.parseInt(c_data) != player) { all_conditions_check = false; } }
		}
		return all_conditions_check;
	}
	
	/**
	 * Runs the effect string of button i against the player. ADDWEALTH:50 adds 50 to wealth,
	 * FLASH:x,y,w,h sets the rectangle EventFlash highlights, FLASH:NONE clears it, and a bare
	 * NONE segment does nothing.
	 */
	public void ApplyEffect(int player, int i) {
		String[] effect = effects.get(i).split("//");
		Player p = Game.GetPlayer(player);
		for (String tx:effect) {
			if (tx.equals("NONE")) { continue; }
			String e_id = tx.split(":")[0];
			String e_data = tx.split(":")[1];
			if (e_id.equals(Event.EFFECT_ADDWEALTH)) { p.wealth += Integer.parseInt(e_data); }
			if (e_id.equals(Event.EFFECT_FLASH)) {
				if (e_data.equals("NONE")) { flash_rect = null; } else {
					flash_rect = new Rect(Integer.parseInt(e_data.split(",")[0]), Integer.parseInt(e_data.split(",")[1]), Integer.parseInt(e_data.split(",")[2]), Integer.parseInt(e_data.split(",")[3]));
				}
			}
		}
	}
	
	/**
	 * Writes each button followed by its effect, so effects needs at least as many entries as
	 * button_text. With no events loaded, an empty file is written.
	 */
	public static void EventsToFile(String path) {
		String data = "";
		if (events != null) { for (Event e:events) {
			data += "EVENT "+e.name+"\n";
			data += "___CONDITION "+e.conditions+"\n";
			data += "___TEXT "+e.text+"\n";
			for (int i=0; i<e.button_text.size(); i++) {
				data += "___BUTTON "+e.button_text.get(i)+"\n";
				data += "______EFFECT "+e.effects.get(i)+"\n";
			}
			data += "END_EVENT"+"\n\n";
		} } Output.StringToFile(data, path);
	}
	
	/**
	 * The first call with a rectangle set creates and registers a 500 ms timer. Each later expiry
	 * resets the timer and toggles flash_on, so the white overlay at alpha 50 blinks.
	 */
	public static void EventFlash() {
		if (flash_rect != null) {
			if (flash_timer == null) { 
				flash_timer = new Timer(flash_time); 
				GameLevel.CreateGameObject("EVENT_FLASH_TIMER", flash_timer);
			} else { if (flash_timer.Get()) { flash_timer.Reset(); flash_on = !flash_on; } }
			if (flash_on) { GUI.Image(flash_rect, Graphics.Get("PLAIN"), new Color4i(255,255,255,50)); }
		}
	}

	/* Getters */
	public static ArrayList<Event> GetEvents() { return events; }
	public static ArrayList<Event> GetWaitingList() { return waitinglist; }
	public String GetName() { return name; }
	public String GetText() {
		if (text.startsWith("TX_")) { return Text.Get(Text.CAMPAIGN_TEXT, text); }
		return text;
	}
	/**
	 * Returns a new list with TX_ keys resolved from the campaign text, unlike GetEffects, which
	 * returns the stored list itself.
	 */
	public ArrayList<String> GetButtonText() {
		ArrayList<String> texts = new ArrayList<String>();
		for (String s:button_text) {
			if (s.startsWith("TX_")) { texts.add(Text.Get(Text.CAMPAIGN_TEXT, s)); } else { texts.add(s); }
		}
		return texts;
	}
	public ArrayList<String> GetEffects() { return effects; }
	public boolean HasHappened() { return happened; }
	
	/* Setters */
	public static void AddToList(Event e) { waitinglist.add(e); }
	public void SetHappened(boolean bool) { this.happened = bool; }

}
