package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A duration, held in milliseconds; its parts are whole days and the hours, minutes and seconds
 * left over, each with the duration's sign.
 */
public class WDDuree extends WDObjet
{
	private final long duree;

	public WDDuree(long millisecondes)
	{
		duree = millisecondes;
	}

	/** The whole duration in milliseconds. */
	public long getDuree()
	{
		return duree;
	}

	public long getDays()
	{
		// Java division truncates toward zero, so every part keeps the sign: -90000 ms gives
		// minutes -1 and seconds -30.
		return duree / 86400000L;
	}

	public long getHours()
	{
		return duree / 3600000L % 24;
	}

	public long getMinutes()
	{
		return duree / 60000L % 60;
	}

	public long getSeconds()
	{
		return duree / 1000L % 60;
	}
}
