package fr.pcsoft.wdjava.ui.svg;

/** An SVG document that cannot be read or built. */
public class SvgException extends Exception
{
	public SvgException(String message)
	{
		// Parse errors from the XML reader and the number readers arrive here with their message
		// only.
		super(message);
	}
}
