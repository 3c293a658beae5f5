package fr.pcsoft.wdjava.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.file.FileUtils;

/**
 * Reads bitmaps from a design path (a registered resource or a file) or from bytes, with the
 * options' sample size and effects; bitmaps read as they are stay in a cache by path.
 */
public class ImageManager {
    /**
     * One shared instance: loadBitmap and decodeBitmap are static, and they reach the cache
     * through it.
     */
    private static final ImageManager instance = new ImageManager();

    /**
     * The cache limit is an eighth of the heap limit, clamped to int range. For example, a 512 MB
     * heap gives 64 MB.
     */
    private final ImageCache cache = new ImageCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));

    public static ImageManager getInstance() {
        return instance;
    }

    /** The image at this path has changed: the next read takes it anew. */
    public void refreshImage(String chemin, int a, int b) {
        // Only as-is reads are cached, so removing the path is enough for the next read to take
        // the image anew.
        cache.remove(chemin);
    }

    public static Bitmap loadBitmap(String chemin, ImageOptions options, Context contexte) {
        // A read with a sample size or effects depends on its options, so it neither comes from
        // the cache nor goes into it.
        boolean asIs = !options.needsTransform();
        Bitmap bitmap = asIs ? instance.cache.get(chemin) : null;
        if (bitmap != null)
            return bitmap;
        // A registered id above 0 reads the app resource; otherwise the path is read as a file.
        final int id = ResourceCache.getRegisteredId(chemin);
        final String fichier = FileUtils.getFile(chemin).getPath();
        // The decoder may run twice, once for the bounds and once for the pixels, so it reopens
        // its source each time.
        bitmap = decode(options, o -> id > 0 ? BitmapFactory.decodeResource(contexte.getResources(), id, o) : readFile(fichier, o));
        if (asIs && bitmap != null)
            instance.cache.put(chemin, bitmap);
        return bitmap;
    }

    public static Bitmap decodeBitmap(byte[] donnees, ImageOptions options) {
        return decode(options, o -> BitmapFactory.decodeByteArray(donnees, 0, donnees.length, o));
    }

    private static Bitmap readFile(String fichier, ImageOptions options) {
        try (InputStream in = new MarkBufferedInputStream(new FileInputStream(fichier))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable file gives null, like a bitmap that cannot be decoded.
            return null;
        }
    }

    /** Reads the bounds first when a size is asked, to read no more pixels than it needs. */
    private static Bitmap decode(ImageOptions options, Function<ImageOptions, Bitmap> decodeur) {
        // The work happens on a copy, so the caller's options keep their own bounds flag and
        // sample size.
        ImageOptions o = options.copy();
        if (ImageOptions.accessHasValidSize(o)) {
            // This pass returns no bitmap; it only fills the options with the image's size.
            o.inJustDecodeBounds = true;
            decodeur.apply(o);
            // The flag must be cleared before the second pass, or that pass would also return no
            // bitmap.
            o.inJustDecodeBounds = false;
            o.computeSampleSize();
        }
        return o.applyEffects(decodeur.apply(o));
    }
}
