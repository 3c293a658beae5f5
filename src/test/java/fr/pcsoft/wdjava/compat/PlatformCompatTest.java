package fr.pcsoft.wdjava.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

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

		View v = new View(a);
		assertFalse(p.canScrollVertically(v, 1));

		a.getWindow().getDecorView().setElevation(4f);
		p.configureWindow(a);
		assertEquals(0f, a.getWindow().getDecorView().getElevation(), 0);
	}
}
