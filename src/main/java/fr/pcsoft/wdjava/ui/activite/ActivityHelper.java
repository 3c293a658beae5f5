package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Context;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public class ActivityHelper
{
	/** The activity on screen, else the application's context. */
	public static Context getContext()
	{
		Activity activite = ActivityManager.getCurrentActivity();
		// Used when no window activity is known yet, or after it has been collected.
		return activite != null ? activite : WDAppManager.getContext();
	}
}
