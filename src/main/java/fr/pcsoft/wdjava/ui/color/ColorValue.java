package fr.pcsoft.wdjava.ui.color;

/** A colour, as Android's ARGB. */
public class ColorValue
{
	/**
	 * Alpha in the top byte, then red, green and blue.
	 */
	private final int argb;

	public ColorValue(int argb)
	{
		this.argb = argb;
	}

	public int getArgb()
	{
		return argb;
	}
}
