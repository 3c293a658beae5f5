package fr.pcsoft.wdjava.ui.cadre;

/**
 * Builds the frames that the generated code describes.
 */
public class WDCadreFactory
{
	/** A drawn frame: style (2 draws the border), colours 0xBBGGRR (-1 for none), corner radii and border width. */
	public static WDCadre creerCadre_GEN(int style, int couleurBord, int couleurBordSurvol, int couleurFond, int rayonX, int rayonY, int epaisseur, int ombre)
	{
		// Only rayonX is used, as one radius for every corner. The hover colour, rayonY and shadow
		// are not kept. Style 2 with a width of 0 draws no border.
		return new WDCadre("", style == 2 && epaisseur > 0, couleurBord, couleurFond, rayonX, epaisseur);
	}

	/** A frame drawn by an image given by its design path, cut into nine parts by the given margins. */
	public static WDCadre creerCadre_GEN(String image, int[] modesNeufImages, int[] marges, int couleurFond, int opacite, int mode)
	{
		return new WDCadre(image, false, -1, couleurFond, 0, 0);
	}
}
