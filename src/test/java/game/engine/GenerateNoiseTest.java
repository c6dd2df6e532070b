/*
 * Checks GenerateNoise. The same seed must rebuild the same perlin grid and another seed must
 * change it. Values must stay within 0 to 1, with smooth neighbours and some spread, and base
 * values must stay in [0, 1).
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class GenerateNoiseTest
{
	@Test
	public void TheSameSeedGivesTheSameTerrainInRange()
	{
		// With 33 cells and 7 octaves, the widest octave samples every 64 cells, more than the
		// grid, so its x1 comes from the modulo: 64 % 33 = 31.
		float[][] perlin = GenerateNoise.PerlinNoise(GenerateNoise.Base(33, 33, 1234), 7);
		assertEquals(33, perlin.length);
		assertEquals(33, perlin[0].length);
		assertTrue(Arrays.deepEquals(perlin, GenerateNoise.PerlinNoise(GenerateNoise.Base(33, 33, 1234), 7)));
		assertFalse(Arrays.deepEquals(perlin, GenerateNoise.PerlinNoise(GenerateNoise.Base(33, 33, 4321), 7)));
		
		float min = 1, max = 0;
		for(float[] column : perlin)
		{
			for(float value : column)
			{
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
		}
		// A weighted mean of interpolated values from [0, 1) cannot leave [0, 1].
		assertTrue(min >= 0 && max <= 1);
		// smooth: neighbours differ far less than the base's random values
		assertTrue(Math.abs(perlin[10][10] - perlin[10][11]) < 0.2f);
		assertTrue(max - min > 0.05f);
	}
	
	@Test
	public void BaseValuesStayBelowOne()
	{
		for(float[] column : GenerateNoise.Base(64, 64, -7))
		{
			for(float value : column)
				assertTrue(value >= 0 && value < 1);
		}
	}
}
