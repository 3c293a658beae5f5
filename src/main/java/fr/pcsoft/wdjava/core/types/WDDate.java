package fr.pcsoft.wdjava.core.types;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A date variable, held as its text "YYYYMMDD"; a new one holds today. Its parts read as text
 * (year on 4 digits, month and day on 2) and its day and month names are the device locale's.
 */
public class WDDate extends WDObjet
{
	private int annee, mois, jour;

	public WDDate()
	{
		// Calendar.getInstance gives the current moment in the device's time zone.
		Calendar c = Calendar.getInstance();
		annee = c.get(Calendar.YEAR);
		mois = c.get(Calendar.MONTH) + 1;
		jour = c.get(Calendar.DAY_OF_MONTH);
	}

	public WDDate(String valeur)
	{
		// Short text is padded with zeros, so "2024" gives year 2024, month 0 and day 0. A
		// non-digit makes parseInt throw.
		String s = (valeur + "00000000").substring(0, 8);
		annee = Integer.parseInt(s.substring(0, 4));
		mois = Integer.parseInt(s.substring(4, 6));
		jour = Integer.parseInt(s.substring(6, 8));
	}

	@Override
	public String getString()
	{
		// The fixed widths give "20240305" for 5 March 2024.
		return getYear() + getMonth() + getDay();
	}

	public String getYear()
	{
		return String.format(Locale.ROOT, "%04d", annee);
	}

	public String getMonth()
	{
		return String.format(Locale.ROOT, "%02d", mois);
	}

	public String getDay()
	{
		return String.format(Locale.ROOT, "%02d", jour);
	}

	/** The day of the month as a number. */
	public int getDayNumber()
	{
		return jour;
	}

	public void setYear(int annee)
	{
		this.annee = annee;
	}

	public void setMonth(int mois)
	{
		this.mois = mois;
	}

	public void setDay(int jour)
	{
		this.jour = jour;
	}

	public String getDayName()
	{
		// getWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7), so jourSemaine indexes it
		// directly.
		return DateFormatSymbols.getInstance().getWeekdays()[jourSemaine()];
	}

	public String getShortDayName()
	{
		return DateFormatSymbols.getInstance().getShortWeekdays()[jourSemaine()];
	}

	public String getMonthName()
	{
		// The months array starts at 0, hence mois - 1, so mois must be 1 to 12.
		return DateFormatSymbols.getInstance().getMonths()[mois - 1];
	}

	public String getShortMonthName()
	{
		return DateFormatSymbols.getInstance().getShortMonths()[mois - 1];
	}

	/** Calendar's day of the week (Calendar.SUNDAY...) of this date. */
	private int jourSemaine()
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(annee, mois - 1, jour);
		return c.get(Calendar.DAY_OF_WEEK);
	}
}
