/*
 * Draws a star-textured sphere with the unlit shader. It is scaled to FAR minus 256, which keeps
 * it inside the far clipping distance. Each Update moves it onto the camera position so it always
 * surrounds the viewer.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.FullVertices;
import game.engine.Kernel;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

public class Skybox extends Mesh
{
	public Skybox()
	{
		SetRenderingMode(RENDER_TRIANGLES);
		FullVertices fv = Mesh.LoadOBJ("res/mesh/sphere.obj");
		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());
		SetTexture(Graphics.Get("TEXTURE_STARS"));
		SetShader("nolight");
		SetRender(true);
		SetScale(new Vector3f(Kernel.FAR - 256,Kernel.FAR - 256,Kernel.FAR - 256));
		Rotation.y = 80;
		Rotation.z = -90;
		Generate();
	}

	@Override
	public void Start()
	{
		
	}

	@Override
	public void Update()
	{
		Position = Camera.position;
	}

	@Override
	public void GUI()
	{
		
	}
}
