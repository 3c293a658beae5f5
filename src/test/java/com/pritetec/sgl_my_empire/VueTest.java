/*
 * Each test starts an HTTPS game server through Ecrans before it runs and stops it afterwards. The
 * test types a player id into the home window, clicks Enter and follows to the next activity. It
 * then checks the player view's button and label, or the last dialog message. The known-id,
 * refused-id and unreachable-server cases are covered, and controls are read from the shared
 * static project windows after each navigation.
 */
package com.pritetec.sgl_my_empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/**
 * The player view: from the home window, the typed id is asked of the game server, and the
 * message count and the fleet are shown, or the server's refusal, or the failed request.
 */
@RunWith(RobolectricTestRunner.class)
public class VueTest
{
	/**
	 * Set to null when a test stops the server itself, so arreter skips the second stop.
	 */
	private HttpsServer serveur;

	@Before
	public void demarrer() throws Exception
	{
		serveur = Ecrans.demarrerServeur();
	}

	@After
	public void arreter()
	{
		if (serveur != null)
			serveur.stop(0);
	}

	/**
	 * The order matters: the id must be in the field before the click, which sends it.
	 */
	static Activity entrer(String joueur)
	{
		Activity accueil = Ecrans.lancer();
		((EditText) champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil, "SAI_IdJoueur")).setText(joueur);
		champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil, "BTN_Entrer").performClick();
		return Ecrans.suivre(accueil);
	}

	/**
	 * Looks a control up by name and returns its Android view as a TextView, which also covers the
	 * EditText and Button views, since both extend TextView.
	 */
	static android.widget.TextView champ(fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre fenetre, String nom)
	{
		return (android.widget.TextView) ((ChampBase) fenetre.get(nom)).getCompPrincipal();
	}

	@Test
	public void unJoueurConnuVoitSesMessagesEtSaFlotte()
	{
		entrer("42");
		assertEquals("3 messages", champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue, "BTN_Messages").getText().toString());
		assertEquals("Flotte : 3 croiseurs, 12 chasseurs", champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue, "LIB_Alerte").getText().toString());
		// On success no dialog is shown.
		assertEquals(null, Ecrans.dernierMessage());
	}

	@Test
	public void leRefusDuServeurEstDitAuJoueur()
	{
		entrer("999");
		assertEquals("Erreur : Joueur inconnu", Ecrans.dernierMessage());
		// After a refusal the messages button keeps its plain label with no count.
		assertEquals("Messages", champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue, "BTN_Messages").getText().toString());
	}

	@Test
	public void unServeurInjoignableDonneLErreur1()
	{
		// Stopping the server before entering makes the connection fail, and setting it to null
		// keeps arreter from stopping it again.
		serveur.stop(0);
		serveur = null;
		entrer("42");
		// the dialog gives the error that stopped the request
		assertTrue(Ecrans.dernierMessage().startsWith("Erreur 1:\r\njava.net.ConnectException"));
	}
}
