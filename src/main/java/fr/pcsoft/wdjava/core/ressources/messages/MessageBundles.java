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
	private static ResourceBundle poBundleA = null;
	private static ResourceBundle poBundleB = null;
	private static ResourceBundle poBundleC = null;
	private static ResourceBundle poBundleE = null;
	private static ResourceBundle poBundleF = null;
	private static ResourceBundle poBundleG = null;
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
			if (poBundleF == null) {
				poBundleF = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(poBundleF.getString(asKey), (Object[]) null);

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
			if (poBundleB == null) {
				poBundleB = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(poBundleB.getString(asKey), args);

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
			if (poBundleF == null) {
				poBundleF = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(poBundleF.getString(asKey), args);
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
			if (poBundleB == null) {
				poBundleB = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(poBundleB.getString(asKey), args);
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
			if (poBundleB == null) {
				poBundleB = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(poBundleB.getString(asKey), args);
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
			if (poBundleB == null) {
				poBundleB = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(poBundleB.getString(asKey), (Object[]) null);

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
			if (poBundleF == null) {
				poBundleF = ResourceBundle.getBundle(
						encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[0], locale);
			}
			psMessage = MessageFormat.format(poBundleF.getString(asKey), args);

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
			if (poBundleB == null) {
				poBundleB = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[3], locale);
			}
			psMessage = MessageFormat.format(poBundleB.getString(asKey), args);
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
			if (poBundleE == null) {
				poBundleE = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[6], locale);
			}
			psMessage = poBundleE.getString(asKey);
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
			if (poBundleA == null) {
				poBundleA = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[4], locale);
			}
			psMessage = MessageFormat.format(poBundleA.getString(asKey), (Object[]) null);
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
			if (poBundleG == null) {
				poBundleG = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[5], locale);
			}
			psMessage = poBundleG.getString(asKey);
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
			if (poBundleC == null) {
				poBundleC = ResourceBundle
						.getBundle(encodedStrings[1] + locale.getLanguage().toLowerCase() + encodedStrings[2], locale);
			}
			psMessage = poBundleC.getString(asKey);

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
