/*
 * Two-component float vector with static component-wise arithmetic; every operation returns a new
 * Vector2f and leaves its arguments unchanged.
 */
package game.engine;

/**
 * <b>Vector2f:</b></br>
 * Vector2f class, used for 2D positions, can calculate with.</br>
 * </br>
 * Add, Minus, Multiply and Divide per axis or constant.
 */
public class Vector2f {

	public float x;
	public float y;

	public Vector2f(float x, float y) {

		this.x = x;
		this.y = y;
	}

	public static Vector2f Add(Vector2f left, Vector2f right) {

		float result_x = left.x + right.x;
		float result_y = left.y + right.y;

		return new Vector2f(result_x, result_y);	
	}

	public static Vector2f Minus(Vector2f left, Vector2f right) {

		float result_x = left.x - right.x;
		float result_y = left.y - right.y;

		return new Vector2f(result_x, result_y);	
	}

	public static Vector2f Multiply(Vector2f left, Vector2f right) {

		float result_x = left.x * right.x;
		float result_y = left.y * right.y;

		return new Vector2f(result_x, result_y);	
	}


	/**
	 * Per-component float division, so a zero component gives Infinity or NaN instead of an
	 * exception: (6,0)/(2,0) gives (3,NaN).
	 */
	public static Vector2f Divide(Vector2f left, Vector2f right) {

		float result_x = left.x / right.x;
		float result_y = left.y / right.y;

		return new Vector2f(result_x, result_y);	
	}

	public static Vector2f MultiplyConstant(Vector2f vector, float scalar) {

		float result_x = vector.x * scalar;
		float result_y = vector.y * scalar;

		return new Vector2f(result_x, result_y);	
	}

	/**
	 * A scalar of 0 gives Infinity or NaN components instead of throwing.
	 */
	public static Vector2f DivideConstant(Vector2f vector, float scalar) {

		float result_x = vector.x / scalar;
		float result_y = vector.y / scalar;

		return new Vector2f(result_x, result_y);	
	}

	/**
	 * Returns a new array on each call, so writing to it does not change the vector.
	 */
	public float[] GetFloat() {

		float[] floatVector = new float[2];
		floatVector[0] = x;
		floatVector[1] = y;

		return floatVector;
	}

	public boolean IsEqual(Vector2f other) {

		// Exact float comparison with no tolerance; a NaN component never compares equal.
		if (x == other.x && y == other.y) {

			return true;

		} else {

			return false;
		}
	}
}
