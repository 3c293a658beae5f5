package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * The runtime's checks and traces: a failed check or a reported error is written to the log, and
 * the code goes on.
 */
public class DebugChecks
{
	private static final String TAG = "WDJava";

	/** Logs the message when the condition is false. */
	public static void check(boolean condition, String message)
	{
		// Nothing is thrown: the caller goes on after a failed check and must cope with the false
		// condition itself.
		if (!condition)
			Log.e(TAG, message);
	}

	public static void assertTrue(boolean condition, String message)
	{
		check(condition, message);
	}

	/** A point that the code should never reach. */
	public static void fail(String message)
	{
		// It only logs, so the code after the call still runs.
		Log.e(TAG, message);
	}

	public static void report(String message)
	{
		// Written at warning level, while reportError writes at error level.
		Log.w(TAG, message);
	}

	public static void reportError(String message)
	{
		Log.e(TAG, message);
	}

	public static void reportException(String message, Exception e)
	{
		Log.e(TAG, message, e);
	}

	public static void logError(String message, Exception e)
	{
		Log.e(TAG, message, e);
	}

	public static void logException(String message, Exception e)
	{
		Log.w(TAG, message, e);
	}

	public static void logMessage(String message)
	{
		Log.i(TAG, message);
	}
}
