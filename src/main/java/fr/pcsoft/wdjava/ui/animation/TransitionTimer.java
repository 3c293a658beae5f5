/*
 * Timing constants, FRAME_DELAY being the millisecond spacing between animation frames, plus a
 * timer contract exposing start, delay and state.
 */
package fr.pcsoft.wdjava.ui.animation;

public interface TransitionTimer
{
	int DEFAULT_DURATION = 300;
	int LONG_DURATION    = 21;
	int MAX_DURATION     = 5000;
	int SHORT_DURATION   = 20;
	int NO_DELAY         = 0;
	int FRAME_DELAY      = 16;

	void start();

	int getDelay();

	int getState();
}
