package fr.pcsoft.wdjava.core.charset;

import java.util.Calendar;

/**
 * A date as the date filters read it: year, month and day, and the codes that recurring dates are
 * written with: the month (code), the day of the month (sub-code), the rank of the week day in the
 * month, 1 for the first, and the day of the week, 1 for Monday to 7 for Sunday.
 */
public class DateRecord
{
	private final int year, month, day, dayOfWeek;

	public DateRecord(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		Calendar c = Calendar.getInstance();
		// Cleared first, so that the fields not set here (the time) do not keep the current
		// moment.
		c.clear();
		// Calendar counts months from 0, so month 3 (March) is set as 2.
		c.set(year, month - 1, day);
		// Calendar counts Sunday 1 to Saturday 7. (d + 5) % 7 + 1 turns Monday (2) into 1 and
		// Sunday (1) into 7.
		dayOfWeek = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}

	public int getCode()
	{
		return month;
	}

	public int getSubCode()
	{
		return day;
	}

	public int getWeekdayRank()
	{
		// Days 1 to 7 are rank 1 and days 8 to 14 are rank 2. Day 15 gives 14 / 7 + 1 = 3.
		return (day - 1) / 7 + 1;
	}

	public int getDayOfWeek()
	{
		return dayOfWeek;
	}
}
