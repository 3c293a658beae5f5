/*
 * Launches the app's screens, takes the home window's Enter button and logo from the generated
 * project, and checks the button's typeface, text size and background and that the logo shows a
 * bitmap.
 */
package com.pritetec.sgl_my_empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.pritetec.sgl_my_empire.wdgen.GWDFFEN_Accueil;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/** The home window's controls take their font from ui/font and their images from ui/image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolicesImagesTest
{
	@Test
	public void lAccueilMontreLaPoliceEtLesImagesDuProjet()
	{
		Ecrans.lancer();
		GWDFFEN_Accueil fenetre = GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil;
		TextView bouton = (Button) ((ChampBase) fenetre.get("BTN_Entrer")).getCompPrincipal();
		assertNotNull(ResourceCache.loadFont("Trebuchet MS"));
		// The button must hold the very Typeface instance that loadFont returns, and a second call
		// must give that same object again.
		assertSame(ResourceCache.loadFont("Trebuchet MS"), bouton.getTypeface());
		// -11 points: ceil(58 * -11 / 72) = -8, then 184 dpi * 8 / 72 = 20 dp
		assertEquals(20 * bouton.getResources().getDisplayMetrics().density, bouton.getTextSize(), 0.01);
		// Only the presence of a background is checked, not which image it holds.
		assertTrue(bouton.getBackground() != null);
		ImageView logo = (ImageView) ((ChampBase) fenetre.get("IMG_Logo")).getCompPrincipal();
		// An instance check only: the logo must hold a decoded bitmap, and its pixels are not
		// compared.
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
	}
}
