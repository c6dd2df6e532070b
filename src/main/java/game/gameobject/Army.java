/*
 * A player's army is drawn as a scaled pyramid in the owner's flag colour and holds a list of
 * units and a stock of travel units. While the player is off-planet, Update shows a hover label
 * and handles click selection through InGameGUI. It also reads the static PLANET_TO_TRAVEL, which
 * the selected armies take as their destination. Travel runs directly in single player and sends a
 * TRAVEL command in multiplayer, where ExeTravel applies the move once the command returns.
 * MergeArmies folds several armies on one planet into the first one.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.InputUtilities;
import game.engine.MathUtilities;
import game.engine.Physics;
import game.engine.Rect;
import game.engine.SocketUtilities;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.engine.gui.GUI;
import game.settings.Graphics;
import game.settings.Text;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

public class Army extends Mesh {

	public static final int ARMY_SCALE = 16;
	public static final int GUI_HEIGHT = 92;
	public static final int HYDROCARBON_TO_TRAVEL = 5000;
	/**
	 * Shared target set elsewhere; every army selected while it is non-null copies it and raises
	 * PTT_REINIT.
	 */
	public static Planet PLANET_TO_TRAVEL;
	public static boolean PTT_REINIT;

	private int owner;
	private Planet loc_planet, destination;
	private boolean selected;
	private ArrayList<Unit> units;
	/**
	 * Fuel for travel: each jump costs one travel unit per unit in the army.
	 */
	private int travel_unit;

	public Army(int owner, Planet loc_planet, ArrayList<Unit> units,
			int travel_unit) {

		this.owner = owner;
		this.loc_planet = loc_planet;
		this.units = units;
		this.travel_unit = travel_unit;

		SetRenderingMode(RENDER_TRIANGLES);

		FullVertices fv = Mesh.LoadOBJ("res/mesh/pyramid.obj");

		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());

		SetTexture(Graphics.Get("PLAIN"));

		SetShader("army");
		SetRender(true);

		SetMaterialColor(Game.GetPlayer(owner).flag_1);

		SetScale(new Vector3f(ARMY_SCALE, ARMY_SCALE, ARMY_SCALE));

		Generate();

	}

	public void Start() {

	}

	public void Update() {

		float dist = (float) MathUtilities.GetDistance(Camera.position,
				Position);
		float size = GetScale().x;

		// Hover detection uses a sphere raycast sized to the mesh scale and is skipped while the
		// view is on a planet.
		if (!Game.IS_ON_PLANET
				&& Physics
						.SphereRaycast(Position, size, dist * 4, size / 4.0f)) {

			String owner_name = Game.GetPlayer(owner).name;

			if (owner_name.startsWith("TX_"))
				owner_name = Text.Get(Text.CAMPAIGN_TEXT, owner_name);

			SetUniform("mouse_over", true);
			GUI.SetHoverText(
					units.size() + " " + Text.Get(Text.GUI_TEXT, "TX_UNITS")
							+ " | " + GetFullManpower() + " | " + owner_name,
					GameLevel.GetName(this));

			if (Input.GetMouseDown(0) && !selected
					&& owner == Game.GetSelectedPlayerID()) {

				selected = true;

				// Management of the army
				InGameGUI.AddSelectedArmy(this);

			}

		} else {

			GUI.SetHoverText("", GameLevel.GetName(this));
			SetUniform("mouse_over", false);

			// A plain click elsewhere deselects the army unless shift is held. A click inside the
			// army panel rectangle keeps it selected as long as some army is selected.
			if (Input.GetMouseDown(0) && !Input.GetKey(Keyboard.KEY_LSHIFT)
					&& selected
					&& (!InputUtilities.GetClicked(new Rect(0, GUI_HEIGHT, 256, 324)) || !InGameGUI.IsAnArmySelected())) {

				selected = false;

				InGameGUI.RemoveSelectedArmy(this);

			}

		}

		if (PLANET_TO_TRAVEL != null && selected) {
			this.destination = PLANET_TO_TRAVEL;
			PTT_REINIT = true;
		}

		if (destination != null && !loc_planet.equals(destination)) {

			// Travel is allowed only to unowned planets, the owner's own planets, or planets of a
			// player at war with the owner; any other destination is dropped.
			if (destination.GetSurface().GetOwner() == -1
					|| destination.GetSurface().GetOwner() == owner
					|| Game.GetRelations()[owner][destination.GetSurface().GetOwner()] == Player.AT_WAR)
				Travel();
			else
				this.destination = null;
		} else {
			this.destination = null;
		}

	}

	public void GUI() {

	}

	public void SetUnits(ArrayList<Unit> units) {
		this.units = units;
	}

	public ArrayList<Unit> GetUnits() {
		return units;
	}

	public int GetOwner() {
		return owner;
	}

	public Planet GetLocationPlanet() {
		return loc_planet;
	}

	public void AddATravelUnit() {
		// Each call adds 10 travel units.
		travel_unit += 10;
	}

	public void SetTravelUnit(int unit) {
		travel_unit = unit;
	}

	public int GetTravelUnit() {
		return travel_unit;
	}

	public int GetFullManpower() {

		int mp = 0;

		for (Unit u : units) {

			// Manpower is the sum of the units' health values.
			mp += u.GetHealth();

		}

		return mp;

	}

	private void Travel() {

		if (Game.GAME_MODE != Game.MULTI_CLIENT
				&& Game.GAME_MODE != Game.MULTI_SERVER) {

			ExeTravel(destination);

		} else {

			String data = "TRAVEL " + GameLevel.GetName(this) + " "
					+ GameLevel.GetName(destination) + " " + "/;";

			if (Game.GAME_MODE == Game.MULTI_CLIENT)
				SocketUtilities.AddToClientSend(data);

			if (Game.GAME_MODE == Game.MULTI_SERVER)
				SocketUtilities.StoredData += data;

			// sent once: the army moves when the command comes back
			this.destination = null;

		}

	}

	public void ExeTravel(Planet destination) {

		// Moving costs one travel unit per unit. Example: 3 units with 10 travel units leave 7.
		// Without enough fuel the destination is kept and retried on each Update.
		if (travel_unit >= units.size() && !loc_planet.equals(destination)) {
			loc_planet.armies.remove(this);
			loc_planet = destination;
			loc_planet.armies.add(this);
			travel_unit -= units.size();

			this.destination = null;
		}

	}

	/**
	 * Only when every army is on the same planet does the first army take all units and the summed
	 * travel units. The others are deleted, taken off their planet and removed from the GUI
	 * selection; otherwise nothing changes.
	 */
	public static void MergeArmies(ArrayList<Army> armies) {

		ArrayList<Unit> units = new ArrayList<Unit>();
		int fuel_unit = 0;
		Planet planet = null;
		boolean all_in_same_planet = true;

		for (Army a : armies) {

			if (planet == null)
				planet = a.GetLocationPlanet();

			if (!a.GetLocationPlanet().equals(planet))
				all_in_same_planet = false;

			fuel_unit += a.GetTravelUnit();

			for (Unit u : a.GetUnits()) {
				units.add(u);
			}

		}
		
		if (all_in_same_planet) {
			armies.get(0).SetUnits(units);
			armies.get(0).SetTravelUnit(fuel_unit);

			ArrayList<Army> merged_armies = new ArrayList<Army>();
			
			for (int i = 1; i < armies.size(); i++) {
				GameLevel.DeleteGameObject(armies.get(i));
				armies.get(i).GetLocationPlanet().armies.remove(armies.get(i));
				merged_armies.add(armies.get(i));
			}

			for (Army a : merged_armies) {
				InGameGUI.RemoveSelectedArmy(a);
			}
		}

	}
	
	public void Destroy(){
		loc_planet.armies.remove(this);
		GameLevel.DeleteGameObject(this);
	}
	
}
