/*
 * A list of the saved buildings, one button per file in Building/, labelled with the file name
 * without ".obj". GUI draws a title bar and a dark background, applies the vertical layout and
 * records the index of the last clicked button. GetBuildingName returns that button's text, or
 * null if none has been chosen. DestroyButton removes the buttons from the level, since the
 * constructor registered them there.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Output;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.VerticalLayout;
import game.settings.Graphics;
import game.settings.Text;

import java.io.File;
import java.util.ArrayList;

import org.lwjgl.opengl.Display;

public class BuildingSelector extends GameObject{
	
	private VerticalLayout layout;
	private ArrayList<Button> building_buttons;
	private int selected_index;
	private boolean has_selection;

        public BuildingSelector(){
            building_buttons = new ArrayList<Button>();
            
            for(File f : Output.GetFiles("Building/")){
                // "house.obj" gives the label and button name "house".
                String name = f.getName().replace(".obj", "");
                Button b = GUI.Button(new Rect(0,0,0,24),name,"normal","medium");
                GameLevel.CreateGameObject("Building_Selector_"+name,b);
                building_buttons.add(b);
            }
            
            // The layout takes an array, so the list is copied into one in the same order.
            GUIElement[] array = new GUIElement[building_buttons.size()];
            for(int i=0; i<array.length; i++){
                array[i] = building_buttons.get(i);
            }
		
            layout = new VerticalLayout(array);
            layout.SetXSpace(4);
            layout.SetYSpace(4);
            
            // Every row is marked fixed height, keeping the 24-pixel button height.
            for(int i=0; i<array.length; i++){
                layout.FixedHeight(i);
            }
	}
	
	@Override
	public void Start() {
	}

	@Override
	public void Update() {
	}
	
	@Override
	public void GUI() {
		//Layer 1 : (Background image, title,...)
		GUI.Image(new Rect(0,92,Display.getWidth(),32), Graphics.Get("WINDOW_TITLE"));
		GUI.Text(new Vector2f(4,96), Text.Get(Text.GUI_TEXT, "TX_BUILDING_SELECT"), "normal", "medium", "#ffffff");
		
		//Layer 2 : (Buttons building List...)
		GUI.Image(new Rect(0,124,Display.getWidth(),Display.getHeight()-32), Graphics.Get("PLAIN"), new Color4i(10,10,10,255));	
		
		GUI.StartWindow(new Rect(0,124,Display.getWidth(),Display.getHeight()-60));
		layout.Apply();
		//Verify the button clicked
		for(int i=0; i< building_buttons.size(); i++){
			if(building_buttons.get(i).Return()){
				//Remember the selected building
				selected_index = i;
				has_selection = true;
			}
		}
		GUI.EndWindow();
		layout.ReturnSlider();
	}
	
	/**
	 * Returns null until a button is clicked; the choice then stays until another click.
	 */
	public String GetBuildingName(){
		if(has_selection){
			return building_buttons.get(selected_index).GetText();
		}
		return null;
	}
	
	public void DestroyButton(){
		for(Button b : building_buttons){
			GameLevel.DeleteGameObject(b);
		}
	}

	@Override
	public void Renderer() {
	}
}
