/*
 * Tests image loading into image fields and through the drawable loaders, plus the decoding
 * options of ImageManager: requested size and rounded corners. Before each test, a 200x100 red PNG
 * is written to the cache directory, and the field tests load it by path. The png helper is public
 * so other tests can build image data from it.
 */
package fr.pcsoft.wdjava.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest
{
	/**
	 * Path of the PNG written in image(). It is rewritten before each test.
	 */
	private File fichier;

	/** A red PNG of the given size. */
	public static byte[] png(int largeur, int hauteur)
	{
		Bitmap b = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG at quality 100 is lossless, so decoded pixels stay exactly Color.RED.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Before
	public void image() throws Exception
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		// Creates a project instance so the image field can be built under a project.
		new WDProjet() {};
		fichier = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rouge.png");
		try (FileOutputStream out = new FileOutputStream(fichier))
		{
			out.write(png(200, 100));
		}
	}

	private static Bitmap bitmap(Drawable d)
	{
		// Assumes the drawable is bitmap-backed. Any other kind fails the cast.
		return ((BitmapDrawable) d).getBitmap();
	}

	@Test
	public void unChampImageChargeSonImageParSonChemin()
	{
		WDChampImage champ = new WDChampImage();
		champ.setValeurInitiale(fichier.getPath());
		ImageView vue = (ImageView) champ.creerVue(RuntimeEnvironment.getApplication());
		Bitmap b = bitmap(vue.getDrawable());
		assertEquals(200, b.getWidth());
		assertEquals(Color.RED, b.getPixel(10, 10));
	}

	@Test
	public void unChampImageChargeEnTacheDeFond() throws Exception
	{
		WDChampImage champ = new WDChampImage();
		champ.setChargementEnTacheDeFond(true);
		champ.setValeurInitiale(fichier.getPath());
		ImageView vue = (ImageView) champ.creerVue(RuntimeEnvironment.getApplication());
		// The load finishes on another thread and is delivered through the main looper. The loop
		// idles the looper every 10 ms and stops at the first drawable, giving up after 500 tries
		// (about 5 s).
		for (int i = 0; i < 500 && vue.getDrawable() == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Height 100 proves the whole 200x100 file was loaded in the background.
		assertEquals(100, bitmap(vue.getDrawable()).getHeight());
	}

	@Test
	public void unDrawableSeDecodeDesOctets()
	{
		Drawable d = new ByteArrayDrawableLoader(png(30, 20), new ImageOptions()).loadDrawable();
		assertEquals(20, bitmap(d).getHeight());
	}

	@Test
	public void uneImageIntrouvableOuIllisibleNeDonneRien()
	{
		// A missing file gives null, and so do three bytes that are not an image, instead of an
		// exception.
		assertNull(new PathDrawableLoader(new File(fichier.getParent(), "absente.png").getPath(), new ImageOptions()).loadDrawable());
		assertNull(new ByteArrayDrawableLoader(new byte[] {1, 2, 3}, new ImageOptions()).loadDrawable());
	}

	@Test
	public void laTailleDemandeeReduitLeDecodage()
	{
		ImageOptions options = new ImageOptions();
		// Asking for 50x25 with proportions kept shrinks the 200x100 image to width 50.
		options.setSize(50, 25, true);
		Bitmap b = ImageManager.decodeBitmap(png(200, 100), options);
		assertEquals(50, b.getWidth());
		// sans garder les proportions, la taille compte aussi
		options = new ImageOptions();
		// Without keeping proportions, the 100x50 request still limits decoding to width 100. With
		// no size set, the full width of 200 stays.
		options.setSize(100, 50, false);
		assertEquals(100, ImageManager.decodeBitmap(png(200, 100), options).getWidth());
		assertEquals(200, ImageManager.decodeBitmap(png(200, 100), new ImageOptions()).getWidth());
	}

	@Test
	public void lesCoinsArrondisSontTransparents()
	{
		ImageOptions options = new ImageOptions();
		options.setRoundCorners(true);
		// With a radius of 20, corner pixel (0, 0) lies outside the rounded shape and becomes
		// fully transparent, while the centre stays red. Without the option, the corner stays red.
		options.cornerRadius = 20;
		Bitmap b = ImageManager.decodeBitmap(png(100, 100), options);
		assertEquals(0, Color.alpha(b.getPixel(0, 0)));
		assertEquals(Color.RED, b.getPixel(50, 50));
		assertTrue(ImageManager.decodeBitmap(png(100, 100), new ImageOptions()).getPixel(0, 0) == Color.RED);
	}
}
