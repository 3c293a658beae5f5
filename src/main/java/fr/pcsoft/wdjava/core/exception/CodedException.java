package fr.pcsoft.wdjava.core.exception;

public class CodedException extends BaseException
{
	/**
	 * Code d'erreur
	 */
	private int	code	= 0;

	/**
	 * Constructeur
	 */
	public CodedException()
	{
		super("");
	}

	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 */
	public CodedException(final String message)
	{
		super(message);
	}

	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 * @param code
	 *           - code
	 */
	public CodedException(final String message, final int code)
	{
		super(message);
		this.code = code;
	}

	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 * @param detail
	 *           - informations supplémentaires
	 */
	public CodedException(final String message, final String detail)
	{
		super(message, detail);
	}

	/**
	 * @return code erreur
	 */
	public final int getCode()
	{
		return this.code;
	}
}
