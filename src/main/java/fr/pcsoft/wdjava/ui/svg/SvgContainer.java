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
	private SvgImage document = null;

	@Override
	public void reset()
	{
		super.reset();
		// The document is cleared after the base reset, so a reset root reaches no document.
		document = null;
	}

	/** The document of the root; the other elements reach it through their parents. */
	final void setDocument(SvgImage document)
	{
		this.document = document;
	}

	@Override
	public SvgImage getDocument()
	{
		// A root has no parent, so it uses its own document; any other container asks up the
		// chain.
		return getParent() != null ? super.getDocument() : document;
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
		// Every length attribute arrives here through setProperty, so an element only overrides
		// setProperty.
		setProperty(type, value);
	}
}
