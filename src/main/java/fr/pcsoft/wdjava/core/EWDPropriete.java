package fr.pcsoft.wdjava.core;

/**
 * Properties of a control that a repeated zone attribute can be bound to.
 */
public enum EWDPropriete
{
	/**
	 * The only property that can be bound.
	 */
	PROP_VALEUR
}
