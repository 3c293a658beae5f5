package com.pritetec.sgl_my_empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpsServer;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pritetec.sgl_my_empire.wdgen.GWDFFEN_LeMessage;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * The messages: the list of a player's messages, reading one, and the list pulled down again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	private HttpsServer serveur;

	@Before
	public void demarrer() throws Exception
	{
		// The expected dates are local times in this zone, so fixing the zone keeps them the same
		// on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		serveur = Ecrans.demarrerServeur();
	}

	@After
	public void arreter()
	{
		serveur.stop(0);
	}

	/**
	 * Enters as the player, taps BTN_Messages in the view window, and builds the list activity
	 * that the tap started.
	 */
	private static Activity messages(String joueur)
	{
		Activity vue = VueTest.entrer(joueur);
		VueTest.champ(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue, "BTN_Messages").performClick();
		return Ecrans.suivre(vue);
	}

	private static WDZoneRepetee zone()
	{
		return GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vos_Messages.mWD_ZR_Messages;
	}

	/** The views of the rows on screen. */
	private static LinearLayout liste()
	{
		// The first child of the zone's main view holds one view per row shown.
		return (LinearLayout) ((ViewGroup) zone().getCompPrincipal()).getChildAt(0);
	}

	private static List<String> ligne(int i)
	{
		// i counts from 1, hence i - 1.
		return Ecrans.textes(liste().getChildAt(i - 1));
	}

	/** Whether row i shows the read envelope and not the unread one (columns drawn by altitude). */
	private static boolean lu(int i)
	{
		ViewGroup vueLigne = (ViewGroup) liste().getChildAt(i - 1);
		return vueLigne.getChildAt(4).getVisibility() == View.VISIBLE && vueLigne.getChildAt(1).getVisibility() == View.GONE;
	}

	@Test
	public void laListeMontreChaqueMessageAvecSonEnveloppeSonSujetEtSaDateLocale()
	{
		messages("42");
		assertEquals(3, liste().getChildCount());
		// Each row's visible texts in view order: an empty one, the local date, then the subject.
		assertEquals(Arrays.asList("", "14/11/2023 à 23:13", "Attaque & défense"), ligne(1));
		assertEquals(Arrays.asList("", "15/11/2023 à 00:13", "Résultat du marché"), ligne(2));
		assertEquals(Arrays.asList("", "15/11/2023 à 01:00", "Invitation <Nova>"), ligne(3));
		assertTrue(lu(1));
		assertTrue(!lu(2) && !lu(3));
	}

	@Test
	public void toucherUnMessageLeLitEtLaListeTireeLeMontreLu()
	{
		Activity liste = messages("42");
		((ViewGroup) liste().getChildAt(1)).getChildAt(0).performClick();
		Activity lecture = Ecrans.suivre(liste);
		GWDFFEN_LeMessage fenetre = GWDPSGL_My_Empire.ms_Project.mWD_FEN_LeMessage;
		// The reading window shows the second row's message.
		assertEquals("15/11/2023 à 00:13", VueTest.champ(fenetre, "LIB_Date").getText().toString());
		assertEquals("Commerce", VueTest.champ(fenetre, "LIB_Auteur").getText().toString());
		assertEquals("Résultat du marché", VueTest.champ(fenetre, "LIB_Sujet").getText().toString());
		assertEquals("Vente conclue : 500 € à Orion.\nMerci.", VueTest.champ(fenetre, "LIB_Message").getText().toString());

		// The home item closes the reading window.
		org.robolectric.Shadows.shadowOf(lecture).clickMenuItem(android.R.id.home);
		assertTrue(lecture.isFinishing());
		View defilement = zone().getCompPrincipal();
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 400 over 200 ms pulls the list down so that it is read again.
		defilement.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		defilement.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		defilement.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals(3, liste().getChildCount());
		// After the list is read again, the message just read shows the read envelope.
		assertTrue(lu(2));
	}

	@Test
	public void unJoueurSansMessageALaListeVide()
	{
		messages("7");
		assertEquals(0, liste().getChildCount());
		// The zone has no occurrence at all, not just no row views.
		assertEquals(0, zone().getOccurrence().getInt());
	}

	@Test
	public void leRefusDuServeurEstDitAuJoueur()
	{
		messages("999");
		// The refusal reaches the player as the last dialog's message, and the list stays empty.
		assertEquals("Erreur  : Joueur inconnu", Ecrans.dernierMessage());
		assertEquals(0, liste().getChildCount());
	}

	@Test
	public void toucherUnMessageNeGardeQueSaLigneChoisie()
	{
		messages("42");
		// Rows 3 and 1 are selected first, so the tap on row 2 must drop both.
		WDAPIZoneRepetee.zoneRepeteeSelectPlus(zone(), new int[] {3, 1});
		((ViewGroup) liste().getChildAt(1)).getChildAt(0).performClick();
		assertEquals(1, WDAPIZoneRepetee.zoneRepeteeSelectOccurrence(zone()).getInt());
		// The only selected row left is row 2.
		assertEquals(2, WDAPIZoneRepetee.zoneRepeteeSelect(zone(), 1).getInt());
	}
}
