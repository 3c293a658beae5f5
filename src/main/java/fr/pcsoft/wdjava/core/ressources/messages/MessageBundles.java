package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.ApplicationKey;
import fr.pcsoft.wdjava.core.application.ApplicationSettings;
import fr.pcsoft.wdjava.core.debug.DebugChecks;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Accès aux messages localisés, répartis dans plusieurs paquets de
 * ressources chargés à la demande selon la locale paramétrée.
 */
public class MessageBundles {
	private static ResourceBundle formattedEntryBundle = null;
	private static ResourceBundle textBundle = null;
	private static ResourceBundle resourceBundle = null;
	private static ResourceBundle rawEntryBundle = null;
	private static ResourceBundle messageBundle = null;
	private static ResourceBundle labelBundle = null;
	/** Les constantes utilisées pour l'extraction des messages */
	private final static String encodedStrings[] = new String[] { decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")),
			decode(toCharArrayForDecode("")) };
	private static Locale locale = null;
	// Initialisation...
	static {
		// Locale par défaut
		locale = new Locale(decode(toCharArrayForDecode("")));
		// puis on regarde si il n'y a pas une autre locale qui est paramétrée
		// Récupérer la clef de la locale
		String paramLocale = ApplicationSettings.getString(ApplicationKey.BUILD,
				decode(toCharArrayForDecode("")));
		if (paramLocale == null) {
			DebugChecks.reportError(decode(toCharArrayForDecode("")));
			paramLocale = decode(toCharArrayForDecode(""));
		}
		locale = new Locale(paramLocale);
	}

	/**
	 * Retourne le message correspondant à la clé, formaté sans paramètre.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getMessage(String asKey) {
		String psMessage = "";
		try {
			if (messageBundle == null) {
				messageBundle = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(messageBundle.getString(asKey), (Object[]) null);

		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec un
	 * paramètre.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getText(String asKey, String asArgument) {
		final String[] args = { asArgument };
		String psMessage = "";
		try {
			if (textBundle == null) {
				textBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(textBundle.getString(asKey), args);

		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec deux
	 * paramètres.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getMessage(String asKey, String asArgument1, String asArgument2) {
		final String[] args = { asArgument1, asArgument2 };

		String psMessage = "";

		try {
			if (messageBundle == null) {
				messageBundle = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(messageBundle.getString(asKey), args);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec trois
	 * paramètres.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getText(String asKey, String asArgument1, String asArgument2, String asArgument3) {
		final String[] args = { asArgument1, asArgument2, asArgument3 };

		String psMessage = "";

		try {
			if (textBundle == null) {
				textBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(textBundle.getString(asKey), args);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec quatre
	 * paramètres.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getText(String asKey, String asArgument1, String asArgument2, String asArgument3,
			String asArgument4) {
		final String[] args = { asArgument1, asArgument2, asArgument3, asArgument4 };
		String psMessage = "";
		try {
			if (textBundle == null) {
				textBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(textBundle.getString(asKey), args);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le message correspondant à la clé, formaté sans paramètre.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getText(String asKey) {
		String psMessage = "";

		try {
			if (textBundle == null) {
				textBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(textBundle.getString(asKey), (Object[]) null);

		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec un
	 * paramètre.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getMessage(String asKey, String asArgument) {
		final String[] args = { asArgument };
		String psMessage = "";

		try {
			if (messageBundle == null) {
				messageBundle = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(messageBundle.getString(asKey), args);

		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé avec deux
	 * paramètres.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getText(String asKey, String asArgument1, String asArgument2) {
		final String[] args = { asArgument1, asArgument2 };
		String psMessage = "";

		try {
			if (textBundle == null) {
				textBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(textBundle.getString(asKey), args);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu brut du message correspondant à la clé.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getRawEntry(String asKey) {
		String psMessage = "";

		try {
			if (rawEntryBundle == null) {
				rawEntryBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[6], locale);
			}
			psMessage = rawEntryBundle.getString(asKey);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu formaté du message correspondant à la clé.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getFormattedEntry(String asKey) {
		String psMessage = "";
		try {
			if (formattedEntryBundle == null) {
				formattedEntryBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[4], locale);
			}
			psMessage = MessageFormat.format(formattedEntryBundle.getString(asKey), (Object[]) null);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu brut du message correspondant à la clé.
	 * 
	 * @return le message correspond à la clé.
	 */
	public static String getRawLabel(String asKey) {
		String psMessage = "";

		try {
			if (labelBundle == null) {
				labelBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[5], locale);
			}
			psMessage = labelBundle.getString(asKey);
		} catch (MissingResourceException e) {
			psMessage = "";
		}
		return psMessage;
	}

	/**
	 * Retourne le contenu brut du message correspondant à la clé.
	 * 
	 * @return le message correspond à la clé, ou une chaîne vide si la
	 *         ressource est introuvable
	 */
	public static String getRawResource(String asKey) {
		String psMessage = "";

		try {
			if (resourceBundle == null) {
				resourceBundle = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[2], locale);
			}
			psMessage = resourceBundle.getString(asKey);

		} catch (MissingResourceException e) {
		}
		return psMessage;
	}

	// -----------------------------------------------------------------------------
	/**
	 * Décodage des chaines de caractères (utilisation d'un xor de la valeur du
	 * caractères avec un caractères composés en fonction de l'index de
	 * celui-ci). La méthode <code> intern()</code> permet d'avoir toujours la
	 * même référence sur la même chaine
	 */
	private final static String decode(char[] value) {
		for (int i = 0, len = value.length; len > i; i++) {
			switch (i % 5) {
			case 0:
				value[i] = (char) (value[i] ^ 0x39);
				break;
			case 1:
				value[i] = (char) (value[i] ^ 0x32);
				break;
			case 2:
				value[i] = (char) (value[i] ^ 0x30);
				break;
			case 3:
				value[i] = (char) (value[i] ^ 0x44);
				break;
			default:
				value[i] = (char) (value[i] ^ 0x5F);
			}
		}
		return new String(value).intern();
	}

	private static char[] toCharArrayForDecode(String chaine) {
		char[] charArray = chaine.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= 0x5F;
		}
		return charArray;
	}
}
