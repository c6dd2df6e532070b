/*
 * Plays the main theme twice and checks the music source's queue, then creates and deletes a click
 * source, reading Sound's private static fields by reflection.
 */
package game.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import game.engine.SoundSource;
import game.gameobject.Play;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.lwjgl.openal.AL10;

public class SoundTest
{
	@Test
	public void MusicLoadedAgainReplacesTheTrackAndASourceIsDeletedByItsHandle() throws Exception
	{
		Play.Start();
		Sound.LoadMusic("res/music/main_theme.ogg");
		Play.Frames(1);
		Sound.LoadMusic("res/music/main_theme.ogg");
		Play.Frames(1);
		// the new track's two buffers only, not queued behind the old ones
		assertEquals(2, AL10.alGetSourcei((Integer) Get("MUSIC_SOURCE"), AL10.AL_BUFFERS_QUEUED));
		
		SoundSource source = Sound.GenerateSource(Sound.Click);
		Sound.DeleteSource(source);
		assertFalse(((ArrayList<?>) Get("SoundSources")).contains(source));
	}
	
	private static Object Get(String name) throws Exception
	{
		Field field = Sound.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
