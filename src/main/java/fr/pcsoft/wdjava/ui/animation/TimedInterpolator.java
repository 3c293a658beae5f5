/*
 * Drives a frame loop on a Handler. start posts the object after an optional delay. Each run turns
 * elapsed time over the duration into linear progress and passes it to onStep, reposting every
 * FRAME_DELAY milliseconds until progress reaches 1 or onStep returns false. Running state is a
 * nonzero startTime, which reset clears.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import fr.pcsoft.wdjava.thread.HandlerUtils;

@SuppressWarnings("unused")
public abstract class TimedInterpolator extends LinearInterpolator implements Runnable
{
	private long    startTime  = 0;
	private int     duration   = 0;
	private int     pendingDelay  = 0;
	private Handler handler    = HandlerUtils.getHandler();

	public TimedInterpolator()
	{
		this( TransitionTimer.DEFAULT_DURATION );
	}

	public TimedInterpolator(int p_duration)
	{
		setDuration(p_duration);
	}

	public final int getDuration()
	{
		return duration;
	}
	public final void setDuration( int p_duration )
	{
		// Changing the duration stops a running loop first, because progress is computed against
		// the duration.
		if( isRunning() )
			stop();
		duration = AnimationDurations.normalize(p_duration);
	}

	protected abstract boolean onStep( float p_value );

	public final void start( int p_startDelay )
	{
		pendingDelay = p_startDelay;
		if( !isRunning() )
		{
			onStarted();

			startTime = SystemClock.uptimeMillis();

			handler.postDelayed( this, pendingDelay );
		}
	}

	public final boolean isRunning()
	{
		return startTime > 0;
	}

	public final void stop()
	{
		if( isRunning() )
		{
			handler.removeCallbacks(this);
			reset();
		}
	}

	public void release()
	{
		stop();
		handler = null;
	}

	protected void onStarted()
	{
	}

	protected void reset( )
	{
		startTime = 0;
		pendingDelay = 0 ;
	}

	public final boolean hasDuration()
	{
		return duration > 0;
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//
	// Runnable
	//
	@Override
	public void run()
	{
		if( pendingDelay > 0 )
		{
			// After a delay, timing restarts from the first run, set back one frame so the first
			// step already shows progress: with a duration of 300, that step gets 16/300.
			startTime = SystemClock.uptimeMillis() - TransitionTimer.FRAME_DELAY;
			pendingDelay = 0;
		}

		// Example: with a duration of 300 and 150 ms elapsed, onStep receives 0.5.
		final float value = getInterpolation((SystemClock.uptimeMillis() - startTime) / (float) duration);

		if( value < 1f )
		{
			if( onStep( value ) )
				handler.postDelayed(this, TransitionTimer.FRAME_DELAY);
			else
				reset();
		}
		else
		{
			// The final step always receives exactly 1, even if the frame came late and the ratio
			// went past 1.
			onStep( 1f );
			reset();
		}
	}
}
