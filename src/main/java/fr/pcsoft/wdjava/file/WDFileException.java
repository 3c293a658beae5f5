package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.exception.BaseException;

/**
 * An error of a file operation, with its detail.
 */
public class WDFileException extends BaseException
{
	public WDFileException(String message)
	{
		super(message);
	}

	/**
	 * FileCopier passes the file's path as message and the reason as detail.
	 */
	public WDFileException(String message, String detail)
	{
		super(message, detail);
	}
}
