package fr.pcsoft.wdjava.ui.svg;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

/**
 * An element that holds children and takes attributes (the root and the gradient-like elements).
 * A setter that an element does not override reports the attribute as not taken; a length
 * attribute goes to setProperty unless the element takes it itself.
 */
public abstract class SvgContainer implements GroupElement, SvgNode, Cloneable
{
	private List<SvgNode> children = new ArrayList<>();
	private GroupElement parent = null;
	private SvgImage paint = null;
	private String id = null;

	@Override
	public void addChild(SvgNode child) throws SvgException
	{
		children.add(child);
	}

	@Override
	public List<SvgNode> getChildren()
	{
		return children;
	}

	@Override
	public void reset()
	{
		for (SvgNode child : children)
			child.reset();
		children.clear();
		parent = null;
		paint = null;
		id = null;
	}

	/** The document of the root; the other elements reach it through their parents. */
	final void setPaint(SvgImage paint)
	{
		this.paint = paint;
	}

	@Override
	public SvgImage getPaint()
	{
		return parent != null ? parent.getPaint() : paint;
	}

	@Override
	public SvgElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(GroupElement group) throws SvgException
	{
		parent = group;
	}

	@Override
	public String getElementId()
	{
		return id;
	}

	@Override
	public void setElementId(String id)
	{
		this.id = id;
	}

	/** A copy of the element and of its children, in no group. */
	@Override
	public SvgElement copy()
	{
		try
		{
			SvgContainer copie = (SvgContainer) clone();
			copie.parent = null;
			copie.children = new ArrayList<>();
			for (SvgNode child : children)
				((SvgNode) child.copy()).addTo(copie);
			return copie;
		}
		catch (CloneNotSupportedException | SvgException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void addTo(GroupElement group) throws SvgException
	{
		group.addChild(this);
		setParent(group);
	}

	public void setStringAttribute(SvgAttribute type, String value) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	public void setViewBox(SvgAttribute type, RectF viewBox) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	public void setProperty(SvgAttribute type, SvgLength value) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	public void setLengthAttribute(SvgAttribute type, SvgLength value) throws SvgException
	{
		setProperty(type, value);
	}
}
