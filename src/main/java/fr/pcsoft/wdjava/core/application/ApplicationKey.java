package fr.pcsoft.wdjava.core.application;

/**
 * The groups of the runtime's settings; each group is read from its own properties file, beside
 * ApplicationSettings in the class path.
 */
public enum ApplicationKey
{
	/**
	 * No leading slash, so the file is looked for in ApplicationSettings's package.
	 */
	BUILD("build.properties");

	final String fichier;

	ApplicationKey(String fichier)
	{
		this.fichier = fichier;
	}
}
