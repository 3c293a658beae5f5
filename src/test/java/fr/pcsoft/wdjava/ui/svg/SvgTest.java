/*
 * Tests the SVG reader: parsing a document and finding its elements by id, deriving the document
 * size from units and viewBox, and drawing into a bitmap or a picture. It also covers an image
 * field showing an SVG file and the documents that parsing rejects by returning null. The test
 * document holds a red image over the left half of a 10x10 viewBox, so drawn pixels show where the
 * image landed.
 */
package fr.pcsoft.wdjava.ui.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.image.ImageTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgTest
{
	/** A 10x10 document whose left half is a red image, inside a group with the given transform. */
	private static byte[] document(String transformation)
	{
		// The group holds a 5x10 image, filled from a 4x4 red PNG embedded as base64. The gradient
		// has r = 5 and one stop at 50%, and the rect has opacity 0.5. All of these are read back
		// by id in the first test.
		return ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' version='1.1' width='10' height='10' viewBox='0 0 10 10'>"
			+ "<defs><radialGradient id='degrade' cx='5' cy='5' r='5'><stop offset='50%'/></radialGradient></defs>"
			+ "<g id='groupe' transform='" + transformation + "'><image id='logo' x='0' y='0' width='5' height='10' xlink:href='data:image/png;base64," + Base64.encodeToString(ImageTest.png(4, 4), Base64.NO_WRAP) + "'/></g>"
			+ "<rect id='cadre' x='1' y='1' width='2' height='2' style='opacity:0.5'/></svg>").getBytes(StandardCharsets.UTF_8);
	}

	private static SvgImage lire(String svg)
	{
		return SvgImage.parseStream(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 0);
	}

	@Test
	public void unDocumentSeLitEtSInterroge()
	{
		SvgImage svg = SvgImage.parseStream(new ByteArrayInputStream(document("scale(1)")), 0);
		assertEquals("1.1", svg.getVersion());
		// With explicit width, height and viewBox, the bounds are simply 10x10.
		assertEquals(new RectF(0, 0, 10, 10), svg.resolveBounds(16));
		SvgNode logo = svg.findElement("#logo");
		assertTrue(logo instanceof ImageElement);
		assertEquals(5f, ((ImageElement) logo).width.getValue(), 0);
		assertTrue(svg.findElement("#groupe") instanceof MatrixGroupElement);
		assertEquals(5f, ((GeometryElement) svg.findElement("#degrade")).r.getValue(), 0);
		// The offset written as "50%" is stored as the fraction 0.5.
		assertEquals(0.5f, ((OffsetElement) ((GeometryElement) svg.findElement("#degrade")).getChildren().get(0)).offset, 0);
		assertEquals(0.5f, ((SvgStyledElement) svg.findElement("#cadre")).opacity.getValue(), 0);
		assertNull(svg.findElement("#absent"));
		// The root element links back to the document that parsed it.
		assertTrue(svg.getRoot().getDocument() == svg);
	}

	@Test
	public void lesUnitesDonnentLaTailleDuDocument()
	{
		// Inches count 96 pixels each, so 2in by 1in gives 192 by 96.
		assertEquals(new RectF(0, 0, 192, 96), lire("<svg width='2in' height='1in'/>").computeBounds(16));
		// 50% is taken from the viewBox width of 64, giving 32. 1em is the 16 passed in, giving
		// 16.
		assertEquals(new RectF(0, 0, 32, 16), lire("<svg width='50%' height='1em' viewBox='0 0 64 64'/>").computeBounds(16));
		// With only a width, the height follows the viewBox ratio: 20 × 20/40 = 10. The next line
		// does the same from a height: 20 × 20/40 = 10 for the width.
		assertEquals(new RectF(0, 0, 20, 10), lire("<svg width='20' viewBox='0 0 40 20'/>").computeBounds(16));
		assertEquals(new RectF(0, 0, 10, 20), lire("<svg height='20' viewBox='0 0 20 40'/>").computeBounds(16));
	}

	@Test
	public void unDocumentSeDessineDansUnBitmap()
	{
		// Drawn at 20x20, the document is scaled by two. The red image covers x = 0 to 9, so x = 4
		// is red and x = 15 is transparent.
		Bitmap b = SvgImage.loadBitmapFromBytes(document("scale(1)"), 20, 20);
		assertEquals(Color.RED, b.getPixel(4, 10));
		assertEquals(0, Color.alpha(b.getPixel(15, 10)));
	}

	@Test
	public void unDocumentSeDessineDansUneImage()
	{
		SvgPicture image = SvgImage.loadPictureFromBytes(document("scale(1)"));
		assertEquals(10, image.getIntrinsicWidth());
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		image.setBounds(0, 0, 10, 10);
		image.draw(new Canvas(b));
		// At its own size of 10, the image covers x = 0 to 4: x = 2 is red and x = 8 is
		// transparent.
		assertEquals(Color.RED, b.getPixel(2, 5));
		assertEquals(0, Color.alpha(b.getPixel(8, 5)));
	}

	@Test
	public void unChampImageMontreUnFichierSvg() throws Exception
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		File fichier = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.svg");
		try (FileOutputStream out = new FileOutputStream(fichier))
		{
			out.write(document("scale(1)"));
		}
		WDChampImage champ = new WDChampImage();
		champ.setValeurInitiale(fichier.getPath());
		android.widget.ImageView vue = (android.widget.ImageView) champ.creerVue(RuntimeEnvironment.getApplication());
		// A path to a .svg file makes the field show an SvgPicture instead of a bitmap.
		assertTrue(vue.getDrawable() instanceof SvgPicture);
	}

	@Test
	public void unDocumentInvalideNeDonneRien()
	{
		// The cases returning null, in order: not XML, root not svg, negative width, unknown unit,
		// a viewBox with three numbers, an unknown transform function, negative image width,
		// negative gradient radius, and a group inside a gradient.
		assertNull(lire("pas du xml"));
		assertNull(lire("<g/>"));
		assertNull(lire("<svg width='-3'/>"));
		assertNull(lire("<svg width='large'/>"));
		assertNull(lire("<svg viewBox='0 0 10'/>"));
		assertNull(lire("<svg><g transform='tourne(3)'/></svg>"));
		assertNull(lire("<svg><image width='-1'/></svg>"));
		assertNull(lire("<svg><radialGradient r='-1'/></svg>"));
		assertNull(lire("<svg><radialGradient><g/></radialGradient></svg>"));
		// a number that cannot be read
		assertNull(lire("<svg viewBox='a b c d'/>"));
		assertNull(lire("<svg><g transform='translate(x)'/></svg>"));
		assertNull(lire("<svg><g transform='matrix(1 2)'/></svg>"));
		assertNull(lire("<svg><g transform='rotate()'/></svg>"));
		assertNull(lire("<svg><linearGradient><stop offset='half'/></linearGradient></svg>"));
		// The bitmap loader also returns null when the document cannot be parsed.
		assertNull(SvgImage.loadBitmapFromBytes("<svg viewBox='a b c d'/>".getBytes(StandardCharsets.UTF_8), 10, 10));
	}
}
