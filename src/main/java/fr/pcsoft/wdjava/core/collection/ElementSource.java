package fr.pcsoft.wdjava.core.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A collection that a traversal reads by index.
 */
public interface ElementSource
{
	/** The element at the index, from 0, or null outside the collection. */
	WDObjet getElementAt(long index);

	/**
	 * Valid indexes run from 0 to getCount() - 1.
	 */
	long getCount();
}
