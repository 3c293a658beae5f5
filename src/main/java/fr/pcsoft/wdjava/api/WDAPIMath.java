package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Mathematical functions.
 */
public class WDAPIMath
{
	/** The integer part of a number: the greatest integer not above it. */
	public static WDObjet partieEntiere(WDObjet nombre)
	{
		// Floor, not truncation: -2.5 gives -3.
		return new WDEntier((long) Math.floor(nombre.getDouble()));
	}
}
