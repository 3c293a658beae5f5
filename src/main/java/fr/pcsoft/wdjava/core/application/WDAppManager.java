package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * Holds the application's context for the runtime.
 */
public class WDAppManager
{
	private static Context contexte;

	public static void setContext(Context context)
	{
		contexte = context.getApplicationContext();
	}

	public static Context getContext()
	{
		return contexte;
	}
}
