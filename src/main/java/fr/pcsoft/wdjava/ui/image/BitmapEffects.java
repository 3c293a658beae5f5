package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapEffects {
    /** A copy of the bitmap with its corners rounded to the given radius, transparent outside. */
    public static Bitmap roundCorners(Bitmap bitmap, int rayon) {
        // A new bitmap of the same size. The source bitmap is not drawn on.
        Bitmap resultat = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius applies to both axes. The shader fills the rounded rectangle, and pixels
        // outside it stay transparent.
        new Canvas(resultat).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rayon, rayon, p);
        return resultat;
    }
}
