package fr.pcsoft.wdjava.core.types;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;

import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A date-time variable, held as its text "YYYYMMDDHHMMSSmmm". Its date part ("YYYYMMDD") and time
 * part ("HHMMSS" followed by hundredths or milliseconds) are set separately.
 */
public class WDDateHeure extends WDObjet
{
	private String date = "00000000";
	private String heure = "000000000";

	@Override
	public String getString()
	{
		return date + heure;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Padded and cut to 17: "20240305" gives that date with time "000000000", and longer text
		// loses its end.
		String s = (valeur.getString() + "00000000000000000").substring(0, 17);
		date = s.substring(0, 8);
		heure = s.substring(8);
	}

	@Override
	public void setPartieDate(WDObjet date)
	{
		this.date = (date.getString() + "00000000").substring(0, 8);
	}

	@Override
	public void setPartieHeure(WDObjet heure)
	{
		// 9 characters: HHMMSS plus 3 digits, as compareWith reads them.
		this.heure = (heure.getString() + "000000000").substring(0, 9);
	}

	/** A date-time holding the current moment. */
	public WDDateHeure()
	{
		this(Conversions.formatDate(new Date()));
	}

	public WDDateHeure(String valeur)
	{
		setValeur(valeur);
	}

	/** True when the date part is a day of the calendar and the time part a time of the day. */
	public boolean isValid()
	{
		try
		{
			// lire throws for month 13 or 30 February (DateTimeException) and for non-digits
			// (NumberFormatException). The last 3 time digits are not checked.
			lire();
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	/** This moment minus the other, in milliseconds: positive when this one is the later. */
	public double compareWith(WDDateHeure autre)
	{
		// Both moments are read in UTC, so no zone shift enters the difference. The 3 sub-second
		// digits are added apart: 12:00:00.500 minus 11:59:59.750 gives 1000 + 500 - 750 = 750.
		return (lire().toEpochSecond(ZoneOffset.UTC) - autre.lire().toEpochSecond(ZoneOffset.UTC)) * 1000.0
			+ Integer.parseInt(heure.substring(6, 9)) - Integer.parseInt(autre.heure.substring(6, 9));
	}

	public int getYear()
	{
		return Integer.parseInt(date.substring(0, 4));
	}

	public int getMonth()
	{
		return Integer.parseInt(date.substring(4, 6));
	}

	public int getDay()
	{
		return Integer.parseInt(date.substring(6, 8));
	}

	/** The number of the day counted from 1970-01-01, so that two dates' numbers differ by the days between them. */
	public int getDayNumber()
	{
		// 1970-01-02 gives 1, and earlier dates give negative numbers.
		return (int) LocalDate.of(getYear(), getMonth(), getDay()).toEpochDay();
	}

	/** The day of the week, 1 for Monday to 7 for Sunday. */
	public int getDayOfWeek()
	{
		// ISO numbering, the same as DateRecord's day of the week.
		return LocalDate.of(getYear(), getMonth(), getDay()).getDayOfWeek().getValue();
	}

	/** The moment to the second; throws when the text is no date-time. */
	private LocalDateTime lire()
	{
		return LocalDateTime.of(getYear(), getMonth(), getDay(), Integer.parseInt(heure.substring(0, 2)),
			Integer.parseInt(heure.substring(2, 4)), Integer.parseInt(heure.substring(4, 6)));
	}
}
