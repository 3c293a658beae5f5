/*
 * A FillState that also keeps one colour, given alongside the inherited fill style.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** A fill of one colour. */
public class ColorFillState extends FillState
{
	private final int color;

	ColorFillState(int color, int fillStyle)
	{
		super(fillStyle);
		this.color = color;
	}

	public int getColor()
	{
		return color;
	}
}
