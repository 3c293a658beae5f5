package fr.pcsoft.wdjava.core.charset;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Waits for a modal dialog to be answered. Each wait has its id (nextId); the dialog's end releases
 * it (release). The wait keeps running the thread's loop, so that the screen stays alive, until its
 * id is released.
 */
public class ModalWaiter
{
	private static int dernierId;
	private static final Set<Integer> attentes = new HashSet<>();

	/** Thrown through the loop to end a wait. */
	private static final class FinAttente extends RuntimeException
	{
	}

	/**
	 * Synchronized, so ids taken on different threads never repeat.
	 */
	public static synchronized int nextId()
	{
		return ++dernierId;
	}

	/** Ends the wait of the id, when it is waited for; called on the waiting thread (the dialog's). */
	public static void release(int id)
	{
		// Only an id still waited for posts the throw, so a second release of the same id does
		// nothing. The throw leaves the innermost Looper.loop running on this thread.
		if (attentes.remove(id))
			new Handler(Looper.myLooper()).post(() -> { throw new FinAttente(); });
	}

	/** Runs the thread's loop until the id is released; the delay, flags and reference change nothing here. */
	public static void waitFor(long delai, int id, int flags, Object reference)
	{
		attentes.add(id);
		// A release ends the innermost loop whatever its id. A wait whose id is still held just
		// enters the loop again.
		while (attentes.contains(id))
		{
			try
			{
				Looper.loop();
			}
			catch (FinAttente e)
			{
				// the loop was ended by a release: see whether it was this one
			}
		}
	}
}
