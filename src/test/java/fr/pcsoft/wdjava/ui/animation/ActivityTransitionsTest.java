/*
 * Opens window activities through a test subclass of WDActivite whose window applies a chosen
 * transition and maximised state. Robolectric's ShadowActivity then reports the pending transition
 * ids that ActivityTransitions set on opening and closing. The tests also check a clip overlay
 * laid on the home window's decor and removed after a timed run. Finally, they check
 * TimedInterpolator stepping frame by frame on the main looper. Static fields on Activite carry
 * the settings into the activity Robolectric builds, so each test sets them first.
 */
package fr.pcsoft.wdjava.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.pritetec.sgl_my_empire.Ecrans;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/** Window transitions on opening and closing, and the frame-timed animation. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionsTest
{
	/** A window activity whose window, maximised or not, sets the transition asked for as it opens. */
	public static class Activite extends WDActivite
	{
		/**
		 * Transition code passed to setAnimationFenetre when the window initialises; the tests use
		 * NO_EFFECT and NO_FLAGS.
		 */
		static int animation;
		static boolean maximisee;

		@Override
		protected WDFenetre getFenetre()
		{
			return new WDFenetre()
			{
				@Override
				public void initialiserObjet()
				{
					// Set during initialisation, so the transition is in place both when the
					// activity opens and when it finishes.
					setAnimationFenetre(animation);
				}

				@Override
				public boolean isMaximisee()
				{
					return maximisee;
				}
			};
		}
	}

	@Test
	public void uneFenetreSansEffetSOuvreEtSeFermeSansAnimation()
	{
		Activite.animation = ActivityTransitions.NO_EFFECT;
		Activity activite = Robolectric.buildActivity(Activite.class).setup().get();
		ShadowActivity ombre = shadowOf(activite);
		// With no effect, opening sets both ids to 0.
		assertEquals(0, ombre.getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ombre.getPendingTransitionExitAnimationResourceId());

		// -1 is written as a marker, so a 0 read after finish proves that finish itself set the
		// transition.
		activite.overridePendingTransition(-1, -1);
		activite.finish();
		assertEquals(0, ombre.getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ombre.getPendingTransitionExitAnimationResourceId());
		// the closing transition is played once: its listener has left the window
		activite.overridePendingTransition(-1, -1);
		activite.finish();
		// The second finish leaves the marker, so the closing override ran only once.
		assertEquals(-1, ombre.getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void lesFenetresDeLAppEnModeAutomatiqueGardentLaTransitionDuSysteme()
	{
		Activity accueil = Ecrans.lancer();
		accueil.finish();
		// Both ids stay at -1 after finish, unlike the 0 set for a window with no effect.
		assertEquals(-1, shadowOf(accueil).getPendingTransitionEnterAnimationResourceId());
		assertEquals(-1, shadowOf(accueil).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void enModeAutomatiqueUnClicDansUneZoneRepeteeRemplaceLaTransitionDuSystemeParAucune()
	{
		// The bounce and wipe animations that this path asks for have hidden names
		// (ActivityTransitions:97,109,121,123): the ids found are 0, which means no animation at all.
		WDZoneRepetee zone = new WDZoneRepetee();
		// A button added to a repeated zone; ouvertePendantLeClicDe simulates its click through
		// the call context.
		WDBouton ligne = new WDBouton();
		zone.ajouterChamp("BTN_Message", ligne);
		ShadowActivity ombre = shadowOf(ouvertePendantLeClicDe(ligne));
		assertEquals(0, ombre.getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ombre.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void uneTransitionSurToutLaFenetreCouvreSonConteneurPuisSEfface()
	{
		Activity accueil = Ecrans.lancer();
		WDFenetre fenetre = GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil;
		ActivityTransitions.beginClipTransition(fenetre, -1, -1, -1, -1);
		ViewGroup decor = (ViewGroup) accueil.getWindow().getDecorView();
		// The overlay is the decor's last child, so it draws above the window content. With -1 for
		// every bound, its size equals the container's.
		View image = decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(image instanceof TransitionView);
		assertEquals(fenetre.getCompConteneur().getWidth(), image.getLayoutParams().width);
		assertEquals(fenetre.getCompConteneur().getHeight(), image.getLayoutParams().height);
		// Running the timed transition and idling the main looper lets it finish, after which the
		// overlay has left the decor.
		ActivityTransitions.runTimedTransition(ActivityTransitions.NO_EFFECT, 0);
		ShadowLooper.idleMainLooper();
		assertNull(image.getParent());
	}

	/** A maximised window in automatic mode, opened while the control's click code runs. */
	private static Activity ouvertePendantLeClicDe(ChampBase controle)
	{
		Activite.animation = ActivityTransitions.NO_FLAGS;
		Activite.maximisee = true;
		// debut and fin bracket the activity creation, and finally closes the click context even
		// if the build throws, so later code sees no click still in progress.
		WDAppelContexte.getContexte().debut(ChampBase.EVENEMENT_CLIC, controle);
		try
		{
			return Robolectric.buildActivity(Activite.class).setup().get();
		}
		finally
		{
			WDAppelContexte.getContexte().fin();
		}
	}

	@Test
	public void uneAnimationAvanceParImagesJusquALaFinDeSaDuree()
	{
		List<Float> pas = new ArrayList<>();
		// Duration 160 ms; onStep receives the progress from 0 to 1, and returning true keeps the
		// animation going.
		TimedInterpolator animation = new TimedInterpolator(160)
		{
			@Override
			protected boolean onStep(float valeur)
			{
				pas.add(valeur);
				return true;
			}
		};
		animation.start(TransitionTimer.NO_DELAY);
		ShadowLooper.idleMainLooper(80, TimeUnit.MILLISECONDS);
		assertTrue(animation.isRunning());
		// After 80 ms there is one step at start plus one per FRAME_DELAY, and the last value is
		// 80/160 = 0.5. Each value must be larger than the one before.
		assertEquals(80 / TransitionTimer.FRAME_DELAY + 1, pas.size());
		assertEquals(0.5f, pas.get(pas.size() - 1), 0.01f);
		for (int i = 1; i < pas.size(); i++)
			assertTrue(pas.get(i) > pas.get(i - 1));
		// 100 more ms passes 160, so the animation ends on exactly 1.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(animation.isRunning());
		assertEquals(1f, pas.get(pas.size() - 1), 0f);

		// stopped, it runs no more frames
		int nombre = pas.size();
		// Restart, run 32 ms, stop: three more steps are recorded, the start plus two frames.
		animation.start(TransitionTimer.NO_DELAY);
		ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS);
		animation.stop();
		// 200 ms more adds nothing once the animation is stopped.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(animation.isRunning());
		assertEquals(nombre + 3, pas.size());

		// a step that answers false ends it
		int[] appels = {0};
		TimedInterpolator unPas = new TimedInterpolator(160)
		{
			@Override
			protected boolean onStep(float valeur)
			{
				appels[0]++;
				return false;
			}
		};
		// The first step returns false, so no further frame runs: exactly one call.
		unPas.start(TransitionTimer.NO_DELAY);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(unPas.isRunning());
		assertEquals(1, appels[0]);
	}
}
