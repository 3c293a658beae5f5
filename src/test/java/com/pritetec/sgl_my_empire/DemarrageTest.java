/*
 * Runs the launcher under Robolectric and checks the first step of the app. The home window must
 * show its title and an Entrer text. Typing 42 in SAI_IdJoueur and clicking BTN_Entrer must start
 * the view activity, and the field must still read 42.
 */
package com.pritetec.sgl_my_empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pritetec.sgl_my_empire.wdgen.GWDFFEN_Accueil;
import com.pritetec.sgl_my_empire.wdgen.GWDFFEN_Vue;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/**
 * The start: the launcher opens the home window, whose button opens the player's view with the
 * typed id as its parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class DemarrageTest
{
	@Test
	public void leLanceurOuvreLAccueilQuiOuvreLaVueDuJoueur()
	{
		// Ecrans.lancer runs the launcher and builds the window activity it started.
		Activity accueil = Ecrans.lancer();
		assertTrue(accueil instanceof GWDFFEN_Accueil.WDActiviteFenetre);
		assertEquals("SGL, My Empire", accueil.getTitle().toString());
		GWDFFEN_Accueil fenetre = GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil;
		assertTrue(Ecrans.textes(accueil.getWindow().getDecorView()).contains("Entrer"));

		((EditText) ((ChampBase) fenetre.get("SAI_IdJoueur")).getCompPrincipal()).setText("42");
		((Button) ((ChampBase) fenetre.get("BTN_Entrer")).getCompPrincipal()).performClick();

		// peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, which
		// Ecrans.suivre uses.
		Intent ouverte = shadowOf(accueil).peekNextStartedActivity();
		assertEquals(GWDFFEN_Vue.WDActiviteFenetre.class.getName(), ouverte.getComponent().getClassName());
		// The field's value is read back by adding it to an empty WDChaineU and taking the string.
		assertEquals("42", new fr.pcsoft.wdjava.core.types.WDChaineU("").opPlus(fenetre.get("SAI_IdJoueur")).getString());
	}
}
