package fr.pcsoft.wdjava.core;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fr.pcsoft.wdjava.core.types.WDDuree;

/**
 * Conversions that the runtime's classes share: text to numbers, bytes and resource names, and the
 * name of an error code.
 */
public class Conversions
{
	/** The number at the start of the text, as an int ("05" gives 5, a text without one 0). */
	public static int toInt(String s)
	{
		// Decimals are cut ("3.9" gives 3), and a value beyond the int range wraps to its low 32
		// bits.
		return (int) WDObjet.lireNombre(s).longValue();
	}

	public static double toDouble(String s)
	{
		return WDObjet.lireNombre(s).doubleValue();
	}

	public static String decodeBytes(byte[] octets, String charset) throws UnsupportedEncodingException
	{
		// An unknown charset name throws UnsupportedEncodingException.
		return new String(octets, charset);
	}

	/** One byte a character, as the runtime keeps its byte texts. */
	public static byte[] toBytes(String s)
	{
		// Characters above 255 cannot be written in one byte and become '?'.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** A date and time in the runtime's text form, YYYYMMDDHHMMSSmmm. */
	public static String formatDate(Date date)
	{
		// Locale.ROOT keeps ASCII digits whatever the device's locale. The device's time zone
		// applies.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(date);
	}

	/** The name of an error code: the code itself, as text. */
	public static String getName(int code)
	{
		return String.valueOf(code);
	}

	/**
	 * The Android resource name of a file: its name without path or extension, lower case, each
	 * character that a resource name cannot hold replaced by '_' ("C:\\Dir\\SGL-Logo.png" gives
	 * "sgl_logo").
	 */
	public static String toResourceName(String chemin)
	{
		// Takes either separator. With none, lastIndexOf gives -1 and the whole text is kept.
		String nom = chemin.substring(Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\')) + 1);
		int point = nom.lastIndexOf('.');
		// point > 0 keeps a leading dot: ".png" gives "_png".
		if (point > 0)
			nom = nom.substring(0, point);
		return nom.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
	}

	/** A duration from its text, a number of milliseconds as DateUtils.formatDuree writes it. */
	public static WDDuree toDuree(String duree, String format)
	{
		// The format is ignored. A text that is not a whole number throws NumberFormatException.
		return new WDDuree(Long.parseLong(duree));
	}
}
