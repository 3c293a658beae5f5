package com.pritetec.sgl_my_empire;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host from its launcher, with the game server stand-in, as a player would:
 * types the id given by -Djoueur (42 by default) on the home window, enters, opens the messages
 * and the first one. Each screen is saved under target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner
{
	@Test
	public void demarrer() throws Exception
	{
		// The server must be running before the launcher, and is stopped in finally even when a
		// step fails.
		HttpsServer serveur = Ecrans.demarrerServeur();
		try
		{
			Activity ecran = Ecrans.lancer();
			montrer(ecran, "1-accueil");
			// The first visible field and the first visible button on the home window are assumed
			// to be the id and the enter button.
			chercher(ecran.getWindow().getDecorView(), EditText.class).setText(System.getProperty("joueur", "42"));
			chercher(ecran.getWindow().getDecorView(), Button.class).performClick();
			// suivre consumes the started intent, so each window is followed once.
			ecran = Ecrans.suivre(ecran);
			montrer(ecran, "2-vue");
			Button messages = chercher(ecran.getWindow().getDecorView(), Button.class);
			// A window with no button ends the run quietly rather than failing.
			if (messages == null)
				return;
			messages.performClick();
			ecran = Ecrans.suivre(ecran);
			montrer(ecran, "3-messages");
			Button premier = chercher(ecran.getWindow().getDecorView(), Button.class);
			if (premier == null)
				return;
			premier.performClick();
			montrer(Ecrans.suivre(ecran), "4-message");
		}
		finally
		{
			serveur.stop(0);
		}
	}

	private static void montrer(Activity ecran, String nom) throws Exception
	{
		System.out.println("== " + nom + " (" + ecran.getTitle() + ") " + Ecrans.enregistrer(ecran, nom));
		for (String texte : Ecrans.textes(ecran.getWindow().getDecorView()))
			System.out.println("   " + texte.replace("\n", " / "));
		// The last dialog is printed on every screen, so the same message may show again.
		if (Ecrans.dernierMessage() != null)
			System.out.println("   dialogue : " + Ecrans.dernierMessage().replace("\r\n", " / "));
	}

	private static <T extends View> T chercher(View v, Class<T> classe)
	{
		// Only a visible view is returned, but the children of a hidden group are still searched.
		if (classe.isInstance(v) && v.getVisibility() == View.VISIBLE)
			return classe.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				// The search is depth-first, so the first match in layout order wins.
				T trouve = chercher(((ViewGroup) v).getChildAt(i), classe);
				if (trouve != null)
					return trouve;
			}
		return null;
	}
}
