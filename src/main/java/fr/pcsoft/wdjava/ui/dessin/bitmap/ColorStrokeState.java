package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** A fill of one colour. */
public class ColorStrokeState extends StrokeState
{
	private final int color;

	ColorStrokeState(int color, int fillStyle)
	{
		super(fillStyle);
		this.color = color;
	}

	public int getColor()
	{
		return color;
	}
}
