package fr.pcsoft.wdjava.core.charset;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
		if (isEmpty(s) || isEmpty(recherche))
			return s;
		return s.replace(recherche, remplacement);
	}

	/** The key under which a name is kept: trimmed, in upper case, so that case does not count. */
	public static String normalizeKey(String s)
	{
		return s.trim().toUpperCase(Locale.ROOT);
	}

	/**
	 * The regular expression of a wildcard mask: * stands for any run of characters, ? for one
	 * character, all else for itself. Whole: the text must match from start to end, else the mask
	 * may match anywhere in it.
	 */
	public static String wildcardToRegex(String masque, boolean entier)
	{
		StringBuilder sb = new StringBuilder(entier ? "" : ".*");
		int debut = 0;
		for (int i = 0; i < masque.length(); i++)
		{
			char c = masque.charAt(i);
			if (c == '*' || c == '?')
			{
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
	public static byte[] decode(byte[] octets) throws IOException
	{
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		int bits = 0;
		int nbBits = 0;
		for (byte b : octets)
		{
			if (b == '=')
				break;
			int valeur = b >= 'A' && b <= 'Z' ? b - 'A' : b >= 'a' && b <= 'z' ? b - 'a' + 26
				: b >= '0' && b <= '9' ? b - '0' + 52 : b == '+' ? 62 : b == '/' ? 63 : -1;
			if (valeur < 0)
				throw new IOException("Invalid Base64 character: " + (char) b);
			bits = (bits << 6 | valeur) & 0xFFFF;
			nbBits += 6;
			if (nbBits >= 8)
			{
				nbBits -= 8;
				sortie.write(bits >> nbBits & 0xFF);
			}
		}
		return sortie.toByteArray();
	}
}
