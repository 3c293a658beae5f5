package fr.pcsoft.wdjava.ui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.Locale;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.svg.SvgImage;

/**
 * Drawables from a design path or from bytes: a .svg file through SvgImage, a registered drawable
 * described in XML (state list, animation) as the resources build it, any other image as a bitmap
 * read through ImageManager with the given options.
 */
public class DrawableFactory {
    public static final ImageOptions DEFAULT_OPTIONS = new ImageOptions();

    public static Drawable loadDrawable(String chemin, ImageOptions options) {
        // Locale.ROOT keeps the case test independent of the device's language.
        if (chemin.toLowerCase(Locale.ROOT).endsWith(".svg"))
            return SvgImage.loadPictureFromPath(chemin);
        Resources res = WDAppManager.getResources();
        int id = ResourceCache.getRegisteredId(chemin);
        // Only a registered resource can be an XML drawable. Other paths go straight to bitmap
        // loading.
        if (id > 0) {
            TypedValue valeur = new TypedValue();
            // Resolves references. For a file resource, string holds the resource's file name,
            // which the test below checks.
            res.getValue(id, valeur, true);
            if (valeur.string != null && valeur.string.toString().endsWith(".xml"))
                return res.getDrawable(id, null);
        }
        return create(res, ImageManager.loadBitmap(chemin, options, WDAppManager.getContext()));
    }

    public static Drawable decodeDrawable(byte[] donnees, ImageOptions options) {
        return create(WDAppManager.getResources(), ImageManager.decodeBitmap(donnees, options));
    }

    private static Drawable create(Resources res, Bitmap bitmap) {
        // Null when no bitmap could be read.
        return bitmap != null ? new BitmapDrawable(res, bitmap) : null;
    }
}
