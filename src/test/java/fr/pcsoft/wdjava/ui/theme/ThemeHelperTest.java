/*
 * Checks which platform theme ThemeHelper gives an activity. The first test uses the app's real
 * home screen. The second tries a window set by five overridden properties: dark, maximised,
 * action bar mode, title bar and template name. Each result is read back from the theme resource
 * set on a fresh activity.
 */
package fr.pcsoft.wdjava.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pritetec.sgl_my_empire.Ecrans;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** The theme that ThemeHelper gives a window's activity (the app's project uses Material). */
@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest
{
	@Test
	public void lAccueilPrendLeThemeMaterialSombreAvecSaBarreDeTitre()
	{
		Activity accueil = Ecrans.lancer();
		// The home screen gets the dark Material theme and keeps its action bar.
		assertEquals(android.R.style.Theme_Material, (int) shadowOf(accueil).callGetThemeResId());
		assertNotNull(accueil.getActionBar());
	}

	@Test
	public void leThemeSuitLaFenetre()
	{
		// The project must have been initialised before windows are built.
		assertNotNull(GWDPSGL_My_Empire.ms_Project);
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		// Read across the cases: not maximised gives a Dialog theme, no title bar gives
		// NoActionBar, and a light window gives the Light variant.
		assertEquals(android.R.style.Theme_Material_NoActionBar, theme(true, true, 0, false, "140 Pure Summer"));
		assertEquals(android.R.style.Theme_Material_Dialog, theme(true, false, 1, true, "140 Pure Summer"));
		assertEquals(android.R.style.Theme_Material_Light, theme(false, true, 0, true, "140 Pure Summer"));
		assertEquals(android.R.style.Theme_Material_Light_NoActionBar, theme(false, true, 0, false, "140 Pure Summer"));
		assertEquals(android.R.style.Theme_Material_Light_Dialog, theme(false, false, 0, true, "140 Pure Summer"));
		// a window without a template keeps the application's theme
		assertEquals(0, theme(true, true, 1, true, ""));
	}

	/**
	 * Builds a window with each property fixed by an argument and returns the theme applied to a
	 * new activity, or 0 if none was set.
	 */
	private static int theme(boolean sombre, boolean maximisee, int modeActionBar, boolean barreDeTitre, String gabarit)
	{
		WDFenetre fenetre = new WDFenetre()
		{
			@Override
			public boolean isThemeDark()
			{
				return sombre;
			}

			@Override
			public boolean isMaximisee()
			{
				return maximisee;
			}

			@Override
			public int getModeActionBar()
			{
				return modeActionBar;
			}

			@Override
			public boolean isAvecBarreDeTitre()
			{
				return barreDeTitre;
			}

			@Override
			public String getNomGabarit()
			{
				return gabarit;
			}
		};
		// get() returns the activity without running its lifecycle, so only applyTheme sets a
		// theme on it.
		Activity activite = Robolectric.buildActivity(Activity.class).get();
		ThemeHelper.applyTheme(activite, fenetre);
		Integer id = shadowOf(activite).callGetThemeResId();
		// A null resource id means applyTheme set no theme. It is returned as 0.
		return id == null ? 0 : id;
	}
}
