package fr.pcsoft.wdjava.core.charset;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Waits for a modal dialog to be answered. Each wait has its id (nextId); the dialog's end releases
 * it (release). On the main thread the wait keeps running the main loop, so that the screen stays
 * alive, until its id is released; on another thread it blocks.
 */
public class ModalWaiter
{
	private static int dernierId;
	private static int attentesPrincipales;
	private static final Set<Integer> liberes = new HashSet<>();

	/** Thrown through the main loop to end the wait on the main thread. */
	private static final class FinAttente extends RuntimeException
	{
	}

	public static synchronized int nextId()
	{
		return ++dernierId;
	}

	/** Ends the wait of the id. */
	public static void release(int id)
	{
		boolean principale;
		synchronized (ModalWaiter.class)
		{
			liberes.add(id);
			principale = attentesPrincipales > 0;
			ModalWaiter.class.notifyAll();
		}
		if (principale)
			new Handler(Looper.getMainLooper()).post(() -> { throw new FinAttente(); });
	}

	/** Waits until the id is released, or the delay (in ms, 0 for none) has passed on another thread. */
	public static void waitFor(long delai, int id, int flags, Object reference)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			synchronized (ModalWaiter.class)
			{
				attentesPrincipales++;
			}
			try
			{
				while (!estLibere(id))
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
			finally
			{
				synchronized (ModalWaiter.class)
				{
					attentesPrincipales--;
				}
			}
		}
		else
		{
			long fin = System.currentTimeMillis() + delai;
			synchronized (ModalWaiter.class)
			{
				while (!liberes.contains(id) && (delai == 0 || System.currentTimeMillis() < fin))
				{
					try
					{
						ModalWaiter.class.wait(delai == 0 ? 0 : Math.max(1, fin - System.currentTimeMillis()));
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
		}
		synchronized (ModalWaiter.class)
		{
			liberes.remove(id);
		}
	}

	private static synchronized boolean estLibere(int id)
	{
		return liberes.contains(id);
	}
}
