package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.core.cache.LruCache;

class BitmapSizeCache extends LruCache<String,Bitmap> {
    final ImageCache owner;

    BitmapSizeCache(ImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    // La taille d'une entrée correspond au nombre d'octets du bitmap
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }
}
