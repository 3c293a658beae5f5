package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** The line an element is drawn with: width, style, colour and pattern. */
public class LineState
{
	/**
	 * Values are held exactly as createLineState received them.
	 */
	private final double width;
	private final LineStyle style;
	private final LineColor color;
	private final LinePattern pattern;

	LineState(double width, LineStyle style, LineColor color, LinePattern pattern)
	{
		this.width = width;
		this.style = style;
		this.color = color;
		this.pattern = pattern;
	}

	public double getWidth()
	{
		return width;
	}

	public LineColor getColor()
	{
		return color;
	}

	public LineStyle getStyle()
	{
		return style;
	}

	public LinePattern getPattern()
	{
		return pattern;
	}

	/** Holds nothing to free. */
	public void release()
	{
	}
}
