/*
 * Holds a window's action bar settings. Only the left button's active flag is kept and read back:
 * WDFenetre.ouvrir uses it to show the up arrow, and WDActivite finishes the activity when that
 * arrow is pressed.
 */
package fr.pcsoft.wdjava.ui.actionbar;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * A window's action bar: its left button closes the window and goes back to the one below.
 */
public class WDActionBar extends WDObjet
{
	private WDFenetre fenetre;
	private String nom = "";
	/**
	 * False until setParamBoutonGauche sets it. WDFenetre.ouvrir reads it only when the bar was
	 * added through ajouterActionBar.
	 */
	private boolean boutonGaucheActif;

	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public void setNote(String note)
	{
	}

	public void setParamBoutonGauche(boolean actif, int type, String image, String libelle)
	{
		boutonGaucheActif = actif;
	}

	public void setParamBoutonDroit(boolean actif, int type, String image, String libelle)
	{
	}

	public void setStyleActionBar(int couleurFond, int couleurTexte, boolean ombre)
	{
	}

	public void setImageFond(String image)
	{
	}

	public boolean isBoutonGaucheActif()
	{
		return boutonGaucheActif;
	}
}
