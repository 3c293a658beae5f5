package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A traversal (FOR EACH) of a source: testParcours moves to the next element and tells whether
 * there is one, finParcours puts it in the traversal variable.
 */
public interface IWDParcours
{
	void release();

	void reset();

	/**
	 * The traversal ends when this returns false.
	 */
	boolean testParcours();

	void finParcours();

	Object getElementCourant();

	WDObjet getSource();

	WDObjet getVariableParcours();
}
