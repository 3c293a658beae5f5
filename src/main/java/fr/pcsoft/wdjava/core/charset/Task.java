package fr.pcsoft.wdjava.core.charset;

/**
 * A piece of work that is handed to a thread or a handler to run: running it executes it.
 */
public abstract class Task<T> implements Runnable
{
	@Override
	public void run()
	{
		execute();
	}

	/**
	 * Does nothing unless a subclass overrides it. run calls only this.
	 */
	protected void execute()
	{
	}
}
