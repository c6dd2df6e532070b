/*
 * Stateless helpers for Vector3f geometry and float intervals: distance, difference, normalising,
 * rounding, dot product, interval overlap tests and line intersection. Lines are passed as six
 * floats laid out by GetVectorParametricEqs and read back by GetParametricIntersection. Intervals
 * are two-element arrays whose ends may come in either order.
 */
package game.engine;

public class MathUtilities
{
	/**
	 * Euclidean distance between the two points, computed in double.
	 */
	public static double GetDistance(Vector3f first, Vector3f second)
	{
		double squared_x = (first.x-second.x) * (first.x-second.x);
		double squared_y = (first.y-second.y) * (first.y-second.y);
		double squared_z = (first.z-second.z) * (first.z-second.z);
		
		double dist = Math.sqrt(squared_x + squared_y + squared_z);
		
		return Math.abs(dist);
	}
	
	/**
	 * Returns end minus start for each component, which is the vector from start to end.
	 */
	public static Vector3f GetMathCoordinate(Vector3f start, Vector3f end)
	{
		Vector3f result = new Vector3f(end.x - start.x, end.y - start.y, end.z - start.z);
		
		return result;
	}
	
	/**
	 * Finds the point on the line through space_coor with direction math_coor whose x equals
	 * value; math_coor.x must not be zero. The direction is scaled by (value - space_coor.x) /
	 * math_coor.x and added to space_coor. For example, space_coor (1,2,0), direction (2,4,0) and
	 * value 5 give a ratio of 2 and the point (5,10,0). The Y and Z versions do the same on their
	 * own axis.
	 */
	public static Vector3f GetVectorForX(Vector3f math_coor, Vector3f space_coor, float value)
	{
		float ratio;
		
		Vector3f offset;
		Vector3f scaled;
		Vector3f result;
		
		offset = MathUtilities.GetMathCoordinate(space_coor, new Vector3f(value, 0, 0));
		
		ratio = offset.x / math_coor.x;
		scaled = new Vector3f(math_coor.x * ratio, math_coor.y * ratio, math_coor.z * ratio);
		
		result = Vector3f.Add(scaled, space_coor);
		
		return result;
	}
	
	public static Vector3f GetVectorForY(Vector3f math_coor, Vector3f space_coor, float value)
	{
		float ratio;
		
		Vector3f offset;
		Vector3f scaled;
		Vector3f result;
		
		offset = MathUtilities.GetMathCoordinate(space_coor, new Vector3f(0, value, 0));
		
		ratio = offset.y / math_coor.y;
		scaled = new Vector3f(math_coor.x * ratio, math_coor.y * ratio, math_coor.z * ratio);
		
		result = Vector3f.Add(scaled, space_coor);
		
		return result;
	}
	
	public static Vector3f GetVectorForZ(Vector3f math_coor, Vector3f space_coor, float value)
	{
		float ratio;
		
		Vector3f offset;
		Vector3f scaled;
		Vector3f result;
		
		offset = MathUtilities.GetMathCoordinate(space_coor, new Vector3f(0, 0, value));
		
		ratio = offset.z / math_coor.z;
		scaled = new Vector3f(math_coor.x * ratio, math_coor.y * ratio, math_coor.z * ratio);
		
		result = Vector3f.Add(scaled, space_coor);
		
		return result;
	}
	
	/**
	 * Divides each component by the vector's length; a zero vector gives NaN components.
	 */
	public static Vector3f Normalize(Vector3f vector)
	{
		Vector3f result = new Vector3f(0, 0, 0);
		
		result.x = (float)(vector.x / GetDistance(new Vector3f(0, 0, 0), vector));
		result.y = (float)(vector.y / GetDistance(new Vector3f(0, 0, 0), vector));
		result.z = (float)(vector.z / GetDistance(new Vector3f(0, 0, 0), vector));
		
		return result;
	}
	
	/**
	 * Round value to multiple
	 * @param value to round
	 * @param round_at multiple
	 * @return rounded value
	 */
	public static float Round(float value, float round_at)
	{
		float remainder = value % round_at;
		
		// Java's % keeps the sign of value, so a negative remainder is shifted into 0 to round_at.
		if(remainder < 0)
			remainder += round_at;
		
		// Halfway and above rounds up: with round_at 5, 7 gives 5, 8 gives 10, and -3 (remainder
		// 2) gives -5.
		if(remainder < round_at/2)
		{
			return value - remainder;
		}
		else
		{
			return value + (round_at - remainder);
		}
	}
	
	public static float GetDot(Vector3f first, Vector3f second)
	{
		float dot = (first.x * second.x) + (first.y * second.y) + (first.z * second.z);
		
		return dot;
	}
	
	/**
	 * Maps a whole percentage to a fraction; for example, 50 becomes 0.5.
	 */
	public static float IntToPercent(int value)
	{
		float result;
		
		result = (float)value / 100;
		
		return result;
	}
	
	/**
	 * True when the two intervals overlap, with touching ends included, so {1,3} and {3,5} share
	 * 3.
	 */
	public static boolean ShareValue(float[] first, float[] second)
	{
		float firstMin;
		float firstMax;
		
		float secondMin;
		float secondMax;
		
		if(first[0] < first[1])
		{
			firstMin = first[0];
			firstMax = first[1];
		}
		else
		{
			firstMin = first[1];
			firstMax = first[0];
		}
		
		if(second[0] < second[1])
		{
			secondMin = second[0];
			secondMax = second[1];
		}
		else
		{
			secondMin = second[1];
			secondMax = second[0];
		}
		
		if(firstMin >= secondMin && firstMax <= secondMax)
			return true;
		else if(firstMin <= secondMin && firstMax >= secondMax)
			return true;
		else if(firstMin <= secondMax && firstMax >= secondMin)
			return true;
		else if(firstMin >= secondMax && firstMax <= secondMin)
			return true;
		
		return false;
	}
	
	public static boolean ShareValueExclude(float[] first, float[] second)
	{
		float firstMin;
		float firstMax;
		
		float secondMin;
		float secondMax;
		
		if(first[0] < first[1])
		{
			firstMin = first[0];
			firstMax = first[1];
		}
		else
		{
			firstMin = first[1];
			firstMax = first[0];
		}
		
		if(second[0] < second[1])
		{
			secondMin = second[0];
			secondMax = second[1];
		}
		else
		{
			secondMin = second[1];
			secondMax = second[0];
		}
		
		// Strict comparisons, so intervals that only touch, such as {1,3} and {3,5}, do not count.
		if(firstMin > secondMin && firstMax < secondMax)
			return true;
		else if(firstMin < secondMin && firstMax > secondMax)
			return true;
		else if(firstMin < secondMax && firstMax > secondMin)
			return true;
		else if(firstMin > secondMax && firstMax < secondMin)
			return true;
		
		return false;
	}
	
	/**
	 * Reflects value about the middle of the range, giving range[0] + range[1] - value, and tests
	 * whether that lies within the ends. For {2,8}, 5 maps to 5 and passes, while 9 maps to 1 and
	 * fails. Equal ends always return false.
	 */
	public static boolean IncludeValue(float[] range, float value)
	{
		float product;
		
		if(range[0] > range[1])
		{
			product = range[0] - value + range[1];
			
			if(product <= range[0] && product >= range[1])
			{
				return true;
			}
		}
		else if(range[1] > range[0])
		{
			product = range[1] - value + range[0];
			
			if(product <= range[1] && product >= range[0])
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Lays out a line as {x0, dx, y0, dy, z0, dz}, meaning a point plus t times a direction.
	 */
	public static float[] GetVectorParametricEqs(Vector3f direction, Vector3f origin)
	{
		float[] parametric = {
				origin.x, direction.x,
				origin.y, direction.y,
				origin.z, direction.z
		};
		
		return parametric;
	}
	
	/**
	 * For each pair of axes, solves the two coordinate equations of the lines for their
	 * parameters. It keeps a pair only if all three coordinates agree within 0.00001. The XY, XZ
	 * and YZ results are tried in that order, and null means none passed.
	 */
	public static Vector3f GetParametricIntersection(float[] parametric1, float[] parametric2)
	{
		double tXY1;
		double tXY2;
		
		double tYZ1;
		double tYZ2;
		
		double tXZ1;
		double tXZ2;
		
		double a;
		double b;
		
		double c;
		double d;
		
		double e;
		double f;
		
		double g;
		double h;
		
		a = parametric1[0];
		b = parametric1[1];
		
		c = parametric2[0];
		d = parametric2[1];
		
		e = parametric1[2];
		f = parametric1[3];
		
		g = parametric2[2];
		h = parametric2[3];
		
		// Eliminates t1 from a + b t1 = c + d t2 and e + f t1 = g + h t2. If h b - f d is zero,
		// the double division gives an infinite or NaN parameter.
		tXY2 = ((e * b) + (f * c) - (f * a) - (g * b)) / ((h * b) - (f * d));
		// t1 comes from the first equation, or from the second when b is zero.
		tXY1 = b != 0 ? (c + (d * tXY2) - a) / b : (g + (h * tXY2) - e) / f;
		
		// The same solve, with y and z in place of x and y.
		a = parametric1[2];
		b = parametric1[3];
		
		c = parametric2[2];
		d = parametric2[3];
		
		e = parametric1[4];
		f = parametric1[5];
		
		g = parametric2[4];
		h = parametric2[5];
		
		tYZ2 = ((e * b) + (f * c) - (f * a) - (g * b)) / ((h * b) - (f * d));
		tYZ1 = b != 0 ? (c + (d * tYZ2) - a) / b : (g + (h * tYZ2) - e) / f;
		
		// And again with x and z.
		a = parametric1[0];
		b = parametric1[1];
		
		c = parametric2[0];
		d = parametric2[1];
		
		e = parametric1[4];
		f = parametric1[5];
		
		g = parametric2[4];
		h = parametric2[5];
		
		tXZ2 = ((e * b) + (f * c) - (f * a) - (g * b)) / ((h * b) - (f * d));
		tXZ1 = b != 0 ? (c + (d * tXZ2) - a) / b : (g + (h * tXZ2) - e) / f;
		
		boolean b1 = false;
		boolean b2 = false;
		boolean b3 = false;
		
		// Check for validity
		if(Math.abs((parametric1[0] + (parametric1[1] * tXY1)) - (parametric2[0] + (parametric2[1] * tXY2))) <= .00001)
		{
			if(Math.abs((parametric1[2] + (parametric1[3] * tXY1)) - (parametric2[2] + (parametric2[3] * tXY2))) <= .00001)
			{
				if(Math.abs((parametric1[4] + (parametric1[5] * tXY1)) - (parametric2[4] + (parametric2[5] * tXY2))) <= .00001)
				{
					b1 = true;
				}
			}
		}
		
		if(Math.abs((parametric1[0] + (parametric1[1] * tXZ1)) - (parametric2[0] + (parametric2[1] * tXZ2))) <= .00001)
		{
			if(Math.abs((parametric1[2] + (parametric1[3] * tXZ1)) - (parametric2[2] + (parametric2[3] * tXZ2))) <= .00001)
			{
				if(Math.abs((parametric1[4] + (parametric1[5] * tXZ1)) - (parametric2[4] + (parametric2[5] * tXZ2))) <= .00001)
				{
					b2 = true;
				}
			}
		}
		
		if(Math.abs((parametric1[0] + (parametric1[1] * tYZ1)) - (parametric2[0] + (parametric2[1] * tYZ2))) <= .00001)
		{
			if(Math.abs((parametric1[2] + (parametric1[3] * tYZ1)) - (parametric2[2] + (parametric2[3] * tYZ2))) <= .00001)
			{
				if(Math.abs((parametric1[4] + (parametric1[5] * tYZ1)) - (parametric2[4] + (parametric2[5] * tYZ2))) <= .00001)
				{
					b3 = true;
				}
			}
		}
		
		// For example, origin (0,0,0) with direction (1,1,0) against origin (2,0,0) with direction
		// (0,1,0) gives tXY1 = tXY2 = 2, so the XY pair passes and (2,2,0) is returned.
		if(b1)
		{
			return new Vector3f((float)(parametric1[0] + (parametric1[1]*tXY1)), (float)(parametric1[2] + (parametric1[3]*tXY1)), (float)(parametric1[4] + (parametric1[5]*tXY1)));
		}
		else if(b2)
		{
			return new Vector3f((float)(parametric1[0] + (parametric1[1]*tXZ1)), (float)(parametric1[2] + (parametric1[3]*tXZ1)), (float)(parametric1[4] + (parametric1[5]*tXZ1)));
		}
		else if(b3)
		{
			return new Vector3f((float)(parametric1[0] + (parametric1[1]*tYZ1)), (float)(parametric1[2] + (parametric1[3]*tYZ1)), (float)(parametric1[4] + (parametric1[5]*tYZ1)));
		}
		else
		{
			return null;
		}
	}
}
