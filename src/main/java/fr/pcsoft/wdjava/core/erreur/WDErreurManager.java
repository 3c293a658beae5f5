package fr.pcsoft.wdjava.core.erreur;

/**
 * Raises the runtime's errors: the parts of the message are joined line by line, and the error
 * never returns to its caller.
 */
public class WDErreurManager
{
	public static void raiseError(String... message)
	{
		// The parts are joined with "\n", so ("a", "b") gives "a\nb".
		throw new WDException(String.join("\n", message));
	}
}
