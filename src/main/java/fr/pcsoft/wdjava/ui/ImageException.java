package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.exception.BaseException;

/** An image that could not be read, encoded or written. */
public class ImageException extends BaseException
{
	public ImageException(String message)
	{
		super(message);
	}

	public ImageException(String message, String detail)
	{
		super(message, detail);
	}
}
