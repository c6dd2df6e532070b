/*
 * Shows a settings window where the user picks a resolution, fullscreen, field of view, vsync,
 * language, keyboard layout and three volume levels. Start builds each widget and registers it as
 * a game object. GUIWindow runs each frame: it draws the labels, polls the widgets and keeps the
 * pending choices in fields. Apply writes those choices to game.setting, then reloads the settings
 * and display and sets the new volumes. Destroy removes every widget that Start registered, so
 * Start must run before Destroy.
 */
package game.gameobject;

import game.engine.Color4i;
import game.engine.GameLevel;
import game.engine.Kernel;
import game.engine.Rect;
import game.engine.Vector2f;
import game.engine.gui.Button;
import game.engine.gui.GUI;
import game.engine.gui.HorizontalSlider;
import game.engine.gui.TextInput;
import game.engine.gui.Toggle;
import game.engine.gui.Window;
import game.settings.Graphics;
import game.settings.Sound;
import game.settings.Text;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Settings_Window extends Window
{
	// Window settings
	public static final int WIDTH = 512;
	public static final int HEIGHT = 512;
	
	// Resolution
	private ArrayList<Button> screen_size_buttons;
	/**
	 * Pending resolution. The constructor sets it from Kernel, a resolution button overwrites it,
	 * and only Apply saves it.
	 */
	private int width, height;
	
	// Screen mode
	private Toggle FullScreen;
	private TextInput Fovy;
	private Toggle VSync;
	
	// Language
	private Button English, French;
	/**
	 * Compared only with Text.ENGLISH when drawn, so any other id is labelled as French.
	 */
	private int language_id;
	
	// Keyboard
	private Button Qwerty,Azerty;
	private boolean is_azerty;
	
	// Volume
	private HorizontalSlider master_slider, music_slider, se_slider;
	
	// Apply
	private Button Apply;
	
	/**
	 * Constructor
	 */
	public Settings_Window()
	{
		SetDefaultSettings();
		SetTitle(Text.Get(Text.GUI_TEXT, "TX_SETTINGS"));
		// Window area starts at (320, 192) and is WIDTH by HEIGHT, 512 by 512.
		SetPosition(new Rect(320, 192, WIDTH, HEIGHT));
		width = Kernel.WIDTH;
		height = Kernel.HEIGHT;
		language_id = Kernel.LANGUAGE;
		is_azerty = Kernel.KEYBOARD_AZERTY;
	}
	
	/**
	 * Start de la fenètre
	 */
	@Override
	public void Start()
	{
		// Resolution
		screen_size_buttons = new ArrayList<Button>();
		// Adds one button per Kernel.Screen_Size entry, stacked 28 pixels apart from y 52, so
		// entry 2 sits at y 108. The index i is also the name suffix and, in GUIWindow, the index
		// back into Screen_Size.
		for(int i=0;i < Kernel.Screen_Size.size();i++)
		{
			// The int casts make the label read like "1280x720" instead of showing float decimals.
			Button b = GUI.Button(new Rect(4,52 + 28 * i, 244, 24), (int)Kernel.Screen_Size.get(i).x + "x" + (int)Kernel.Screen_Size.get(i).y, "normal", "small");
			GameLevel.CreateGameObject("SW_SRB_" + i, b);
			screen_size_buttons.add(b);
		}
		
		// Fullscreen mode
		FullScreen = GUI.Toggle(new Rect(256, 28, 24, 24), Kernel.FULLSCREEN);
		GameLevel.CreateGameObject("SW_FS", FullScreen);
		// Starts with the current angle as text, and NUMBER mode limits what can be typed.
		Fovy = GUI.TextInput(new Rect(256,76,252,24),Kernel.ANGLE + "");
		Fovy.SetMode(TextInput.NUMBER);
		GameLevel.CreateGameObject("SW_FOVY", Fovy);
		VSync = GUI.Toggle(new Rect(256, 124, 24, 24), Kernel.ENABLE_VSYNC);
		GameLevel.CreateGameObject("SW_VS", VSync);
		
		// Language
		English = GUI.Button(new Rect(256,172,252,24), "English", "normal", "small");
		French = GUI.Button(new Rect(256,196,252,24), "Français", "normal", "small");
		GameLevel.CreateGameObject("SW_l1", English);
		GameLevel.CreateGameObject("SW_l2", French);
		
		// Keyboard
		Qwerty = GUI.Button(new Rect(256,244,252,24), "QWERTY", "normal", "small");
		Azerty = GUI.Button(new Rect(256,268,252,24), "AZERTY", "normal", "small");
		GameLevel.CreateGameObject("SW_k1", Qwerty);
		GameLevel.CreateGameObject("SW_k2", Azerty);
	
		// Volume
		master_slider = GUI.HorizontalSlider(new Rect(260, 320, 248, 24), new Vector2f(8,24),0,1, Sound.GetMasterVolume());
		music_slider = GUI.HorizontalSlider(new Rect(260, 368, 248, 24), new Vector2f(8,24),0,1, Sound.VOLUME_BGM);
		se_slider = GUI.HorizontalSlider(new Rect(260, 416, 248, 24), new Vector2f(8,24),0,1, Sound.VOLUME_SE);
		GameLevel.CreateGameObject("SW_s1", master_slider);
		GameLevel.CreateGameObject("SW_s2", music_slider);
		GameLevel.CreateGameObject("SW_s3", se_slider);
		
		// Apply
		Apply = GUI.Button(new Rect(0, 488 - GetTitleHeight(), WIDTH, 24), Text.Get(Text.GUI_TEXT, "TX_APPLY"), "normal", "small");
		GameLevel.CreateGameObject("SW_apply",Apply);
	}
	
	/**
	 * Boucle
	 */
	@Override
	public void Update()
	{
		
	}
	
	/**
	 * Boucle GUI 
	 */
	@Override
	public void GUIWindow()
	{
		// Dark panel behind the right column, from x 252 across 260 pixels to the window's right
		// edge at 512.
		GUI.Image(new Rect(252, 0, 260, HEIGHT - GetTitleHeight()), Graphics.Get("PLAIN"), new Color4i(25, 25, 25, 255));
		
		// Resolution
		GUI.Text(new Vector2f(4,4), Text.Get(Text.GUI_TEXT, "TX_SCREEN_RES") + " :","normal", "small", "#eeeeee");
		// Shows the pending choice, not the resolution the display is using now.
		GUI.Text(new Vector2f(4,28), width + "x" + height,"normal", "small", "#eeeeee");
		
		// Fullscreen mode
		GUI.Text(new Vector2f(256, 4), Text.Get(Text.GUI_TEXT, "TX_FULLSCREEN") + " :","normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(256, 52), Text.Get(Text.GUI_TEXT, "TX_FOVY") + " :","normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(256, 100), Text.Get(Text.GUI_TEXT,"TX_VSYNC") + " :","normal", "small", "#eeeeee");
		
		// Volume
		GUI.Text(new Vector2f(256, 296), Text.Get(Text.GUI_TEXT,"TX_MASTERVOL") + " :","normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(256, 344), Text.Get(Text.GUI_TEXT,"TX_MUSICVOL") + " :","normal", "small", "#eeeeee");
		GUI.Text(new Vector2f(256, 392), Text.Get(Text.GUI_TEXT,"TX_SEVOL") + " :","normal", "small", "#eeeeee");
		
		// Language
		if(language_id == Text.ENGLISH) GUI.Text(new Vector2f(256, 148), Text.Get(Text.GUI_TEXT,"TX_LANGUAGE") + " : English","normal", "small", "#eeeeee");
		else GUI.Text(new Vector2f(256, 148), Text.Get(Text.GUI_TEXT,"TX_LANGUAGE") + " : Français","normal", "small", "#eeeeee");
		
		// Keyboard
		if(is_azerty) GUI.Text(new Vector2f(256, 220), Text.Get(Text.GUI_TEXT,"TX_KEYBOARD") + " : AZERTY","normal", "small", "#eeeeee");
		else GUI.Text(new Vector2f(256, 220), Text.Get(Text.GUI_TEXT,"TX_KEYBOARD") + " : QWERTY","normal", "small", "#eeeeee");
		
		// Resolution
		for(int i=0;i < screen_size_buttons.size();i++)
		{
			// Each button whose Return() is true overwrites the pending size, so if two report in
			// one frame the higher index wins.
			if(screen_size_buttons.get(i).Return())
			{
				width = (int)Kernel.Screen_Size.get(i).x;
				height = (int)Kernel.Screen_Size.get(i).y;
			}
		}
		
		// Fullscreen mode
		FullScreen.Return();
		Fovy.Return();
		VSync.Return();
		
		// Language
		if(English.Return()) language_id = Text.ENGLISH;
		// Checked after English, so French wins if both report in the same frame.
		if(French.Return()) language_id = Text.FRENCH;
		
		// Keyboard
		if(Qwerty.Return()) is_azerty = false;
		if(Azerty.Return()) is_azerty = true;
		
		// Volume
		master_slider.Return();
		music_slider.Return();
		se_slider.Return();
		
		// Apply: not with an empty field of view, which game.setting could not be read back with
		if(Apply.Return() && !Fovy.GetReturn().isEmpty())
		{
			Apply();
		}
	}
	
	/**
	 * Apply() : Apply the changes to the game
	 */
	private void Apply()
	{
		// A failed delete or create is only logged. The FileWriter below truncates the file when
		// it opens it.
		File file = new File("game.setting");
		try
		{
			file.delete();
			file.createNewFile();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		BufferedWriter writer = null;
		try
		{
			// If the writer cannot be opened, Apply returns before changing any setting.
			writer = new BufferedWriter(new FileWriter("game.setting"));
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return;
		}
		try
		{
			// Writes twelve lines in a fixed order: width, height, fullscreen, field of view,
			// near, far, vsync, language, AZERTY flag, master, music, effects. NEAR and FAR are
			// copied from Kernel unchanged.
			writer.write(width + "\n");
			writer.write(height + "\n");
			writer.write(FullScreen.GetOutValue() + "\n");
			writer.write(Fovy.GetReturn() + "\n");
			writer.write(Kernel.NEAR + "\n");
			writer.write(Kernel.FAR + "\n");
			writer.write(VSync.GetOutValue() + "\n");
			writer.write(language_id + "\n");
			writer.write(is_azerty + "\n");
			writer.write(master_slider.GetValue() + "\n");
			writer.write(music_slider.GetValue() + "\n");
			writer.write(se_slider.GetValue() + "\n");
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Runs even if a write above failed, since that exception is only logged.
		Kernel.LoadSettings();
		Kernel.InitDisplay();
		Text.Set(language_id);
		// Registers a new TitleScreen once the display has been reinitialised.
		GameLevel.CreateGameObject("TITLE_SCREEN", new TitleScreen());
		Sound.SetMasterVolume(master_slider.GetValue());
		Sound.VOLUME_BGM = music_slider.GetValue();
		Sound.VOLUME_SE = se_slider.GetValue();
	}
	
	/**
	 * Deletes each widget created in Start, then the window itself. screen_size_buttons is only
	 * set in Start.
	 */
	public void Destroy()
	{
		for(Button b : screen_size_buttons) GameLevel.DeleteGameObject(b);
		GameLevel.DeleteGameObject(FullScreen);
		GameLevel.DeleteGameObject(Fovy);
		GameLevel.DeleteGameObject(VSync);
		GameLevel.DeleteGameObject(English);
		GameLevel.DeleteGameObject(French);
		GameLevel.DeleteGameObject(Qwerty);
		GameLevel.DeleteGameObject(Azerty);
		GameLevel.DeleteGameObject(Apply);
		GameLevel.DeleteGameObject(master_slider);
		GameLevel.DeleteGameObject(music_slider);
		GameLevel.DeleteGameObject(se_slider);
		GameLevel.DeleteGameObject(this);
	}

	@Override
	public void Renderer()
	{
		
	}
}
