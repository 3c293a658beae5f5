package fr.pcsoft.wdjava.ui.svg;

/** An element of the document's tree, below the document itself: it has an id and a parent group. */
public interface SvgNode extends SvgElement
{
	/**
	 * The id may be null when the element has none.
	 */
	String getElementId();

	void setElementId(String id);
}
