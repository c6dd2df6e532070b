/*
 * Draws a floating digit beside an army: a single quad, tinted with the owner's flag colour, that
 * takes a tenth-wide strip of the digit texture and rises each update.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

public class Number extends Mesh {
	
	public static final int SIZE = 16;
	public static final float SPEED = 0.25f;

	public Number(int num, Army a)
	{
		// Digit n uses U from n*0.1 to n*0.1+0.1, so 3 maps to 0.3–0.4; a value outside 0–9
		// reaches past the 0–1 range.
		AddVertex(new Vertex(new Vector3f(0, 0, 0), new Color4i(255, 255, 255, 255), new Vector2f(num*0.1f, 1)));
		AddVertex(new Vertex(new Vector3f(0.5f, 1, 0), new Color4i(255, 255, 255, 255), new Vector2f(num*0.1f, 0)));
		AddVertex(new Vertex(new Vector3f(0.5f, 1, 1), new Color4i(255, 255, 255, 255), new Vector2f(num*0.1f+0.1f, 0)));
		AddVertex(new Vertex(new Vector3f(0, 0, 1), new Color4i(255, 255, 255, 255), new Vector2f(num*0.1f+0.1f, 1)));

		SetNextVertex(0);
		SetNextVertex(1);
		SetNextVertex(2);
		SetNextVertex(3);

		SetRenderingMode(RENDER_QUADS);
		SetTexture(Graphics.Get("M_NUMBER"));
		SetShader("nolight");
		SetRender(true);
		SetMaterialColor(Game.GetPlayer(a.GetOwner()).flag_1);

		SetScale(new Vector3f(SIZE, SIZE, SIZE));
		Generate();
		
		Position = new Vector3f(a.Position.x + SIZE, a.Position.y + SIZE, a.Position.z + SIZE + SIZE);
	}

	@Override
	public void GUI()
	{
	}

	@Override
	public void Start()
	{
	}

	@Override
	public void Update()
	{
		// The rise scales with game speed over normal speed: 0.25 per update at normal speed, 0.5
		// at twice normal.
		Position.y += SPEED*(Game.SPEED/Game.SPEED_NORMAL);
	}
}
