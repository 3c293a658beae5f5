/*
 * Writes trace text to the Android log at info level under the tag WDTrace; a value is logged as
 * its text from getString.
 */
package fr.pcsoft.wdjava.api;

import android.util.Log;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Traces, written to the log.
 */
public class WDAPITrace
{
	public static final String TAG = "WDTrace";

	public static void trace(String texte)
	{
		Log.i(TAG, texte);
	}

	public static void trace(WDObjet valeur)
	{
		trace(valeur.getString());
	}
}
