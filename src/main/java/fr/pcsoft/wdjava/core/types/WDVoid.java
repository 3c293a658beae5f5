package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * The empty result of a procedure that returns nothing; it keeps the procedure's name.
 */
public class WDVoid extends WDObjet
{
	private final String nomProcedure;

	public WDVoid(String nomProcedure)
	{
		this.nomProcedure = nomProcedure;
	}

	@Override
	public String getNomType()
	{
		// A procedure named Proc gives "Void (Proc)".
		return "Void (" + nomProcedure + ")";
	}
}
