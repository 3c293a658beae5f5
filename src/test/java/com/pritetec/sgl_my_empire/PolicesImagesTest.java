package com.pritetec.sgl_my_empire;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
	public void lAccueilMontreLaPoliceEtLesImagesDuProjet() throws Exception
	{
		Activity accueil = Ecrans.lancer();
		GWDFFEN_Accueil fenetre = GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil;
		TextView bouton = (Button) ((ChampBase) fenetre.get("BTN_Entrer")).getCompPrincipal();
		assertSame(ResourceCache.loadFont("Trebuchet MS"), bouton.getTypeface());
		assertTrue(bouton.getBackground() != null);
		ImageView logo = (ImageView) ((ChampBase) fenetre.get("IMG_Logo")).getCompPrincipal();
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
		Ecrans.enregistrer(accueil, "accueil-polices-images");
	}
}
