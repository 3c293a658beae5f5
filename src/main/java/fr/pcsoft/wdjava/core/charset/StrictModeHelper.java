package fr.pcsoft.wdjava.core.charset;

import android.os.StrictMode;

/**
 * Classe outil permettant de réaliser les opérations qui nécessitent de mettre en échec le fonctionnement restrictif
 * apporté par le Strict Mode d'android.
 */
public class StrictModeHelper {

	/**
	 * Désactive le mode "strict" du Thread courant afin de
	 * permettre d'effectuer des opérations qui lèveraient normalement une exception en mode strict.
	 */
	public final static void permitAllPolicy() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()

		.permitAll()
		.build());
	}
}
