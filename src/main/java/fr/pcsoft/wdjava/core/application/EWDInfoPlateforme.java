package fr.pcsoft.wdjava.core.application;

/**
 * Platform metrics that a project states for the screen it was designed on.
 */
public enum EWDInfoPlateforme
{
	/**
	 * At this level WDProjet.getInfoPlateforme gives 0 for each.
	 */
	DPI_ECRAN,
	HAUTEUR_BARRE_SYSTEME,
	HAUTEUR_BARRE_TITRE,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_ECRAN,
	LARGEUR_ECRAN,
	HAUTEUR_ACTION_BAR
}
