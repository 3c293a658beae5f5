package fr.pcsoft.wdjava.core.types;

/**
 * An 8-byte integer variable.
 */
public class WDEntier8 extends WDEntier
{
	public WDEntier8(long valeur)
	{
		super(valeur);
	}
}
