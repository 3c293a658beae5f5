package fr.pcsoft.wdjava.ui.champs.zr;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An attribute of a repeated zone, bound to a property of its columns.
 */
public class WDAttributZR extends WDObjet
{
	private String nom = "";
	private EWDPropriete propriete;

	/**
	 * initialiserObjet and terminerInitialisation do nothing. The attribute's state comes only
	 * from setNom and setProprieteAssocie.
	 */
	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		this.propriete = propriete;
	}
}
