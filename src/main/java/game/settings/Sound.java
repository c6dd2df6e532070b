/*
 * Wraps OpenAL for the game's audio. Initialize creates the context, one dedicated music source
 * and the click buffer, and must run before any other call. Effect sources come from
 * GenerateSource and are tracked in a list, so Update can refresh their volume each frame. Music
 * is streamed: LoadMusic only records a path, and the next Update opens the Ogg file, queues two
 * filled buffers and plays them, then keeps refilling whichever buffers have finished.
 */
package game.settings;

import game.engine.SoundSource;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;
import org.newdawn.slick.openal.OggInputStream;

public class Sound{
	private static float VOLUME_MASTER;
	public static float VOLUME_BGM;
	public static float VOLUME_SE;
	
	private static ArrayList<SoundSource> SoundSources;
	
	/**
	 * Number of bytes ReadOGG pulls into each streaming buffer. As 16-bit stereo, 4410000 bytes
	 * hold 1102500 sample frames.
	 */
	public static final int SAMPLE_RATE = 4410000;
	private static int MUSIC_SOURCE;
	private static OggInputStream MUSIC_OIS;
	/**
	 * False after LoadMusic until MusicUpdate has opened the track. Together with a non-null
	 * music_path, it triggers the one-time track switch.
	 */
	private static boolean music_loaded;
	private static String music_path;
	
	public static int Click;
	
	
	public static void Initialize(){
		try{
			AL.create();
		} catch (LWJGLException e){
			e.printStackTrace();
		}
		
		SoundSources = new ArrayList<SoundSource>();
		
		MUSIC_SOURCE = AL10.alGenSources();
		
		Click = LoadWAV("res/sound/Click.wav");
	}
	
	private static int LoadWAV(String file_path){
		WaveData data = null;
		try{
			data = WaveData.create(new BufferedInputStream(new FileInputStream(file_path)));
		} catch(FileNotFoundException e){ e.printStackTrace();}
		
		int buffer = AL10.alGenBuffers();
		AL10.alBufferData(buffer, data.format, data.data, data.samplerate);
		data.dispose();
		return buffer;
	}
	
	/**
	 * Reads samplerate bytes one at a time into a direct buffer, flips it so the limit marks what
	 * was written, and uploads it as 16-bit stereo at the stream's own rate.
	 */
	private static void ReadOGG(int buffer, OggInputStream ogg, int samplerate){
		ByteBuffer data = null;
		try{
			data = BufferUtils.createByteBuffer(samplerate);
			
			for(int i=0; i<samplerate; i++){
				data.put((byte)ogg.read());
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		data.flip();
		
		AL10.alBufferData(buffer, AL10.AL_FORMAT_STEREO16, data, ogg.getRate());
	}
	
	public static SoundSource GenerateSource(int buffer){
		SoundSource source = new SoundSource(buffer);
		// Stays in the list until DeleteSource removes it, and only listed sources get volume
		// updates.
		SoundSources.add(source);
		return source;
	}
	
	public static void DeleteSource(SoundSource Source){
		SoundSources.remove(Source);
	}
	
	public static void Update(){
		for(SoundSource source : SoundSources){
			source.UpdateVolume();
		}
		
		MusicUpdate();
	}
	
	private static void MusicUpdate(){
		if(music_loaded == false && music_path != null){
			// A track already playing: stop it and free its buffers before the new one is queued
			AL10.alSourceStop(MUSIC_SOURCE);
			// Stopping a source marks every queued buffer as processed in OpenAL, so this loop
			// unqueues and deletes all of them.
			for(int i=AL10.alGetSourcei(MUSIC_SOURCE, AL10.AL_BUFFERS_PROCESSED); i>0; i--){
				AL10.alDeleteBuffers(AL10.alSourceUnqueueBuffers(MUSIC_SOURCE));
			}
			
			try{
				if(MUSIC_OIS != null) MUSIC_OIS.close();
				MUSIC_OIS = new OggInputStream(new FileInputStream(music_path));
			}catch(IOException e){
				e.printStackTrace();
			}
			
			// Two buffers let one play while the other is refilled.
			int first_buffer = AL10.alGenBuffers();
			int second_buffer = AL10.alGenBuffers();
			
			ReadOGG(first_buffer, MUSIC_OIS, SAMPLE_RATE);
			ReadOGG(second_buffer, MUSIC_OIS, SAMPLE_RATE);
			
			AL10.alSourceQueueBuffers(MUSIC_SOURCE, first_buffer);
			AL10.alSourceQueueBuffers(MUSIC_SOURCE, second_buffer);
			
			AL10.alSourcePlay(MUSIC_SOURCE);
			music_loaded = true;
		}
		
		// Gain is VOLUME_BGM times the master volume and is applied every frame, so volume changes
		// take effect on the next Update.
		AL10.alSourcef(MUSIC_SOURCE, AL10.AL_GAIN, VOLUME_BGM*GetMasterVolume());
		
		// Refill the buffers that have finished playing and queue them again
		int buffer_to_fill = AL10.alGetSourcei(MUSIC_SOURCE, AL10.AL_BUFFERS_PROCESSED);
		
		for(int i=0; i<buffer_to_fill; i++){
			int buffer = AL10.alSourceUnqueueBuffers(MUSIC_SOURCE);
			
			// Reuses the same buffer id, so the music source keeps cycling the two buffers
			// generated at track start.
			ReadOGG(buffer, MUSIC_OIS, SAMPLE_RATE);
			
			AL10.alSourceQueueBuffers(MUSIC_SOURCE, buffer);
		}
	}
	
	/** PUBLIC **/
	public static void LoadMusic(String path){
		// Only records the request; the switch happens on the next Update.
		music_path = path;
		music_loaded = false;
	}
	
	public static void SetMasterVolume(float Volume){
		VOLUME_MASTER = Volume;
	}
	
	public static float GetMasterVolume(){
		return VOLUME_MASTER;
	}
	
	public static void Destroy(){
		AL.destroy();
	}
}
