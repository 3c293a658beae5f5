package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Intent;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Opening windows: each window has its activity, the class WDActiviteFenetre nested in the
 * window's class, which the manifest declares.
 */
public class WDAPIFenetre
{
	/** Opens a window over the current one, with the parameters its declarerGlobale takes. */
	public static void ouvreFille(WDFenetre fenetre, WDObjet[] parametres)
	{
		ouvre(fenetre, parametres);
	}

	public static void ouvre(WDFenetre fenetre, WDObjet... parametres)
	{
		// The parameters are stored on the shared window object before its activity starts. A
		// second opening before then replaces them.
		fenetre.setParametres(parametres);
		Activity courante = ActivityManager.getCurrentActivity();
		try
		{
			// Example: GWDFFEN_Accueil gives GWDFFEN_Accueil$WDActiviteFenetre.
			courante.startActivity(new Intent(courante, Class.forName(fenetre.getClass().getName() + "$WDActiviteFenetre")));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException("Pas d'activité pour la fenêtre " + fenetre.getNom(), e);
		}
	}
}
