/*
 * Exercises a bitmap-backed image on a 40x20 test picture: cropping, PNG encoding and decoding,
 * saving to and reloading from a file, and failures. Every test builds a fresh picture, so one
 * test cannot leave state for another.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.ImageException;

/**
 * Native graphics mode makes getPixel return real drawn colours, which the pixel assertions depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapImageTest
{
	private static BitmapImage image()
	{
		// The picture is red, except columns x = 30 to 39, which are blue on every row.
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		for (int y = 0; y < 20; y++)
			for (int x = 30; x < 40; x++)
				b.setPixel(x, y, Color.BLUE);
		return new BitmapImage(b);
	}

	@Test
	public void uneImageSeRecadre()
	{
		// The requested width of 100 is cut to the 15 columns left after x = 25, giving 40 − 25 =
		// 15. Crop pixel (10, 0) is original pixel (35, 5), which is blue.
		Image partie = image().crop(25, 5, 100, 10);
		assertEquals(15, partie.getWidth());
		assertEquals(10, partie.getHeight());
		assertEquals(Color.BLUE, ((Bitmap) partie.getNativeImage()).getPixel(10, 0));
	}

	@Test
	public void uneImageDonneSesOctetsPng() throws ImageException
	{
		byte[] octets = image().toBytes(100, 0, "png");
		Bitmap relue = BitmapFactory.decodeByteArray(octets, 0, octets.length);
		assertEquals(40, relue.getWidth());
		assertEquals(Color.BLUE, relue.getPixel(35, 3));
		// Reloading the encoded bytes through the class itself also gives back the full 40-pixel
		// width.
		assertEquals(40, BitmapImage.loadFromBytes(octets, 0, 0).getWidth());
	}

	@Test
	public void uneImageSEnregistreEtSeRelit() throws ImageException
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		File fichier = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.png");
		assertTrue(image().saveToFile(fichier.getPath(), 100, 0, "png"));
		BitmapImage relue = BitmapImage.loadFromFile(fichier.getPath(), 0, 0);
		assertEquals(20, relue.getHeight());
		assertEquals(Color.RED, ((Bitmap) relue.getNativeImage()).getPixel(0, 0));
	}

	@Test
	public void uneImageLibereeOuUnDossierAbsentEchouent()
	{
		BitmapImage liberee = image();
		// After release the image can no longer be encoded, and toBytes throws instead of
		// returning bytes.
		liberee.release();
		assertThrows(ImageException.class, () -> liberee.toBytes(100, 0, "png"));
		File absent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "absent/image.png");
		// The "absent" folder is never created, so saving into it throws rather than returning
		// false.
		assertThrows(ImageException.class, () -> image().saveToFile(absent.getPath(), 100, 0, "png"));
	}
}
