package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on screen, which dialogs and windows open from.
 */
public class ActivityManager
{
	/**
	 * Weak, so a gone activity is not held in memory. get then returns null.
	 */
	private static WeakReference<Activity> courante = new WeakReference<>(null);

	public static void setCurrentActivity(Activity activite)
	{
		courante = new WeakReference<>(activite);
	}

	public static Activity getCurrentActivity()
	{
		return courante.get();
	}
}
