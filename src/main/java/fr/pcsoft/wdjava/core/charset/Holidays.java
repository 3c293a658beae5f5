package fr.pcsoft.wdjava.core.charset;

import java.util.Calendar;

/**
 * The public holidays of a year (those of France): New Year's Day, Easter Monday, 1 and 8 May,
 * Ascension Day, Whit Monday, 14 July, 15 August, 1 and 11 November and Christmas, in that order,
 * each as {month, day}.
 */
public class Holidays
{
	private static int annee;
	private static int[][] jours;

	/** Computes the holidays of the year, unless they are those of that year already. */
	public static synchronized void loadHolidays(int year)
	{
		// Asking again for the year already loaded reuses its table.
		if (jours != null && annee == year)
			return;
		Calendar paques = easter(year);
		// Counted from Easter Sunday: Easter Monday is 1 day later, Ascension 39 and Whit Monday
		// 50.
		jours = new int[][]{
			{1, 1}, jour(paques, 1), {5, 1}, {5, 8}, jour(paques, 39), jour(paques, 50),
			{7, 14}, {8, 15}, {11, 1}, {11, 11}, {12, 25}};
		annee = year;
	}

	/** The holidays last loaded, or null before any. */
	public static int[][] getHolidays()
	{
		return jours;
	}

	private static int[] jour(Calendar paques, int decalage)
	{
		// A clone, so that adding the offset leaves Easter Sunday unchanged for the next holiday.
		Calendar c = (Calendar) paques.clone();
		c.add(Calendar.DAY_OF_MONTH, decalage);
		return new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}

	/** Easter Sunday of the Gregorian calendar (anonymous Gregorian algorithm). */
	private static Calendar easter(int y)
	{
		int a = y % 19, b = y / 100, c = y % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
		int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
		// For 2024 this gives mois 3 and jour 31, that is 31 March. Easter Monday is then 1 April.
		int m = (a + 11 * h + 22 * l) / 451, mois = (h + l - 7 * m + 114) / 31, jour = (h + l - 7 * m + 114) % 31 + 1;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(y, mois - 1, jour);
		return cal;
	}
}
