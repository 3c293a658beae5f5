/*
 * Shows a text. setLibelle stores it as the value and afficher puts it in the TextView. Colours,
 * font and alignment are kept in fields and applied once, when creerVueChamp builds the view. The
 * other settings only go into the inherited properties map.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;

/**
 * A label: its value is the text it shows.
 */
public class WDLibelle extends ChampBase
{
	/**
	 * -1 means no colour was given; the background is only set when couleurFond differs from -1.
	 */
	private int couleurTexte = -1, couleurFond = -1;
	/**
	 * Indexes 0 to 2 into the gravity tables of creerVueChamp; the default 0 means left and top.
	 */
	private int cadrageHorizontal, cadrageVertical;
	private TypefaceFont police;

	@Override
	public void setLibelle(String libelle)
	{
		valeur = new WDChaineU(libelle);
	}

	public void setTypeSaisie(int type)
	{
		proprietes.put("TypeSaisie", type);
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
		proprietes.put("MasqueSaisie", masque.getString());
	}

	public void setCadrageHorizontal(int cadrage)
	{
		cadrageHorizontal = cadrage;
	}

	public void setCadrageVertical(int cadrage)
	{
		cadrageVertical = cadrage;
	}

	public void setEllipse(int ellipse)
	{
		proprietes.put("Ellipse", ellipse);
	}

	public void setStyleLibelle(int couleur, int couleurFond, TypefaceFont police, int options)
	{
		this.couleurTexte = couleur;
		this.couleurFond = couleurFond;
		this.police = police;
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		TextView v = new TextView(contexte);
		v.setTextColor(couleurARGB(couleurTexte));
		if (couleurFond != -1)
			v.setBackgroundColor(couleurARGB(couleurFond));
		// For example, a horizontal value of 1 and a vertical value of 2 give CENTER_HORIZONTAL |
		// BOTTOM. A value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		v.setGravity(new int[] {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT}[cadrageHorizontal]
			| new int[] {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM}[cadrageVertical]);
		if (police != null)
			police.applyToTextView(v);
		return v;
	}

	@Override
	public void afficher(View v, String texte, boolean visible)
	{
		super.afficher(v, texte, visible);
		((TextView) v).setText(texte);
	}
}
