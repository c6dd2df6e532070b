/*
 * Converts the LWJGL timer to milliseconds and counts frames per second; Init must run before
 * UpdateFrameRate is called once per frame.
 */
package game.engine;

import org.lwjgl.Sys;

/**
 * <b>Time:</b></br>
 * Time class, used for FPS measurement, has time abilities.</br>
 * </br>
 * Has FPS measurement functionalities.
 */
public class Time {
	
	protected static long FirstFrame;

	private static long FrameRate;

	private static long FPS;
	private static long LastFPS;

	public static void Init() {
		
		FirstFrame = GetTime();
		LastFPS = GetTime();
	}

	public static long GetTime() {
		
		// Ticks scaled to milliseconds: 10000 ticks at a resolution of 10000 give 1000 ms.
		return (Sys.getTime() * 1000) / Sys.getTimerResolution();
	}

	public static long GetDelta(long frame) {		
		
		long time = GetTime();
		long delta = time - frame;
		
		return delta;
	}

	public static void UpdateFrameRate() {

		if (GetTime() - LastFPS > 1000) {
			
			FrameRate = FPS;
			FPS = 0;
			// Adding exactly 1000 keeps a fixed one-second grid instead of restarting from now.
			LastFPS += 1000;
		}
		
		FPS++;
	}

	public static long GetFrameRate() {
		
		return FrameRate;
	}
	
	public static long GetFirstFrame() {
		
		return FirstFrame;
	}
}
