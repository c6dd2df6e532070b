/*
 * Holds one point light's position, colour, intensity, range and a render flag that starts true;
 * GameLevel stores lights by name in its lights map. The constructor and setters keep the passed
 * objects by reference, so later changes to a passed Vector3f also move the light.
 */
package game.engine;

public class Light
{
	private Vector3f position;
	private Color4i color;
	private float intensity;
	private float range;
	
	private boolean render;
	
	public Light(Vector3f position, Color4i color, float intensity, float range)
	{
		this.position = position;
		this.color = color;
		this.intensity = intensity;
		this.range = range;
		
		render = true;
	}
	
	public void SetPosition(Vector3f position)
	{
		this.position = position;
	}
	
	public Vector3f GetPosition()
	{
		return this.position;
	}
	
	public void SetColor(Color4i color)
	{
		this.color = color;
	}
	
	public Color4i GetColor()
	{
		return this.color;
	}
	
	public void SetIntensity(float intensity)
	{
		this.intensity = intensity;
	}
	
	public float GetIntensity()
	{
		return this.intensity;
	}
	
	public void SetRange(float range)
	{
		this.range = range;
	}
	
	public float GetRange()
	{
		return this.range;
	}
	
	public void SetRender(boolean render)
	{
		this.render = render;
	}
	
	public boolean GetRender()
	{
		return this.render;
	}
}
