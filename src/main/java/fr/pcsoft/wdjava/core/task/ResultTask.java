package fr.pcsoft.wdjava.core.task;

/**
 * A task that computes a result: run() prepares it then calls call(), and keeps what call() returned
 * or threw, which getResult() gives back.
 */
public abstract class ResultTask<T> implements Runnable
{
	private T result;
	private Exception error;

	public abstract T call() throws Exception;

	protected void prepare()
	{
	}

	@Override
	public void run()
	{
		// Both are cleared first, so a rerun never gives back an earlier run's result or error.
		result = null;
		error = null;
		// Outside the try, so an exception from prepare leaves run instead of being kept.
		prepare();
		try
		{
			result = call();
		}
		catch (Exception e)
		{
			error = e;
		}
	}

	public T getResult() throws Exception
	{
		if (error != null)
			throw error;
		return result;
	}
}
