package fr.pcsoft.wdjava.core.erreur;

/**
 * A runtime error raised by the application's code; it stops the code that raised it.
 */
public class WDException extends RuntimeException
{
	/**
	 * Unchecked, so it passes through callers without being declared.
	 */
	public WDException(String message)
	{
		super(message);
	}
}
