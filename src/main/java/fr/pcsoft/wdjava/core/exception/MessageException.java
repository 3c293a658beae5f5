/*
 * Checked exception that only carries a message, passed unchanged to BaseException.
 */
package fr.pcsoft.wdjava.core.exception;

public class MessageException extends BaseException
{
	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 */
	public MessageException(final String message)
	{
		super(message);
	}
}
