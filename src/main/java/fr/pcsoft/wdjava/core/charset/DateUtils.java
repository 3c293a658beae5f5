package fr.pcsoft.wdjava.core.charset;

import java.time.YearMonth;

import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Date helpers of the runtime.
 */
public class DateUtils
{
	/** The last day of a month (month 1 to 12). */
	public static WDDate creerDateFinMois(int annee, int mois)
	{
		WDDate fin = new WDDate();
		fin.setYear(annee);
		fin.setMonth(mois);
		// Leap years count, so February 2024 gives 29. A month outside 1 to 12 makes YearMonth.of
		// throw.
		fin.setDay(YearMonth.of(annee, mois).lengthOfMonth());
		return fin;
	}

	/** The duration from one moment to another, as its number of milliseconds in text. */
	public static String formatDuree(WDDateHeure debut, WDDateHeure fin)
	{
		// fin minus debut, so a later fin gives a positive count. The cast drops any fraction.
		return String.valueOf((long) fin.compareWith(debut));
	}
}
