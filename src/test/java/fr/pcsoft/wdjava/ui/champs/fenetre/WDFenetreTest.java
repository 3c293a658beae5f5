/*
 * Checks the call order when a window's activity starts, and the error message when a window is
 * opened with fewer parameters than it declares. The subclass below records each step it takes in
 * one shared list. The test compares that list with the expected order after Robolectric has fully
 * set up an activity that returns the window.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pritetec.sgl_my_empire.Ecrans;
import com.pritetec.sgl_my_empire.wdgen.GWDFFEN_Vue;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/**
 * Opening a window: the order of its set-up, the parameters it gets, and too few of them.
 */
@RunWith(RobolectricTestRunner.class)
public class WDFenetreTest
{
	/**
	 * Static so the window's overrides and the test read the same list. The test clears it first
	 * so that only this run's calls are counted.
	 */
	static final List<String> appels = new ArrayList<>();

	/**
	 * Each override only appends a marker, so the recorded list shows the order in which the
	 * window's set-up calls them.
	 */
	static class Fenetre extends WDFenetre
	{
		@Override
		protected void creerChamps()
		{
			appels.add("creerChamps");
		}

		@Override
		public void initialiserObjet()
		{
			appels.add("initialiserObjet");
			// The added field records "init" when it is initialised. It builds a bare View so it
			// needs no layout resource.
			ajouter("CHAMP", new ChampBase()
			{
				@Override
				public void init()
				{
					appels.add("init");
				}

				@Override
				protected View creerVueChamp(Context contexte)
				{
					return new View(contexte);
				}
			});
		}

		@Override
		public void declarerGlobale(WDObjet[] parametres)
		{
			// Reads indexes 0 and 1, so the parameters set before start-up must hold at least two
			// values.
			appels.add("declarerGlobale " + parametres[0] + " " + parametres[1]);
		}
	}

	/**
	 * A single static instance, so the test can set its parameters before Robolectric creates the
	 * activity that returns it.
	 */
	static final Fenetre fenetre = new Fenetre();

	public static class Activite extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return fenetre;
		}
	}

	@Test
	public void laFenetreSeMontePuisRecoitSesParametresAvantLInitDeSesChamps()
	{
		appels.clear();
		// Set before the activity is built, because declarerGlobale receives them during set-up.
		fenetre.setParametres(new WDObjet[] {new WDChaineU("a"), new WDChaineU("b")});
		Robolectric.buildActivity(Activite.class).setup();
		// The fields are created and the object initialised before the globals are declared, and
		// the field's init comes last, once the parameters are known.
		assertEquals(Arrays.asList("creerChamps", "initialiserObjet", "declarerGlobale a b", "init"), appels);
	}

	@Test
	public void uneFenetreOuverteSansSonParametreLeSignale()
	{
		android.app.Activity accueil = Ecrans.lancer();
		WDAPIFenetre.ouvre(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue);
		assertTrue(Ecrans.suivre(accueil) instanceof GWDFFEN_Vue.WDActiviteFenetre);
		// With no argument passed, the window shows this message: 1 parameter expected, 0
		// received.
		assertEquals("Erreur de passage de paramètres à la fenêtre FEN_Vue :\n1 paramètre(s) attendu(s), 0 reçu(s).", Ecrans.dernierMessage());
	}
}
