package fr.pcsoft.wdjava.core.charset;

import java.io.IOException;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the runtime.
 */
public class TextUtils
{
	/** True for null or "". */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(String s)
	{
		return isEmpty(s);
	}

	/**
	 * Puts the parameters in the pattern: %1 is the first, %2 the second and so on; a % not followed
	 * by the number of a parameter stays.
	 */
	public static String format(String pattern, String[] parametres)
	{
		String s = pattern;
		// Goes from the highest number down, so that %1 does not take the start of %10. With ten
		// parameters, %10 is replaced first.
		for (int i = parametres.length; i >= 1; i--)
			s = replace(s, "%" + i, parametres[i - 1]);
		return s;
	}

	public static String replaceParameters(String pattern, String[] parametres)
	{
		return format(pattern, parametres);
	}

	/** Replaces each occurrence of the text searched; an empty search leaves the text as it is. */
	public static String replace(String s, String recherche, String remplacement)
	{
		// A null or empty text is returned as it is.
		if (isEmpty(s) || isEmpty(recherche))
			return s;
		// String.replace takes the search as plain text, not as a regular expression.
		return s.replace(recherche, remplacement);
	}

	/** The key under which a name is kept: trimmed, in upper case, so that case does not count. */
	public static String normalizeKey(String s)
	{
		// Locale.ROOT keeps the key the same whatever the device's language.
		return s.trim().toUpperCase(Locale.ROOT);
	}

	/**
	 * The regular expression of a wildcard mask: * stands for any run of characters, ? for one
	 * character, all else for itself. Whole: the text must match from start to end, else the mask
	 * may match anywhere in it.
	 */
	public static String wildcardToRegex(String masque, boolean entier)
	{
		// The mask "a*b?" whole gives \Qa\E.*\Qb\E. and not whole puts .* on both sides as well.
		StringBuilder sb = new StringBuilder(entier ? "" : ".*");
		int debut = 0;
		for (int i = 0; i < masque.length(); i++)
		{
			char c = masque.charAt(i);
			if (c == '*' || c == '?')
			{
				// Runs of plain characters are quoted, so that regex characters in the mask, such
				// as . or +, match themselves.
				if (i > debut)
					sb.append(Pattern.quote(masque.substring(debut, i)));
				sb.append(c == '*' ? ".*" : ".");
				debut = i + 1;
			}
		}
		if (masque.length() > debut)
			sb.append(Pattern.quote(masque.substring(debut)));
		return sb.append(entier ? "" : ".*").toString();
	}

	/** Base64 encoding of bytes, by Base64Encoder. */
	public static byte[] encode(byte[] octets) throws IOException
	{
		return Base64Encoder.encode(octets);
	}

	/** Base64 decoding of bytes, the inverse of encode; a character outside Base64 is an error. */
	public static byte[] decode(byte[] octets)
	{
		// java.util.Base64's basic decoder throws IllegalArgumentException on a character outside
		// its alphabet.
		return Base64.getDecoder().decode(octets);
	}

	/** Replaces every match of a regular expression by a replacement ($1... name its groups). */
	public static String replaceAll(String s, String regex, String remplacement)
	{
		// The replacement is not literal: $ and \ have meaning in it.
		return s.replaceAll(regex, remplacement);
	}

	/** Each character of s found in de becomes the character at the same place in vers. */
	public static String translateChars(String s, String de, String vers)
	{
		StringBuilder sb = new StringBuilder(s);
		for (int i = 0; i < sb.length(); i++)
		{
			int k = de.indexOf(sb.charAt(i));
			// A character of de that has no counterpart in vers stays as it is.
			if (k >= 0 && k < vers.length())
				sb.setCharAt(i, vers.charAt(k));
		}
		return sb.toString();
	}

	/** Each character of s found in caracteres is replaced by the text remplacement. */
	public static String replaceChars(String s, String caracteres, String remplacement)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (caracteres.indexOf(c) >= 0)
				sb.append(remplacement);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/** The Luhn check digit of the digits of s: appended to them, the number passes the Luhn test. */
	public static int checkDigit(String s)
	{
		int somme = 0;
		// Doubling starts with the rightmost digit, because the check digit is appended to its
		// right.
		boolean doubler = true;
		for (int i = s.length() - 1; i >= 0; i--)
		{
			int d = Character.digit(s.charAt(i), 10);
			// Characters other than digits are skipped, so spaces and dashes may be left in s.
			if (d < 0)
				continue;
			// A doubled digit above 9 loses 9: 7 gives 14 - 9 = 5.
			if (doubler)
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			somme += d;
			doubler = !doubler;
		}
		// The outer % 10 turns a sum that already ends in 0 into 0 rather than 10. "7992739871"
		// gives 3.
		return (10 - somme % 10) % 10;
	}

	/** The key that follows a run of digits: the Luhn check digit of all of them (SIREN after 8, SIRET after 13). */
	public static int computeSuffix(String s)
	{
		return checkDigit(s);
	}

	/** The text without its accents and other combining marks ("é" gives "e"). */
	public static String normalize(String s)
	{
		// NFD splits "é" into "e" plus a combining accent, and \p{M} then removes the accent.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * A regular expression that matches the text as it is: each character other than a letter or a
	 * digit is escaped; with delimite, the text is put between \Q and \E instead.
	 */
	public static String quoteForRegex(String s, boolean delimite)
	{
		if (delimite)
			return Pattern.quote(s);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Letters and digits stay bare, since a backslash before them can have a meaning (\d,
			// \1). Before any other character it stands for that character.
			if (!Character.isLetterOrDigit(c))
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/** A number as the device's locale writes it; the option bits are kept for the callers. */
	public static String formatNumber(double valeur, int options)
	{
		// getNumberInstance takes the default locale, so the separators vary by device.
		return NumberFormat.getNumberInstance().format(valeur);
	}

	/** The text with its first character in upper case. */
	public static String capitalize(String s)
	{
		// Only the first char changes, so an empty text comes back as it is.
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** The text completed on its right with the filler up to the length; an empty filler adds nothing. */
	public static String pad(String s, int longueur, String remplissage)
	{
		StringBuilder sb = new StringBuilder(s);
		// The filler is appended whole, so the result may pass the length: pad("ab", 5, "xy")
		// gives "abxyxy". The empty check keeps the loop from never ending.
		while (sb.length() < longueur && !remplissage.isEmpty())
			sb.append(remplissage);
		return sb.toString();
	}
}
