/*
 * Builds a faint closed line that marks a planet's path: 360 points one degree apart at the given
 * radius around the sun's x and z, all at y 0, drawn as a line strip.
 */
package game.gameobject;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import game.engine.Color4i;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

public class Orbit extends Mesh
{
	public static final int OPACITY = 64;
	public static final int POINT = 360;

	private Vector3f sun_pos;
	private float distance;
	private Color4i color;
	
	public Orbit(Vector3f sun_pos, float distance, Color4i color)
	{
		this.sun_pos = sun_pos;
		this.distance = distance;
		this.color = color;
		
		SetRenderingMode(RENDER_LINE_STRIP);
		SetTexture(Graphics.Get("PLAIN"));
		SetShader("nolight_untextured");
		SetRender(true);
		SetMaterialColor(this.color);

		for (int i = 0; i < POINT; i++)
		{
			// Point i sits at i/360 of a full turn; i = 90 gives π/2, so x equals the sun's x and
			// z is the sun's z plus the radius.
			float orbit = ((float)i/POINT)*(float)PI*2.0f;
			float x = (float)cos(orbit)*this.distance+this.sun_pos.x;
			float z = (float)sin(orbit)*this.distance+this.sun_pos.z;
			Vertex v = new Vertex(new Vector3f(x, 0, z), new Color4i(255, 255, 255, OPACITY), new Vector2f(0, 0));
			AddVertex(v);
			SetNextVertex(i);
		}
		
		// close the circle
		SetNextVertex(0);
		
		Generate();
	}

	@Override
	public void Start()
	{
	}

	@Override
	public void Update()
	{
	}

	@Override
	public void GUI()
	{
	}
}
