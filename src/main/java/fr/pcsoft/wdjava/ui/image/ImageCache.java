package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;

/** The bitmaps read from files or resources as they are, by path, within a size in bytes. */
public class ImageCache {
    private final BitmapSizeCache bitmaps;

    /**
     * tailleMax is a size in bytes.
     */
    ImageCache(int tailleMax) {
        bitmaps = new BitmapSizeCache(this, tailleMax);
    }

    Bitmap get(String chemin) {
        Bitmap b = bitmaps.get(chemin);
        // A recycled bitmap can no longer be drawn, so it counts as missing.
        return b == null || b.isRecycled() ? null : b;
    }

    void put(String chemin, Bitmap bitmap) {
        bitmaps.put(chemin, bitmap);
    }

    void remove(String chemin) {
        bitmaps.remove(chemin);
    }
}
