/*
 * Extends BitmapFactory.Options with target size, scale, rotation, mutability, flag bits and
 * rounded corners for decoded bitmaps. needsTransform tells whether a decoded bitmap needs
 * post-processing. applyEffects then applies scale, rotation, mutable conversion and corner
 * rounding, in that order, each step possibly replacing the bitmap. computeSampleSize turns the
 * decoder's outWidth and outHeight plus the requested size into inSampleSize. Package-level static
 * accessors let classes such as DrawableLoader read or set the private size state.
 */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.exception.CauseException;
import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.ui.utils.GraphicsUtils;
import fr.pcsoft.wdjava.ui.utils.ViewUtils;

public class ImageOptions extends BitmapFactory.Options implements Cloneable { // Options de décodage et d'effets (échelle, rotation, mutabilité, coins arrondis) d'une image

    private static final String TAG = decodeString(toDecodeChars(""));

    public static final int FLAG_ALPHA = 1;
    public static final int FLAG_DITHER = 2;
    public static final int FLAG_FILTER = 4;
    public static final int FLAG_MUTABLE = 8;

    public int cornerRadius = 0;
    public boolean fitToBounds = false;
    /**
     * width and height stay -1 until a size is set; hasValidSize also requires hasSize and both
     * values strictly positive.
     */
    private int height = -1;
    private boolean hasSize = false; // Attribut a t-il une taille définie
    private int flags = 0;
    private boolean mutable = false;

    public boolean keepAspect = true;

    public int quality = -1;
    public int rotation = 0;
    public int scale = 1; // facteur d'échelle appliqué au bitmap
    public boolean roundCorners = false;
    private int width = -1;

    // Accès aux champs privés depuis les autres classes du paquetage
    static boolean accessHasSize(ImageOptions options) {
        return options.hasSize;
    }

    static boolean accessSetHasSize(ImageOptions options, boolean hasSize) {
        options.hasSize = hasSize;
        return hasSize;
    }

    static boolean accessHasValidSize(ImageOptions options) {
        return options.hasValidSize();
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "Q?_<i".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 0x69);
        }
        return charArray;
    }

    public Bitmap applyEffects(Bitmap bitmap) {
        if (bitmap != null && needsTransform()) {

            if (this.scale != 1) {
                bitmap = GraphicsUtils.scaleBitmap(bitmap, this.scale);
            }
            if (this.rotation != 0) {
                bitmap = GraphicsUtils.rotateBitmap(bitmap, this.rotation);
            }
            if (this.mutable && !bitmap.isMutable()) {
                bitmap = GraphicsUtils.toMutable(bitmap);
            }
            // Rounding is skipped when cornerRadius is 0 or less, even with roundCorners set.
            if (this.roundCorners && this.cornerRadius > 0) {
                bitmap =  BitmapEffects.roundCorners(bitmap, this.cornerRadius);
            }
        }
        return bitmap;
    }

    /**
     * Makes a shallow field-by-field copy through Object.clone. On CloneNotSupportedException the
     * error is reported and null is returned, so callers must handle null.
     */
    public final ImageOptions copy()
    {
        ImageOptions options;
        try {
            options = (ImageOptions) clone();
        } catch (CloneNotSupportedException e) {
            DebugChecks.reportException(TAG, e);
            options = null;
        }
        return options;
    }

    private final boolean hasValidSize() {
        return this.hasSize && this.width > 0 && this.height > 0;
    }

    public final void setSize(int width, int height, boolean honorAspectRatio) {
        this.width = width;
        this.height = height;
        this.keepAspect = honorAspectRatio;
        this.hasSize = true;
    }

    public final void setFlag(int flag, boolean enabled) {
        if (enabled) {
            this.flags |= flag;
        } else {
            // flag ^ -1 is the bitwise complement: clearing FLAG_DITHER (2) from flags 11 (binary
            // 1011) gives 1011 & ...1101 = 1001, i.e. 9.
            this.flags &= flag ^ -1;
        }
    }

    public final void setSizeFromView(View view, boolean honorAspectRatio) {
        this.width = ViewUtils.getViewWidth(view);
        this.height = ViewUtils.getViewHeight(view);
        this.keepAspect = honorAspectRatio;
        this.hasSize = true;
    }

    public final void setRoundCorners(boolean round) {
        // Below the Eclair compatibility level the call is ignored and roundCorners keeps its
        // current value.
        if (WDProjet.getInstance().isVersionCompatible(AndroidVersion.ECLAIR.getNumero())) {
            this.roundCorners = round;
        }
    }

    /**
     * Every bit of flag must be set: hasFlag(FLAG_ALPHA | FLAG_FILTER), i.e. 5, is false when
     * flags is 1.
     */
    public final boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    public final void setMutable(boolean mutable) {
        this.mutable = mutable;
        // A CauseException from the compat layer is swallowed. mutable stays true, so applyEffects
        // still converts the bitmap later through toMutable.
        try {
            PlatformCompat.getInstance().setInMutable(this, this.mutable);
        } catch (CauseException e) {
        }
    }

    /**
     * Any scale or rotation forces true. Otherwise the result is also true when there is a valid
     * size, mutability, rounded corners, or pending density scaling: inScaled set, inDensity
     * nonzero and different from inTargetDensity.
     */
    public final boolean needsTransform() {
        boolean needed = true;
        if (!(this.scale == 1 && this.rotation == 0)) {
            return true;
        }
        if (!hasValidSize()) {
            if (!this.mutable) {
                if (!this.roundCorners && (this.inDensity == 0 || this.inDensity == this.inTargetDensity || !this.inScaled)) {
                    needed = false;
                }
            }
        }
        return needed;
    }


    /**
     * Uses the larger rounded ratio: a 4000x3000 image for a 1000x500 target gives
     * max(round(3000/500), round(4000/1000)) = max(6, 4) = 6. If the image already fits,
     * inSampleSize is left as it was.
     */
    public void computeSampleSize() {
        if (this.outHeight > this.height || this.outWidth > this.width) {
            this.inSampleSize = Math.max(Math.round(((float) this.outHeight) / this.height), Math.round(((float) this.outWidth) / this.width));
        }
    }

}
