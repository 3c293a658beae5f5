/*
 * Holds a real as a double, whose text is rounded to 15 significant digits.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;
import java.math.MathContext;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A real variable; its text has no trailing zeros ("2.5", "3").
 */
public class WDReel extends WDObjet
{
	private double valeur;

	public WDReel(double valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		// new BigDecimal takes the double's exact binary value, so rounding to 15 digits drops the
		// noise: 0.1 prints as "0.1" and 3.0 as "3". NaN or an infinity makes the constructor
		// throw.
		return new BigDecimal(valeur).round(new MathContext(15)).stripTrailingZeros().toPlainString();
	}

	@Override
	public long getLong()
	{
		return (long) valeur;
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
		this.valeur = valeur.getDouble();
	}

	@Override
	public WDObjet getClone()
	{
		return new WDReel(valeur);
	}
}
