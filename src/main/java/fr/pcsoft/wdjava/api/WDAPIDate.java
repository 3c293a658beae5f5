package fr.pcsoft.wdjava.api;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Date and time functions. Dates are texts "YYYYMMDD", times "HHMMSSCC" (hundredths), date-times
 * "YYYYMMDDHHMMSSmmm"; a date's integer counts days from 1800-01-01, which is 1.
 */
public class WDAPIDate
{
	/**
	 * Day 1 is 1800-01-01, so 1800-01-02 gives 2.
	 */
	private static final LocalDate ORIGINE = LocalDate.of(1800, 1, 1);
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter DATE_HEURE = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

	public static WDObjet dateVersEntier(WDObjet date)
	{
		// Only the first 8 characters are read, so a date-time gives its date. A shorter text
		// throws.
		return new WDEntier(LocalDate.parse(date.getString().substring(0, 8), DATE).toEpochDay() - ORIGINE.toEpochDay() + 1);
	}

	public static WDObjet entierVersDate(int jours)
	{
		return new WDChaineU(ORIGINE.plusDays(jours - 1L).format(DATE));
	}

	/** The time of day given in hundredths of a second since midnight. */
	public static WDObjet entierVersHeure(int centiemes)
	{
		// Example: 4500050 hundredths give "12300050", that is 12 h 30 min 0 s 50. Hours wrap at
		// 24.
		return new WDChaineU(String.format("%02d%02d%02d%02d", centiemes / 360000 % 24, centiemes / 6000 % 60, centiemes / 100 % 60, centiemes % 100));
	}

	/** A UTC date-time in the device's time zone. */
	public static WDObjet DateHeureUTCVersLocale(WDObjet dateHeure)
	{
		// Zeros pad a short text to 17 characters, so a date alone reads as midnight. A longer
		// text is cut.
		LocalDateTime utc = LocalDateTime.parse((dateHeure.getString() + "00000000000000000").substring(0, 17), DATE_HEURE);
		return new WDChaineU(utc.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).format(DATE_HEURE));
	}
}
