/*
 * Holds a whole number as a long and does arithmetic on it. A sum, difference or product with a
 * WDReel gives a WDReel, one with anything else stays an integer, and a division always gives a
 * WDReel.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An integer variable. A text put into it is read as the number it starts with; a division gives
 * a real.
 */
public class WDEntier extends WDObjet implements IntegerType
{
	private long valeur;

	public WDEntier()
	{
		this(0);
	}

	public WDEntier(long valeur)
	{
		this.valeur = valeur;
	}

	public WDEntier(double valeur)
	{
		// Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		this((long) valeur);
	}

	@Override
	public String getString()
	{
		return String.valueOf(valeur);
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getLong();
	}

	@Override
	public WDObjet opPlus(WDObjet o)
	{
		return o instanceof WDReel ? new WDReel(valeur + o.getDouble()) : new WDEntier(valeur + o.getLong());
	}

	@Override
	public WDObjet opMoins(WDObjet o)
	{
		return o instanceof WDReel ? new WDReel(valeur - o.getDouble()) : new WDEntier(valeur - o.getLong());
	}

	@Override
	public WDObjet opMult(WDObjet o)
	{
		return o instanceof WDReel ? new WDReel(valeur * o.getDouble()) : new WDEntier(valeur * o.getLong());
	}

	@Override
	public WDObjet opDiv(WDObjet o)
	{
		// Divides as doubles, so 7 / 2 gives 3.5. A zero divisor gives an infinity or NaN instead
		// of throwing.
		return new WDReel(valeur / o.getDouble());
	}

	@Override
	public WDObjet getClone()
	{
		return new WDEntier(valeur);
	}
}
