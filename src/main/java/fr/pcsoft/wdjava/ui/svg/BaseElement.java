package fr.pcsoft.wdjava.ui.svg;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

/**
 * An element that takes attributes and may hold children (groups, images, stops, and the containers).
 * A setter that an element does not override reports the attribute as not taken.
 */
abstract class BaseElement implements SvgNode, Cloneable
{
	/**
	 * The list is not final, because copy gives each clone its own list.
	 */
	private List<SvgNode> children = new ArrayList<>();
	private GroupElement parent = null;
	private String id = null;

	public void addChild(SvgNode child) throws SvgException
	{
		children.add(child);
	}

	public List<SvgNode> getChildren()
	{
		return children;
	}

	@Override
	public void reset()
	{
		// Children are reset first, then dropped, so the whole subtree is cleared.
		for (SvgNode child : children)
			child.reset();
		children.clear();
		parent = null;
		id = null;
	}

	@Override
	public SvgImage getDocument()
	{
		return parent != null ? parent.getDocument() : null;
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
			// clone is shallow, so the copy would share this parent and this children list until
			// both are replaced just below.
			BaseElement copie = (BaseElement) clone();
			copie.parent = null;
			copie.children = new ArrayList<>();
			for (SvgNode child : children)
			{
				SvgNode c = (SvgNode) child.copy();
				copie.addChild(c);
				// A child's parent can only be a group; a copy that is not a group leaves its
				// children with no parent.
				c.setParent(copie instanceof GroupElement ? (GroupElement) copie : null);
			}
			return copie;
		}
		catch (CloneNotSupportedException | SvgException e)
		{
			// Both errors are wrapped unchecked, so copy keeps the signature of SvgElement.copy.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void addTo(GroupElement group) throws SvgException
	{
		// The group takes the child first; the parent is set only if that succeeds.
		group.addChild(this);
		setParent(group);
	}

	public void setFloatAttribute(SvgAttribute type, float value) throws SvgException
	{
		// The base setters report the attribute and keep nothing. An element that takes an
		// attribute overrides the matching setter.
		DebugChecks.reportError(type.name());
	}

	public void setLengthAttribute(SvgAttribute type, SvgLength value) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}

	public void setStringAttribute(SvgAttribute type, String value) throws SvgException
	{
		DebugChecks.reportError(type.name());
	}
}
