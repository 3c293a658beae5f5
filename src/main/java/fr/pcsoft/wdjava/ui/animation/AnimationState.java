/*
 * Read-only view of an animation: whether it is running and its duration.
 */
package fr.pcsoft.wdjava.ui.animation;

public interface AnimationState
{
	boolean isRunning();
	int getDuration();
}
