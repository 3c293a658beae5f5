/*
 * Holds a Unicode text as a Java String: setValeur copies another object's text, and getClone
 * gives a new variable holding the same text.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A Unicode text variable.
 */
public class WDChaineU extends WDObjet
{
	private String valeur;

	public WDChaineU()
	{
		this("");
	}

	public WDChaineU(String valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getString();
	}

	@Override
	public WDObjet getClone()
	{
		return new WDChaineU(valeur);
	}
}
