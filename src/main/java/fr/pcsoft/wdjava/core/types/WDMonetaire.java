package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;
import java.math.RoundingMode;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A currency variable: a decimal number kept to 6 decimal places; its text has no trailing zeros
 * ("12.5", "3").
 */
public class WDMonetaire extends WDObjet
{
	private final BigDecimal valeur;

	/** From the text of a number ("12.50"); a text that is no number gives 0. */
	public WDMonetaire(String valeur)
	{
		// BigDecimal.valueOf goes by the double's shortest text, so 12.5 becomes exactly
		// 12.500000.
		this.valeur = BigDecimal.valueOf(lireNombre(valeur).doubleValue()).setScale(6, RoundingMode.HALF_UP);
	}

	@Override
	public String getString()
	{
		// toPlainString, because 100 without its trailing zeros would otherwise print as 1E+2.
		return valeur.stripTrailingZeros().toPlainString();
	}
}
