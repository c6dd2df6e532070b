/*
 * Three-component float vector used for positions, directions and uniform values. Each static
 * helper works per component and allocates a new result, so x, y and z change only through direct
 * assignment to the public fields.
 */
package game.engine;

/**
 * <b>Vector3f:</b></br>
 * Vector3f class, used for 3D positions, can calculate with.</br>
 * </br>
 * Add, Minus, Multiply and Divide per axis or constant.
 */
public class Vector3f {

	public float x;
	public float y;
	public float z;

	public Vector3f(float x, float y, float z) {

		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vector3f Add(Vector3f left, Vector3f right) {

		float result_x = left.x + right.x;
		float result_y = left.y + right.y;
		float result_z = left.z + right.z;

		return new Vector3f(result_x, result_y, result_z);	
	}

	public static Vector3f Minus(Vector3f left, Vector3f right) {

		float result_x = left.x - right.x;
		float result_y = left.y - right.y;
		float result_z = left.z - right.z;

		return new Vector3f(result_x, result_y, result_z);	
	}

	/**
	 * Component-wise product, not a dot or cross product: (1,2,3)*(4,5,6) gives (4,10,18).
	 */
	public static Vector3f Multiply(Vector3f left, Vector3f right) {

		float result_x = left.x * right.x;
		float result_y = left.y * right.y;
		float result_z = left.z * right.z;

		return new Vector3f(result_x, result_y, result_z);	
	}


	/**
	 * Division by a zero component yields Infinity, or NaN for 0/0, instead of an exception.
	 */
	public static Vector3f Divide(Vector3f left, Vector3f right) {

		float result_x = left.x / right.x;
		float result_y = left.y / right.y;
		float result_z = left.z / right.z;

		return new Vector3f(result_x, result_y, result_z);	
	}

	public static Vector3f MultiplyConstant(Vector3f vector, float scalar) {

		float result_x = vector.x * scalar;
		float result_y = vector.y * scalar;
		float result_z = vector.z * scalar;

		return new Vector3f(result_x, result_y, result_z);	
	}

	/**
	 * A scalar of 0 gives Infinity or NaN components instead of throwing.
	 */
	public static Vector3f DivideConstant(Vector3f vector, float scalar) {

		float result_x = vector.x / scalar;
		float result_y = vector.y / scalar;
		float result_z = vector.z / scalar;

		return new Vector3f(result_x, result_y, result_z);	
	}

	/**
	 * Returns a fresh x, y, z array on each call; the vector keeps its own values.
	 */
	public float[] GetFloat() {

		float[] floatVector = new float[3];
		floatVector[0] = x;
		floatVector[1] = y;
		floatVector[2] = z;

		return floatVector;
	}

	public boolean IsEqual(Vector3f other) {

		// Exact float equality with no tolerance: a NaN component makes this false, while 0.0
		// equals -0.0.
		if (x == other.x && y == other.y && z == other.z) {

			return true;

		} else {

			return false;
		}
	}
}
