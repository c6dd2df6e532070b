/*
 * Shows a fixed-size panel listing a unit collection: a colored header strip with a caption, then
 * a scrollable body with one icon button and one health label per unit. The constructor builds
 * those widgets once, registers each with GameLevel under names derived from the given prefix, and
 * arranges them in a two-column VerticalLayout. GUI draws the panel each frame. UpdateUnitList
 * refreshes only the health texts, and Destroy removes the child widgets and then the panel
 * itself.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Rect;
import game.engine.Texture;
import game.engine.Vector2f;
import game.engine.gameobject.GameObject;
import game.engine.gui.GUI;
import game.engine.gui.GUIElement;
import game.engine.gui.IconButton;
import game.engine.gui.Label;
import game.engine.gui.VerticalLayout;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

public class UnitList extends GameObject
{
	public static final int WIDTH = 256, HEIGHT = 224;
	public static final int HEADER_HEIGHT = 16;
	private String list_header;
	private Vector2f coord;
	/**
	 * Held by reference. UpdateUnitList indexes healths by this list's positions, so the list must
	 * not grow after construction.
	 */
	private ArrayList<Unit> units;
	private boolean gui_created;
	private VerticalLayout layout;
	private ArrayList<IconButton> icons;
	private ArrayList<Label> healths;
	private String list_go_name;
	
	public UnitList(ArrayList<Unit> units, String list_go_name, String list_header, Vector2f coord)
	{
		this.units = units;
		this.list_header = list_header;
		this.coord = coord;
		this.list_go_name = list_go_name;
		CreateGUI(list_go_name);
	}
	
	@Override public void Start() {}
	@Override public void Update() {}
	@Override public void Renderer() {}
	
	@Override
	public void GUI()
	{
		// gui_created turns true at the end of CreateGUI, which the constructor runs, so drawing
		// starts only once every widget exists. The body sits HEADER_HEIGHT below coord, making
		// the panel 256 by 240 in total.
		if (gui_created)
		{
			GUI.Image(new Rect(coord.x, coord.y, WIDTH, HEADER_HEIGHT), Graphics.Get("PLAIN"), new Color4i(20, 150, 205, 255));
			GUI.Text(new Vector2f(coord.x + 4.0f, coord.y), list_header, "bold", "small", "#eeeeee");
			GUI.Image(new Rect(coord.x, coord.y + HEADER_HEIGHT, WIDTH, HEIGHT), Graphics.Get("PLAIN"), new Color4i(20, 20, 20, 255));
			GUI.StartWindow(new Rect(coord.x, coord.y + HEADER_HEIGHT, WIDTH, HEIGHT));
			{
				layout.Apply();
				// CreateGUI fills both lists in step with one entry per unit, so the same index
				// reaches each icon and its label.
				for (int i = 0; i < icons.size(); i++)
				{
					icons.get(i).Return();
					healths.get(i).Return();
				}
			}
			GUI.EndWindow();
			layout.ReturnSlider();
		}
	}
	
	private void CreateGUI(String name)
	{
		icons = new ArrayList<IconButton>();
		healths = new ArrayList<Label>();
		// Widgets are interleaved as icon, label, icon, label, so unit i occupies slots 2i and
		// 2i+1 of the two-column layout.
		GUIElement[] elements = new GUIElement[units.size() * 2];
		for (int i = 0; i < units.size(); i++)
		{
			// An id with no matching case keeps the PLAIN texture and an empty caption. The checks
			// are separate ifs, but each id matches at most one.
			Texture t = Graphics.Get("PLAIN");
			String s = "";
			if (units.get(i).GetID() == Unit.ID_MILITIA)
			{
				t = Graphics.Get("U_MILITIA");
				s = Text.Get(Text.TU_TEXT, "TX_MILITIA");
			}
			if (units.get(i).GetID() == Unit.ID_INFANTRY)
			{
				t = Graphics.Get("U_INFANTRY");
				s = Text.Get(Text.TU_TEXT, "TX_INFANTRY");
			}
			if (units.get(i).GetID() == Unit.ID_GARRISON)
			{
				t = Graphics.Get("U_GARRISON");
				s = Text.Get(Text.TU_TEXT, "TX_GARRISON");
			}
			if (units.get(i).GetID() == Unit.ID_DAS)
			{
				t = Graphics.Get("U_DAS");
				s = Text.Get(Text.TU_TEXT, "TX_DAS");
			}
			if (units.get(i).GetID() == Unit.ID_MECHANIZED_INFANTRY)
			{
				t = Graphics.Get("U_MECHANIZED_INFANTRY");
				s = Text.Get(Text.TU_TEXT, "TX_MECHANIZED_INFANTRY");
			}
			if (units.get(i).GetID() == Unit.ID_MECHANIZED_GARRISON)
			{
				t = Graphics.Get("U_MECHANIZED_GARRISON");
				s = Text.Get(Text.TU_TEXT, "TX_MECHANIZED_GARRISON");
			}
			if (units.get(i).GetID() == Unit.ID_MOTORIZED_INFANTRY)
			{
				t = Graphics.Get("U_MOTORIZED_INFANTRY");
				s = Text.Get(Text.TU_TEXT, "TX_MOTORIZED_INFANTRY");
			}
			if (units.get(i).GetID() == Unit.ID_BIOWEAPON)
			{
				t = Graphics.Get("U_BIOWEAPON");
				s = Text.Get(Text.TU_TEXT, "TX_BIOUNIT");
			}
			if (units.get(i).GetID() == Unit.ID_MOTHERSHIP)
			{
				t = Graphics.Get("U_MOTHERSHIP");
				s = Text.Get(Text.TU_TEXT, "TX_MOTHERSHIP");
			}
			if (units.get(i).GetID() == Unit.ID_BATTLECRUISER)
			{
				t = Graphics.Get("U_BATTLECRUISER");
				s = Text.Get(Text.TU_TEXT, "TX_BATTLECRUISER");
			}
			if (units.get(i).GetID() == Unit.ID_DESTROYER)
			{
				t = Graphics.Get("U_DESTROYER");
				s = Text.Get(Text.TU_TEXT, "TX_DESTROYER");
			}
			if (units.get(i).GetID() == Unit.ID_GROUND_BOMBER)
			{
				t = Graphics.Get("U_GROUND_BOMBER");
				s = Text.Get(Text.TU_TEXT, "TX_GROUND_BOMBER");
			}
			// Suffixes are appended in a fixed order, AI first and then nuke, each preceded by " |
			// ".
			if (units.get(i).IsOrganic() == false)
				s += " | " + Text.Get(Text.TU_TEXT, "TX_AI_UNIT");
			if (units.get(i).IsNuke() == true)
				s += " | " + Text.Get(Text.TU_TEXT, "TX_NUKE_UNIT");
			IconButton ib = GUI.IconButton(new Rect(0, 0, 24, 24), t, s);
			// Each widget is registered as its own game object named prefix + "ib_" + i or prefix
			// + "hp_" + i, so two lists given the same prefix produce the same names.
			GameLevel.CreateGameObject(name + "ib_" + i, ib);
			elements[i * 2] = ib;
			icons.add(ib);
			// The label is WIDTH - 80 = 176 pixels wide and shows current over maximum health as
			// truncated integers, for example "4800 / 5000".
			Label l = GUI.Label(new Rect(0, 0, WIDTH - 80, 24), units.get(i).GetHealth() + " / " + units.get(i).GetMaxHealth(), "normal", "small", "#eeeeee");
			GameLevel.CreateGameObject(name + "hp_" + i, l);
			elements[i * 2 + 1] = l;
			healths.add(l);
		}
		layout = new VerticalLayout(elements);
		layout.SetColumn(2);
		layout.SetXSpace(4);
		layout.SetYSpace(4);
		// Every slot, icons and labels alike, gets a fixed height, hence the bound of units.size()
		// * 2.
		for (int i = 0; i < units.size() * 2; i++)
			layout.FixedHeight(i);
		gui_created = true;
	}
	
	/**
	 * Child widgets were registered separately, so they are deleted before the panel itself or
	 * they would stay in the level.
	 */
	public void Destroy()
	{
		DestroyGUI();
		GameLevel.DeleteGameObject(this);
	}
	
	/**
	 * Only label texts change. Icons and captions built in CreateGUI are not rebuilt, so later
	 * changes to a unit's mode or nuke flag do not show here.
	 */
	public void UpdateUnitList()
	{
		for (int i = 0; i < units.size(); i++)
			healths.get(i).SetText(units.get(i).GetHealth() + " / " + units.get(i).GetMaxHealth());
	}
	
	public void DestroyGUI()
	{
		// The layout may have no slider, so it is checked for null before deletion.
		if (layout.GetSlider() != null)
			GameLevel.DeleteGameObject(layout.GetSlider());
		for (IconButton i : icons) GameLevel.DeleteGameObject(i);
		for (Label l : healths) GameLevel.DeleteGameObject(l);
	}
}
