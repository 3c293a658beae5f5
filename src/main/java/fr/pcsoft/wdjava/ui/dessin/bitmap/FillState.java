package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** The fill an element is drawn with. */
public class FillState
{
	/**
	 * The style code as createFillState received it.
	 */
	private final int fillStyle;

	FillState(int fillStyle)
	{
		this.fillStyle = fillStyle;
	}

	public int getFillStyle()
	{
		return fillStyle;
	}

	/** Holds nothing to free. */
	public void release()
	{
	}
}
