package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

/**
 * Listens to a window's activity: told when the activity finishes.
 */
public abstract class WDActivityListener
{
	public WDActivityListener()
	{
	}

	/**
	 * Called on a copy of the listener list, so a listener may remove itself here.
	 */
	public abstract void onFinish(Activity activite);
}
