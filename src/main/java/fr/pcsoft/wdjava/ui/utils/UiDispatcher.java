package fr.pcsoft.wdjava.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code later on the main (screen) thread.
 */
public class UiDispatcher
{
	public static void post(Runnable r)
	{
		// Runs after the main thread's current work, even when called on the main thread.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
