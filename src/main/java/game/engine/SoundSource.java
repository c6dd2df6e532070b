package game.engine;

import game.settings.Sound;

import org.lwjgl.openal.AL10;

/**
 * <b>SoundSource:</b></br>
 * Sound Source, feed this class with a sound buffer and bind it together to play sounds.</br>
 * </br>
 * Play sounds, change volumes, etc.
 */
public class SoundSource {

	private int source;

	public SoundSource(int buffer) {

		source = AL10.alGenSources();
		// The buffer is bound once, at construction.
		AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
	}

	/**
	 * Gain is the effect volume times the master volume. Call again after either one changes.
	 */
	public void UpdateVolume() {

		AL10.alSourcef(source, AL10.AL_GAIN, Sound.VOLUME_SE * Sound.GetMasterVolume());
	}

	public void Play() {

		AL10.alSourcePlay(source);
	}
}
