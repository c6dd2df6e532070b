/*
 * Shows an event's text in a box at the bottom-right corner of the display, with one button per
 * choice. Pressing button i applies effect i to the selected player, removes the box, buttons and
 * window, and clears Event.current_event.
 */
package game.gameobject;

import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Box;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.VerticalLayout;

import org.lwjgl.opengl.Display;

public class EventWindow extends GameObject {

	private Vector2f coord;
	private Event event;
	private Box box;
	private VerticalLayout layout;
	private Button buttons[];
	public final static int WIDTH = 512, HEIGHT = 384;
	
	public EventWindow(Event e) {
		super();
		this.event = e;
		this.coord = new Vector2f(Display.getWidth()-WIDTH,Display.getHeight()-HEIGHT);
		// The box leaves 24 pixels per button at the bottom. With two buttons it is 336 tall, and
		// the buttons sit at offsets 336 and 360.
		this.box = GUI.Box(new Rect(coord.x,coord.y,WIDTH,HEIGHT-24*event.GetButtonText().size()), event.GetText(), "normal", "small");
		GameLevel.CreateGameObject("EVENTWINDOW_BOX",box);
		this.buttons = new Button[event.GetButtonText().size()];
		for (int i=0; i<buttons.length; i++) {
			buttons[i] = GUI.Button(new Rect(coord.x,coord.y+(HEIGHT-24*event.GetButtonText().size())+24*i,WIDTH,24), event.GetButtonText().get(i), "normal","small");
			GameLevel.CreateGameObject("EVENTWINDOW_BUTTON"+i, buttons[i]);
		}
		this.layout = new VerticalLayout(buttons);
		for (int i=0; i<buttons.length; i++) { layout.FixedHeight(i); }
	}
	
	@Override public void Update() {}

	@Override public void Renderer() {}

	@Override public void Start() {}
	
	@Override public void GUI() {
		box.Return();
		for (int i=0; i<buttons.length; i++) {
			// Button index i maps straight to effect i, matching the order in which buttons and
			// effects were read.
			if (buttons[i].Return()) { event.ApplyEffect(Game.GetSelectedPlayerID(), i); Destroy(); }
		}
	}
	
	private void Destroy() {
		GameLevel.DeleteGameObject(box);
		for (int i=0; i<buttons.length; i++) { GameLevel.DeleteGameObject(buttons[i]); }
		GameLevel.DeleteGameObject(this);
		Event.current_event = null;
	}

}
