package fr.pcsoft.wdjava.core;

/**
 * The shared marker of a variable that has no value yet: reading or changing it is an error.
 */
public class WDVarNonAllouee extends WDObjet
{
	/**
	 * The single instance, so a check against ref can use identity.
	 */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public String getString()
	{
		erreurNonSupporte("getString");
		// erreurNonSupporte always throws, so this return only meets the return type.
		return null;
	}

	@Override
	protected WDObjet erreurNonSupporte(String membre)
	{
		// Every inherited member that refuses now reports the variable as unallocated.
		throw new IllegalStateException("Variable non allouée : " + membre);
	}
}
