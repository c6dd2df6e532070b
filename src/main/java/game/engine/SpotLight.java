/*
 * Holds a spot light's position, direction, color and angle. The setters store the given objects
 * without copying them, and Shader sends the angle as its cosine.
 */
package game.engine;

/**
 * <b>SpotLight:</b></br>
 * SpotLight class.</br>
 * </br>
 * Sets a position, direction and a color with an angle (SpotLight)
 */
public class SpotLight {

	private Vector3f position;
	private Vector3f direction;

	private Color4i color;
	/**
	 * Stored as given; Shader passes it through Math.toRadians, so it is read as degrees.
	 */
	private float angle;

	public SpotLight(Vector3f position, Vector3f direction, Color4i color, float angle) {

		this.position = position;
		this.direction = direction;

		this.color = color;
		this.angle = angle;
	}

	public void SetPosition(Vector3f position) {

		this.position = position;
	}

	public Vector3f GetPosition() {

		return position;
	}

	public void SetDirection(Vector3f direction) {

		this.direction = direction;
	}

	public Vector3f GetDirection() {

		return direction;
	}

	public void SetColor(Color4i color) {

		this.color = color;
	}

	public Color4i GetColor() {

		return color;
	}

	public void SetAngle(float angle) {

		this.angle = angle;
	}

	public float GetAngle() {

		return angle;
	}
}
