/*
 * Loader whose call loads a drawable from the stored path with the given options through
 * DrawableFactory.loadDrawable; that path is also what getSource reports, for example to
 * DrawableLoadTask.getSource.
 */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.drawable.Drawable;

public class PathDrawableLoader extends DrawableLoader { // Classe pour charger un Drawable depuis un chemin

    private String path = null;

    public PathDrawableLoader(String pathImage, ImageOptions imageOptions) {
        this.path = pathImage;
        this.options = imageOptions;
    }

    @Override
    public String getSource() {
        return this.path;
    }

    @Override
    public Drawable call() throws Exception
    {
        return DrawableFactory.loadDrawable(this.path, this.options);
    }
}
