package fr.pcsoft.wdjava.ui.animation;

/** Durations of the animations, in milliseconds. */
public class AnimationDurations
{
	/**
	 * A duration as an animation runs it: SHORT_DURATION and LONG_DURATION stand for Android's
	 * short and long animation times (config_shortAnimTime, config_longAnimTime); any other is
	 * kept within 0 and MAX_DURATION.
	 */
	public static int normalize(int duree)
	{
		switch (duree)
		{
			case TransitionTimer.SHORT_DURATION:
				return 200;
			case TransitionTimer.LONG_DURATION:
				return 500;
			default:
				// Other values are clamped: -5 gives 0.
				return Math.max(0, Math.min(duree, TransitionTimer.MAX_DURATION));
		}
	}
}
