package fr.pcsoft.wdjava.core.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

/**
 * The runtime's settings by group: each group's properties file is read once, when first asked;
 * a group without a file has no settings.
 */
public class ApplicationSettings
{
	/**
	 * An EnumMap is not thread-safe; only the synchronized lire touches it.
	 */
	private static final Map<ApplicationKey, Properties> groupes = new EnumMap<>(ApplicationKey.class);

	/** The setting of the group, or null when it has none of that name. */
	public static String getString(ApplicationKey groupe, String nom)
	{
		return lire(groupe).getProperty(nom);
	}

	public static boolean getBoolean(ApplicationKey groupe, String nom)
	{
		// A missing setting gives false. Only "true", in any case, gives true.
		return Boolean.parseBoolean(getString(groupe, nom));
	}

	private static synchronized Properties lire(ApplicationKey groupe)
	{
		Properties p = groupes.get(groupe);
		if (p == null)
		{
			p = new Properties();
			try (InputStream in = ApplicationSettings.class.getResourceAsStream(groupe.fichier))
			{
				// A missing file gives an empty group, cached like any other.
				if (in != null)
					p.load(in);
			}
			catch (IOException e)
			{
				// Nothing is cached on a read error, so the next call tries again.
				throw new IllegalStateException(groupe.fichier, e);
			}
			groupes.put(groupe, p);
		}
		return p;
	}
}
