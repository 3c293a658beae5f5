package fr.pcsoft.wdjava.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Window transitions on opening and closing, and the frame-timed animation. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionsTest
{
	/** A window activity whose window opens with the transition asked for. */
	public static class Activite extends WDActivite
	{
		static int animation;

		@Override
		protected WDFenetre getFenetre()
		{
			WDFenetre fenetre = new WDFenetre()
			{
			};
			fenetre.setAnimationFenetre(animation);
			return fenetre;
		}
	}

	@Test
	public void uneFenetreSansEffetSOuvreEtSeFermeSansAnimation()
	{
		Activite.animation = ActivityTransitions.NO_EFFECT;
		Activity activite = Robolectric.buildActivity(Activite.class).setup().get();
		ShadowActivity ombre = shadowOf(activite);
		assertEquals(0, ombre.getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ombre.getPendingTransitionExitAnimationResourceId());

		activite.overridePendingTransition(-1, -1);
		activite.finish();
		assertEquals(0, ombre.getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ombre.getPendingTransitionExitAnimationResourceId());
		// the closing transition is played once: its listener has left the window
		activite.overridePendingTransition(-1, -1);
		activite.finish();
		assertEquals(-1, ombre.getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void lesFenetresDeLAppEnModeAutomatiqueGardentLaTransitionDuSysteme()
	{
		Activity accueil = Ecrans.lancer();
		accueil.finish();
		assertEquals(-1, shadowOf(accueil).getPendingTransitionEnterAnimationResourceId());
		assertEquals(-1, shadowOf(accueil).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void uneAnimationAvanceParImagesJusquALaFinDeSaDuree()
	{
		List<Float> pas = new ArrayList<>();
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
		assertEquals(80 / TransitionTimer.FRAME_DELAY + 1, pas.size());
		assertEquals(0.5f, pas.get(pas.size() - 1), 0.01f);
		for (int i = 1; i < pas.size(); i++)
			assertTrue(pas.get(i) > pas.get(i - 1));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(animation.isRunning());
		assertTrue(pas.get(pas.size() - 1) < 1f);

		// stopped, it runs no more frames
		int nombre = pas.size();
		animation.start(TransitionTimer.NO_DELAY);
		ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS);
		animation.stop();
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
		unPas.start(TransitionTimer.NO_DELAY);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(unPas.isRunning());
		assertEquals(1, appels[0]);
	}
}
