package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

/** Handlers of the runtime's threads. */
public class HandlerUtils
{
	/** A handler of the main thread, the one of the views. */
	public static Handler getHandler()
	{
		// A new handler on each call, but all post to the same main looper.
		return new Handler(Looper.getMainLooper());
	}
}
