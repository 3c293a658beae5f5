/*
 * A button control whose value is its caption: setLibelle stores the caption as the value, which
 * ChampBase.creerVue then shows through afficher. creerVueChamp builds a plain Button, with the
 * registered background image when a path was given, and strips the default spacing and styling so
 * it matches its design size. Many of the setters only record what they receive in proprietes.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;
import fr.pcsoft.wdjava.ui.image.DrawableFactory;
import fr.pcsoft.wdjava.ui.image.PathDrawableLoader;

/**
 * A button: its value is its caption, its background the image registered for its design path
 * (a state list), else its frame.
 */
public class WDBouton extends ChampBase
{
	/**
	 * Stays -1 until setStyleLibelleRepos sets a colour; couleurARGB turns -1 into 0, a fully
	 * transparent colour.
	 */
	private int couleurTexte = -1;
	private TypefaceFont police;
	private String imageFond = "";

	@Override
	public void setLibelle(String libelle)
	{
		// Unlike ChampBase, which keeps the label in proprietes, the caption here is the value, so
		// setValeur changes the shown text through majVue and afficher.
		valeur = new WDChaineU(libelle);
	}

	public void setImageEtat(int etat)
	{
		proprietes.put("ImageEtat", etat);
	}

	public void setImageFondEtat(int etat)
	{
		proprietes.put("ImageFondEtat", etat);
	}

	public void setTypeBouton(int type)
	{
		proprietes.put("TypeBouton", type);
	}

	public void setTypeActionPredefinie(int action)
	{
		proprietes.put("ActionPredefinie", action);
	}

	public void setBoutonOnOff(boolean onOff)
	{
		proprietes.put("OnOff", onOff);
	}

	public void setLibelleVAlign(int cadrage)
	{
		proprietes.put("LibelleVAlign", cadrage);
	}

	public void setLibelleHAlign(int cadrage)
	{
		proprietes.put("LibelleHAlign", cadrage);
	}

	public void setImage(String image, int mode, int etats)
	{
		proprietes.put("Image", image);
	}

	public void setStyleLibelleRepos(int couleur, TypefaceFont police)
	{
		this.couleurTexte = couleur;
		this.police = police;
	}

	public void setStyleLibelleSurvol(int couleur, TypefaceFont police)
	{
		proprietes.put("StyleLibelleSurvol", couleur);
	}

	public void setStyleLibelleEnfonce(int couleur, TypefaceFont police)
	{
		proprietes.put("StyleLibelleEnfonce", couleur);
	}

	public void setCadreRepos(WDCadre cadre)
	{
		this.cadre = cadre;
	}

	public void setCadreSurvol(WDCadre cadre)
	{
		proprietes.put("CadreSurvol", cadre);
	}

	public void setCadreEnfonce(WDCadre cadre)
	{
		proprietes.put("CadreEnfonce", cadre);
	}

	public void setImageFond9Images(int[] modes, int margeHaut, int margeBas, int margeGauche, int margeDroite)
	{
		proprietes.put("ImageFond9Images", modes);
	}

	public void setImageFond(String image, int mode, int x, int y, int etats)
	{
		imageFond = image;
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		Button v = new Button(contexte);
		// Only a non-empty path is loaded, through the same loader and options that frame images
		// use.
		if (!imageFond.isEmpty())
			v.setBackground(new PathDrawableLoader(imageFond, DrawableFactory.DEFAULT_OPTIONS).loadDrawable());
		// Drops the press elevation animation; no caps keeps the caption as typed.
		v.setStateListAnimator(null);
		v.setAllCaps(false);
		// Both minimums are cleared, since TextView's setMinHeight and View's setMinimumHeight are
		// separate limits and either one would stretch a short design height.
		v.setMinHeight(0);
		v.setMinimumHeight(0);
		v.setPadding(0, 0, 0, 0);
		v.setGravity(Gravity.CENTER);
		// Colour comes as 0xBBGGRR; for example 0x00FF00 becomes 0xFF00FF00, still green.
		v.setTextColor(couleurARGB(couleurTexte));
		if (police != null)
			police.applyToTextView(v);
		return v;
	}

	@Override
	public void afficher(View v, String texte, boolean visible)
	{
		// The base sets the visibility; the cast holds because creerVueChamp builds a Button,
		// which is a TextView.
		super.afficher(v, texte, visible);
		((TextView) v).setText(texte);
	}
}
