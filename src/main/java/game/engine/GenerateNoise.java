package game.engine;

import java.util.Random;

/**
 * <b>GenerateNoise:</b></br>
 * Noise for the planets' terrain: a random base grid from a seed, smoothed into perlin noise.
 */
public class GenerateNoise
{
	public static final float PERSISTANCE = 0.5f;
	
	/**
	 * A grid of random values in [0, 1), always the same for the same seed
	 */
	public static float[][] Base(int width, int height, int seed)
	{
		Random random = new Random(seed);
		float[][] noise = new float[width][height];
		
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				noise[x][y] = random.nextFloat();
			}
		}
		
		return noise;
	}
	
	/**
	 * The base grid sampled every 2^octave cells and interpolated, octaves blended (the widest weighs most)
	 */
	public static float[][] PerlinNoise(float[][] base, int octaves)
	{
		int width = base.length;
		// The grid needs at least one column, because base[0] is read for the height.
		int height = base[0].length;
		float[][] perlin = new float[width][height];
		float amplitude = 1f;
		float total_amplitude = 0f;
		
		// Octaves run from the widest period down. Amplitude halves before each one, so with 3
		// octaves the weights are 0.5, 0.25 and 0.125.
		for(int octave = octaves - 1; octave >= 0; octave--)
		{
			amplitude *= PERSISTANCE;
			total_amplitude += amplitude;
			
			float[][] smooth = SmoothNoise(base, octave);
			
			for(int x = 0; x < width; x++)
			{
				for(int y = 0; y < height; y++)
				{
					perlin[x][y] += smooth[x][y] * amplitude;
				}
			}
		}
		
		// Dividing by the sum of the weights (0.875 for 3 octaves) keeps the blend within the
		// base's [0, 1) range.
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				perlin[x][y] /= total_amplitude;
			}
		}
		
		return perlin;
	}
	
	private static float[][] SmoothNoise(float[][] base, int octave)
	{
		int width = base.length;
		int height = base[0].length;
		float[][] smooth = new float[width][height];
		// Octave 3 gives period 8 and frequency 0.125.
		int period = 1 << octave;
		float frequency = 1f / period;
		
		for(int x = 0; x < width; x++)
		{
			int x0 = (x / period) * period;
			// Past the last sample the far corner wraps to index 0, so the noise joins up across
			// the edges.
			int x1 = (x0 + period) % width;
			// The blend is 0 at the sample and rises toward 1: x 13 with period 8 gives x0 8 and
			// blend 5/8.
			float blend_x = (x - x0) * frequency;
			
			for(int y = 0; y < height; y++)
			{
				int y0 = (y / period) * period;
				int y1 = (y0 + period) % height;
				float blend_y = (y - y0) * frequency;
				
				float top = Interpolate(base[x0][y0], base[x1][y0], blend_x);
				float bottom = Interpolate(base[x0][y1], base[x1][y1], blend_x);
				
				smooth[x][y] = Interpolate(top, bottom, blend_y);
			}
		}
		
		return smooth;
	}
	
	private static float Interpolate(float a, float b, float alpha)
	{
		return a * (1 - alpha) + b * alpha;
	}
}
