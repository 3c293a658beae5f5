package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** Draws on an image. */
public interface Painter
{
	/** Turns the picture by an angle in degrees and scales it, about its centre. */
	boolean transform(int angle, double scale);

	/** Tints, with an ARGB colour, the part of the picture from (x, y) to its bottom right corner. */
	boolean applyFilter(int color, int x, int y);

	/** Draws an image over the picture, on a background colour (ARGB, -1 for none). */
	boolean combine(Image image, int backColor);

	/**
	 * Return states that hold the arguments as given, for drawing later elements.
	 */
	LineState createLineState(double width, LineStyle style, LineColor color, LinePattern pattern);

	FillState createFillState(int color, int fillStyle);
}
