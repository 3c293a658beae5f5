/*
 * Bitmap and density helpers built on the system display metrics and Android's bitmap factories.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class GraphicsUtils
{
	public static int dpToPx(int dp)
	{
		// Uses the system density: at 1.5, 3 dp is 4.5 and rounds to 5 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/** The bitmap enlarged by a whole factor. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int facteur)
	{
		// Both sides are multiplied by the factor, with filtering on.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * facteur, bitmap.getHeight() * facteur, true);
	}

	/** The bitmap turned by the given degrees. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degres)
	{
		Matrix m = new Matrix();
		m.postRotate(degres);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	public static Bitmap toMutable(Bitmap bitmap)
	{
		// Keeps the bitmap's config, and uses ARGB_8888 when getConfig() returns null.
		return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
	}
}
