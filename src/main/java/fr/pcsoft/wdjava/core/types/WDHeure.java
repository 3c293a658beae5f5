/*
 * Keeps a time as four integer fields, filled from the clock or from "HHMMSSmmm" text, and builds
 * that text back by zero-padding each part. The AM/PM marker is stored apart and never enters the
 * text. The setters write values as given, with no range check.
 */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A time variable, held as its text "HHMMSSmmm"; a new one holds the current time. Its parts read
 * as text; the AM/PM marker of a 12-hour time is kept apart.
 */
public class WDHeure extends WDObjet
{
	private int heure, minute, seconde, milliseconde;
	private String amPm = "";

	public WDHeure()
	{
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY is the 24-hour hour, 0 to 23, so the text stays on the 24-hour clock.
		heure = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		seconde = c.get(Calendar.SECOND);
		milliseconde = c.get(Calendar.MILLISECOND);
	}

	public WDHeure(String valeur)
	{
		// Pads short text with zeros and keeps its first 9 characters, so "1430" becomes
		// "143000000", which is 14:30:00.000. A non-digit in those places makes parseInt throw.
		String s = (valeur + "000000000").substring(0, 9);
		heure = Integer.parseInt(s.substring(0, 2));
		minute = Integer.parseInt(s.substring(2, 4));
		seconde = Integer.parseInt(s.substring(4, 6));
		milliseconde = Integer.parseInt(s.substring(6, 9));
	}

	@Override
	public String getString()
	{
		return getHour() + getMinute() + getSecond() + getMillisecond();
	}

	public String getHour()
	{
		return String.format(Locale.ROOT, "%02d", heure);
	}

	public String getMinute()
	{
		return String.format(Locale.ROOT, "%02d", minute);
	}

	public String getSecond()
	{
		return String.format(Locale.ROOT, "%02d", seconde);
	}

	public String getMillisecond()
	{
		return String.format(Locale.ROOT, "%03d", milliseconde);
	}

	public String getAmPm()
	{
		return amPm;
	}

	public void setHour(int heure)
	{
		this.heure = heure;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setSecond(int seconde)
	{
		this.seconde = seconde;
	}

	public void setMillisecond(int milliseconde)
	{
		this.milliseconde = milliseconde;
	}

	public void setAmPm(String amPm)
	{
		this.amPm = amPm;
	}
}
