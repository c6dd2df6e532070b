/*
 * Tracks whether duration has elapsed since construction or the last Reset. Update sets on once
 * Time.GetDelta(time) reaches duration, and only Reset clears it again.
 */
package game.engine.gameobject;

import game.engine.Time;

public class Timer extends GameObject
{
	private long duration;
	private long time;
	private boolean on;
	
	public Timer(long duration)
	{
		SetDuration(duration);
		Reset();
	}
	
	@Override
	public void Start()
	{
		
	}

	@Override
	public void Update()
	{
		if(Time.GetDelta(time) >= duration) on = true;
	}

	@Override
	public void Renderer()
	{

	}
	
	@Override
	public void GUI()
	{
		
	}
	
	public void Reset()
	{
		time = Time.GetTime();
		on = false;
	}
	
	public boolean Get()
	{
		return on;
	}
	
	public long GetTime()
	{
		return time;
	}

	public void SetDuration(long duration)
	{
		this.duration = duration;
	}
}
