package fr.pcsoft.wdjava.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest
{
	@Test
	public void runningSdkGetsTheNewestHelpers() throws Exception
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.setCurrentActivity(a);
		PlatformCompat p = PlatformCompat.getInstance();
		assertTrue(p instanceof LollipopCompat);

		Point taille = p.getDisplaySize(false);
		assertTrue(taille.x > 0 && taille.y > 0);
		Point reelle = p.getDisplaySize(true);
		assertTrue(reelle.x >= taille.x && reelle.y >= taille.y);

		assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir, p.getNativeLibraryDir());

		View v = new View(a);
		p.setLayerType(v, View.LAYER_TYPE_SOFTWARE, null);
		assertEquals(View.LAYER_TYPE_SOFTWARE, p.getLayerType(v));
		assertFalse(p.canScrollVertically(v, 1));

		FrameLayout conteneur = new FrameLayout(a);
		p.enableLayoutTransition(conteneur);
		assertTrue(conteneur.getLayoutTransition() != null);
		p.disableLayoutTransition(conteneur);
		assertTrue(conteneur.getLayoutTransition() == null);

		a.getWindow().getDecorView().setElevation(4f);
		p.configureWindow(a);
		assertEquals(0f, a.getWindow().getDecorView().getElevation(), 0);
	}
}
