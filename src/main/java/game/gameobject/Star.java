/*
 * A star mesh with a colour that is either given or rolled. When asked, its Start spawns planets
 * on widening orbits. Update lazily creates a light sized to the outermost orbit, spins and pulses
 * the star, and registers its light only while the player is off a planet. In editor mode, Ctrl
 * plus a mouse click that hits the star calls Delete, which removes the planets, the light and the
 * star.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.Color4i;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Input;
import game.engine.Light;
import game.engine.MathUtilities;
import game.engine.Physics;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

public class Star extends Mesh
{
	public static final byte SUN_ORANGE = 1;
	public static final byte SUN_BLUE = 2;
	/**
	 * Percentage chance that a random colour comes out orange.
	 */
	public static final byte SUN_RANDOM_RATIO = 70;
	public static final int MIN_PLANET_SIZE = 8;
	
	private ArrayList<Planet> planets;
	public Light light;
	private byte color;
	private int size;
	
	private int planet_number, planet_number_min, planet_number_max;
	private boolean create_system;
	private float rotation;
	
	public static final float ROTATION_CONSTANT = 0.005f;
	
	/**
	 *  Constructor
	 *  @param pos Vector3f : Position
	 *  @param color byte : Couleur de l'étoile (si 0 alors aléatoire)
	 *  @param size int : Taille de l'étoile
	 *  @param min int : Nombre de planète minimum
	 *  @param max int : Nombre de planète maximum
	 *  @param create_system boolean : Si true alors créer un système évolutif (positions aléatoires, tailles aléatoires)
	 */
	public Star(Vector3f pos, byte color, int size, int min, int max, boolean create_system)
	{
		Position = pos;
		this.size = size;
		this.planet_number_min = min;
		this.planet_number_max = max;
		planets = new ArrayList<Planet>();
		this.create_system = create_system;
		
		SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = Mesh.LoadOBJ("res/mesh/sphere.obj");
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("TEXTURE_STAR"));
		SetShader("star");
		SetRender(true);
		SetScale(new Vector3f(size,size,size));
		Generate();
		
		if(color == 0)
		{
			// n runs from 1 to 100, so values 1 to 70 (70%) give orange and the rest give blue.
			byte n = (byte) ((Math.random() * 100 + 1));
			if(n <= SUN_RANDOM_RATIO) color = SUN_ORANGE;
			else color = SUN_BLUE;
		}
		// Nonzero colours other than SUN_ORANGE and SUN_BLUE are stored, but no material colour is
		// set for them.
		this.color = color;
		if(color == SUN_ORANGE)
		{
			SetMaterialColor(new Color4i(255, 64, 0, 255));
		}
		if(color == SUN_BLUE)
		{
			SetMaterialColor(new Color4i(0, 210, 255, 255));
		}
	}
	
	@Override
	public void Start()
	{
		if(create_system) CreateSolarSystem();
	}

	@Override
	public void Update()
	{
		if(Game.GAME_MODE == Game.EDITOR && Input.GetMouse(0) && Physics.SphereRaycast(Position, size, (float)MathUtilities.GetDistance(Camera.position, Position) * 2,size / 4) && !Game.IS_ON_PLANET && Input.GetKey(Keyboard.KEY_LCONTROL))
		{
			Delete();
			return;
		}
		// Built on the first Update, after Start has created the planets. Distances grow with each
		// planet, so the last one is the outermost: a distance of 400 gives a range of 600.
		if(light == null) light = new Light(Position,new Color4i(255, 255, 255, 255),1.5f,(planets.isEmpty() ? size : planets.get(planets.size() - 1).GetDistance()) * 1.5f);
		// The light is registered under the star's object name plus "_light".
		if(Game.IS_ON_PLANET) GameLevel.DeleteLight(GameLevel.GetName(this) + "_light");
		else GameLevel.SetLight(GameLevel.GetName(this) + "_light", light);
		Rotation.y = rotation;
		Rotation.x = rotation;
		Rotation.z = rotation;
		// Pulses the intensity between 0.88 and 1.02.
		SetUniform("intensity", (float)(0.95f + Math.cos(rotation / 15) * 0.07f));
		// Spins slower when Game.GetStars() is non-null and uses SPEED_FAST otherwise.
		if(Game.GetStars() != null) rotation -= ROTATION_CONSTANT * Game.SPEED;
		else rotation -= ROTATION_CONSTANT * Game.SPEED_FAST;
		// Wraps the angle so it stays above -360.
		if(rotation <= -360.0f) rotation += 360.0f;
	}

	@Override
	public void GUI()
	{
		
	}

	/**
	 * CreateSolarSystem() : Create the solar system
	 */
	public void CreateSolarSystem()
	{
		// Gives a count from min up to max minus 1: min 2 and max 6 yield 2 to 5 planets.
		planet_number = (byte) (Math.random() * (planet_number_max - planet_number_min) + planet_number_min);
		float distance = size;
		for(int i=0;i < planet_number;i++)
		{
			// A random size below size / 1.5, raised to at least 8. For a star of size 60 this
			// gives 8 to 39.
			int planet_size = (int) (Math.random() * size / 1.5);
			if(planet_size < MIN_PLANET_SIZE) planet_size = MIN_PLANET_SIZE;
			// Each orbit lies beyond the previous one by twice the planet size plus 73, plus up to
			// 50 more. For a size-60 star and a size-20 first planet this gives 173 to 223.
			distance += planet_size * 2 + 48 + (float)(Math.random() * 50) + 25;
			float orbit = (float)(Math.random() * (Math.PI * 2));
			// Each channel falls between 35 and 254, which keeps planets from being near-black.
			Color4i planet_color = new Color4i((int)(Math.random() * 220) + 35, (int)(Math.random() * 220) + 35, (int)(Math.random() * 220) + 35, 255);
			// The current Game.PLANET_NUMBER is passed as the planet's number and then
			// incremented, so each planet gets a distinct value.
			Planet p = (Planet) GameLevel.CreateGameObject("planet" + i + " " + GameLevel.GetName(this),new Planet(Position, planet_size, distance, orbit, planet_color, true, Game.PLANET_NUMBER));
			planets.add(p);
			Game.PLANET_NUMBER++;
		}
	}
	
	/**
	 * Delete() : Delete the star
	 */
	public void Delete()
	{
		// Removes each planet's orbit object and the planet itself, then takes the star out of
		// Game.GetStars().
		for(Planet p : planets)
		{
			GameLevel.DeleteGameObject(p.orbit_object);
			GameLevel.DeleteGameObject(p);
		}
		Game.GetStars().remove(this);
		GameLevel.DeleteLight(GameLevel.GetName(this) + "_light");
		GameLevel.DeleteGameObject(this);
	}
	
	public ArrayList<Planet> GetPlanets()
	{
		return planets;
	}
	
	public byte GetColor()
	{
		return color;
	}
	
	public int GetSize()
	{
		return size;
	}
}
