/*
 * Loader whose call decodes a drawable from an in-memory byte array with the given options through
 * DrawableFactory.decodeDrawable; getSource returns null since there is no path to report.
 */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.drawable.Drawable;

public class ByteArrayDrawableLoader extends DrawableLoader { // chargement d'un drawable depuis un tableau de byte

    private byte[] data = null;

    public ByteArrayDrawableLoader(byte[] data, ImageOptions imageOptions) {
        this.data = data;
        this.options = imageOptions;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public Drawable call() throws Exception {
        return DrawableFactory.decodeDrawable(this.data, this.options);
    }
}
