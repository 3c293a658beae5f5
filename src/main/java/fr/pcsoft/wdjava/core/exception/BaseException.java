package fr.pcsoft.wdjava.core.exception;

public abstract class BaseException extends Exception
{
	/**
	 * informations supplémentaires
	 */
	private String	detail	= null;

	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 */
	public BaseException(final String message)
	{
		super(message);
	}

	/**
	 * Constructeur
	 *
	 * @param message
	 *           - message
	 * @param detail
	 *           - informations supplémentaires
	 */
	public BaseException(final String message, final String detail)
	{
		super(message);
		this.detail = detail;
	}

	/**
	 * @return informations supplémentaires
	 */
	public String getDetail()
	{
		return this.detail != null ? this.detail : "";
	}
}
