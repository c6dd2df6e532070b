/*
 * Represents a planet in space: a sphere mesh that circles the sun, holds a Planet_Surface and a
 * list of stationed armies, and handles mouse picking. Start creates the surface (when asked) and
 * an Orbit ring. Update moves the planet, sets shader uniforms for map mode and owner, handles
 * clicks and stacks the armies. GUI switches to the surface view when the opened window asks, and
 * YearUpdate reinforces armies and groups new units into an army.
 */
package game.gameobject;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.MathUtilities;
import game.engine.Physics;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.engine.gui.GUI;
import game.settings.Graphics;

import java.util.ArrayList;

public class Planet extends Mesh
{
	public static final float ROTATION_CONSTANT = 0.01f;

	public int id;

	private Vector3f sun_pos;
	private int size;
	private float distance;
	private float orbit;
	private Color4i color;

	/**
	 * Null until Start creates it or SetSurface sets it; Update reads it every frame, so a planet
	 * built with create_planet false needs SetSurface before its first Update.
	 */
	private Planet_Surface surface;

	private Planet_Surface_Window t_window;

	public Orbit orbit_object;

	public ArrayList<Army> armies;

	private boolean create_planet;

	public Planet(Vector3f sun_pos, int size, float distance, float orbit, Color4i color, boolean create_planet, int id)
	{
		this.id = id;

		Position = new Vector3f(0, 0, 0);
		this.sun_pos = sun_pos;
		this.size = size;
		this.distance = distance;
		this.orbit = orbit;
		this.color = color;
		this.create_planet = create_planet;
		
		armies = new ArrayList<Army>();

		SetRenderingMode(RENDER_TRIANGLES);

		FullVertices fv = LoadOBJ("res/mesh/sphere.obj");

		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());

		SetTexture(Graphics.Get("PLAIN"));
		SetShader("planet");

		SetRender(true);
		SetMaterialColor(this.color);

		SetScale(new Vector3f(this.size, this.size, this.size));

		Generate();
	}

	@Override
	public void Start()
	{
		if (create_planet)
		{
			surface = new Planet_Surface(size, color, true, id);
			GameLevel.CreateGameObject(GameLevel.GetName(this)+"_surface", surface);
			surface.Generate();
			surface.SetPlanetRender(false);
			// Health bands: a roll up to 0.15 gives 0.25–0.5, up to 0.9 gives 0.65–0.9, and the
			// rest give 0.9–1.0.
			float ran = (float) Math.random();
			if (ran <= 0.15f)
			{
				surface.health = (float) Math.random()*0.25f+0.25f;
			} else if (ran <= 0.9f)
			{
				surface.health = (float) Math.random()*0.25f+0.65f;
			} else
			{
				surface.health = (float) Math.random()*0.1f+0.9f;
			}
		}

		orbit_object = (Orbit)GameLevel.CreateGameObject(GameLevel.GetName(this)+"_orbit", new Orbit(sun_pos, distance, color));
	}

	@Override
	public void Update()
	{
		if (Game.MAP_MODE != Game.MAP_DIPLOMATIC)
		{
			SetUniform("map_mode", Game.MAP_MODE);
		} else
		{
			// Gives 20 for other planets, 21 when the owner is at war with the selected player,
			// and 22 when the selected player owns it.
			int state = 20;
			if (surface.GetOwner() != -1 && Game.GetRelations()[Game.GetSelectedPlayerID()][surface.GetOwner()] == Player.AT_WAR)
				state++;
			if (surface.GetOwner() == Game.GetSelectedPlayerID())
				state += 2;
			SetUniform("map_mode", state);
		}

		if (surface.GetOwner() != -1)
		{
			SetUniform("owner_color", Game.GetPlayer(surface.GetOwner()).flag_1);
		} else
		{
			SetUniform("owner_color", new Color4i(240, 240, 240, 255));
		}

		// Position uses the angle before it advances. The step shrinks with distance: at distance
		// 100 and speed 1 it is 0.0001 radians.
		Position = new Vector3f((float)cos(orbit)*distance+sun_pos.x, sun_pos.y, (float)sin(orbit)*distance+sun_pos.z);
		if (Game.GetStars() != null)
		{
			orbit += ROTATION_CONSTANT/distance*Game.SPEED;
		} else
		{
			orbit += ROTATION_CONSTANT/distance*Game.SPEED_FAST;
		}
		// Resets to 0 rather than subtracting 2π, so any overshoot is dropped.
		if (orbit >= PI*2)
			orbit = 0;

		if (!Game.IS_ON_PLANET && Game.GetStars() != null && Physics.SphereRaycast(Position, GetScale().x, (float) MathUtilities.GetDistance(Camera.position, Position)*8.0f, GetScale().x/4.0f))
		{
			SetUniform("mouse_over", true);
			GUI.SetHoverText(surface.GetName(), GameLevel.GetName(this));
			if (Input.GetMouseDown(0))
			{
				// With no trade pick pending, a click opens the surface window; otherwise it fills
				// the pending slot. The trade planet and planet A must belong to the selected
				// player, while planet B only needs an owner.
				if (!Trade_Window.SET_TRADE_PLANET && !Trade_Window.SET_PLANET_A && !Trade_Window.SET_PLANET_B)
					t_window = (Planet_Surface_Window) GameLevel.CreateGameObject("PSwindow", new Planet_Surface_Window(surface));
				else if (Trade_Window.SET_TRADE_PLANET && GetSurface().GetOwner() != -1 && GetSurface().GetOwner() == Game.GetSelectedPlayerID())
				{
					Trade_Window.TRADE_PLANET = this;
					Trade_Window.SET_TRADE_PLANET = false;
					Trade_Window.UPDATE_TRADE = true;
				} else if (Trade_Window.SET_PLANET_A && GetSurface().GetOwner() != -1 && GetSurface().GetOwner() == Game.GetSelectedPlayerID())
				{
					Trade_Window.PLANET_A = this;
					Trade_Window.SET_PLANET_A = false;
				} else if (Trade_Window.SET_PLANET_B && GetSurface().GetOwner() != -1)
				{
					Trade_Window.PLANET_B = this;
					Trade_Window.SET_PLANET_B = false;
				}
			}
			if (Input.GetMouse(1))
			{
				Army.PLANET_TO_TRAVEL = this;
			}
		} else
		{
			SetUniform("mouse_over", false);
			GUI.SetHoverText("", GameLevel.GetName(this));
		}

		for (int i = 0; i < armies.size(); i++)
		{
			// Army i sits above the planet, 36 higher for each step in the list.
			armies.get(i).Position = Vector3f.Add(Position, new Vector3f(GetScale().x*1.2f+16, GetScale().y*1.2f+36*(i+1), GetScale().z*1.2f+16));
		}
	}

	public Planet_Surface GetSurface()
	{
		return surface;
	}

	public void SetSurface(Planet_Surface surface)
	{
		this.surface = surface;
	}

	/**
	 * Hides space objects, shows the surface at the origin and records the camera in
	 * Game.SPACE_POS; Game.ON_PLANET then points here, which the market trades use.
	 */
	private void GoToPlanet()
	{
		Game.SetSpaceObjectRender(false);

		surface.Position = new Vector3f(0, 0, 0);
		surface.SetPlanetRender(true);

		Game.SPACE_POS = Camera.position;

		Game.IS_ON_PLANET = true;
		Game.ON_PLANET = this;
	}

	@Override
	public void GUI()
	{
		// Clearing t_window after deleting it makes this switch run only once.
		if (t_window != null && t_window.go_to_surface)
		{
			GameLevel.DeleteGameObject(t_window);
			t_window = null;
			GoToPlanet();
		}
	}

	public void YearUpdate()
	{
		Reinforcement();
		ArmyUpdate();
	}

	private void Reinforcement()
	{
		for (Army a : armies)
		{
			if (a.GetOwner() == surface.GetOwner())
			{
				for (Unit u : a.GetUnits())
				{
					// Only armies of the surface's owner draw on its manpower, and each organic
					// unit is reinforced only while manpower covers what MNFR returns.
					if (u.IsOrganic() && surface.manpower >= u.MNFR(MathUtilities.IntToPercent(Game.GetPlayer(surface.GetOwner()).t_reinforcement)))
					{
						surface.manpower -= u.Reinforcement(MathUtilities.IntToPercent(Game.GetPlayer(surface.GetOwner()).t_reinforcement));
					}
				}
			}
		}
	}

	private void ArmyUpdate()
	{
		// Removal happens in a second loop because removing from unit_created inside its for-each
		// would throw ConcurrentModificationException.
		ArrayList<Unit> new_units = new ArrayList<Unit>();
		for (Unit u : surface.unit_created)
		{
			if (!u.IsInArmy())
			{
				new_units.add(u);
				u.SetInArmy(true);
			}
		}
		for (Unit u : new_units)
		{
			surface.unit_created.remove(u);
		}
		if (new_units.size() > 0)
		{
			// All units gathered this year form one army named from the ARMY_NUMBER counter, which
			// is then bumped so the next name differs.
			Army a = (Army)GameLevel.CreateGameObject("ARMY_"+Game.ARMY_NUMBER, new Army(surface.GetOwner(), this, new_units, 0));
			Game.ARMY_NUMBER ++;
			armies.add(a);
		}
	}

	public int GetSize()
	{
		return size;
	}

	public float GetDistance()
	{
		return distance;
	}

	public float GetOrbit()
	{
		return orbit;
	}

	public Color4i GetColor()
	{
		return color;
	}
}
