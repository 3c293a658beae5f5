package fr.pcsoft.wdjava.ui.svg;

import android.graphics.RectF;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

/**
 * An element that holds children and takes attributes (the root and the gradient-like elements).
 * A setter that an element does not override reports the attribute as not taken; a length
 * attribute goes to setProperty unless the element takes it itself.
 */
public abstract class SvgContainer extends BaseElement implements GroupElement
{
	private SvgImage paint = null;

	@Override
	public void reset()
	{
		super.reset();
		paint = null;
	}

	/** The document of the root; the other elements reach it through their parents. */
	final void setPaint(SvgImage paint)
	{
		this.paint = paint;
	}

	@Override
	public SvgImage getPaint()
	{
		return getParent() != null ? super.getPaint() : paint;
	}

	public void setViewBox(SvgAttribute type, RectF viewBox) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	public void setProperty(SvgAttribute type, SvgLength value) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	@Override
	public void setLengthAttribute(SvgAttribute type, SvgLength value) throws SvgException
	{
		setProperty(type, value);
	}
}
