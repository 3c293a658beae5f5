/*
 * Turns a frame's design values into a Drawable. creerDrawable first tries the image through
 * PathDrawableLoader. Only when the path is empty or loading yields null does it build a
 * GradientDrawable, filled, rounded and outlined when avecBord is set.
 */
package fr.pcsoft.wdjava.ui.cadre;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.image.DrawableFactory;
import fr.pcsoft.wdjava.ui.image.PathDrawableLoader;

/**
 * A control's frame: an image registered by its design path, or a fill with a border and rounded
 * corners.
 */
public class WDCadre
{
	private final String image;
	private final int couleurBord, couleurFond, rayon, epaisseur;
	private final boolean avecBord;

	WDCadre(String image, boolean avecBord, int couleurBord, int couleurFond, int rayon, int epaisseur)
	{
		this.image = image;
		this.avecBord = avecBord;
		this.couleurBord = couleurBord;
		this.couleurFond = couleurFond;
		this.rayon = rayon;
		this.epaisseur = epaisseur;
	}

	public Drawable creerDrawable(Context contexte)
	{
		Drawable d = image.isEmpty() ? null : new PathDrawableLoader(image, DrawableFactory.DEFAULT_OPTIONS).loadDrawable();
		if (d != null)
			return d;
		GradientDrawable fond = new GradientDrawable();
		// Colours go from 0xBBGGRR through couleurARGB, so -1 gives a transparent fill or border;
		// for example 0x0000FF becomes 0xFFFF0000, red. The radius and width are design dp scaled
		// by ChampBase.dp.
		fond.setColor(ChampBase.couleurARGB(couleurFond));
		fond.setCornerRadius(ChampBase.dp(contexte, rayon));
		if (avecBord)
			fond.setStroke(ChampBase.dp(contexte, epaisseur), ChampBase.couleurARGB(couleurBord));
		return fond;
	}
}
