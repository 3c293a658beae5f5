/*
 * Runs a DrawableLoader on an AsyncTask background thread and can show a ProgressBar while it
 * works. startLoad creates the bar if asked and hands the task to PlatformCompat for execution.
 * onPreExecute then attaches the bar through the subclass's addProgressView when it has no parent,
 * and calls onProgressShown. doInBackground runs the loader and returns its drawable or null. Both
 * onPostExecute and onCancelled call reset, which drops the loader and detaches the bar, so
 * getSource returns null afterwards.
 */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.utils.GraphicsUtils;

public abstract class DrawableLoadTask extends AsyncTask<Object, Void, Drawable> {

    protected abstract void addProgressView(ProgressBar view);

    protected abstract void onProgressShown(ProgressBar view);

    /**
     * Tag passed to DebugChecks.reportException when the loader's getResult fails.
     */
    private static final String TAG = decodeString(toDecodeChars(""));

    private ProgressBar progressBar = null;
    private DrawableLoader loader = null;

    public DrawableLoadTask(DrawableLoader loader) {
        this.loader = loader;
    }

    private final void showProgress() {
        if (this.progressBar != null) {
            if (this.progressBar.getParent() == null) {
                addProgressView(this.progressBar);
            }
            onProgressShown(this.progressBar);
        }
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "lz`m\t".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 9);
        }
        return charArray;
    }

    @Override
    protected Drawable doInBackground(Object... params) {
        // Returns null when reset has already cleared the loader. Only getResult is guarded: a
        // failure there is reported and yields null, while an exception from run leaves the
        // method.
        try {
            Drawable drawable = null;
            if (this.loader != null) {
                this.loader.run();
                try {
                    drawable = this.loader.getResult();
                } catch (Exception e) {
                    DebugChecks.reportException(TAG, e);
                }
            }
            return drawable;
        } catch (Exception e2) {
            throw e2;
        }
    }

    public final String getSource() {
        return this.loader != null ? this.loader.getSource() : null;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        reset();
    }

    public final void startLoad(boolean showProgress) {
        // A bar is built only when showProgress is set and none exists yet, with 5 dp padding on
        // every side. Without one, showProgress in onPreExecute does nothing.
        if (showProgress && this.progressBar == null) {
            this.progressBar = new TaskProgressBar(this, ActivityHelper.getContext(), null, android.R.attr.progressBarStyle);
            int padding = GraphicsUtils.dpToPx(5);
            this.progressBar.setPadding(padding, padding, padding, padding);
        }
        PlatformCompat.getInstance().executeTask(this, new Object[0]);
    }

    /**
     * Detaches the bar at once instead of waiting for onCancelled. cancel(true) may interrupt a
     * running background thread, and removeProgressView tolerates being called again from reset.
     */
    public final void cancelLoad() {
        removeProgressView();
        cancel(true);
    }

    public final void removeProgressView() {
        if (!(this.progressBar == null || this.progressBar.getParent() == null)) {
            ((ViewGroup) this.progressBar.getParent()).removeView(this.progressBar);
        }
        this.progressBar = null;
    }

    public final void refreshProgress() {
        if (this.progressBar != null) {
            onProgressShown(this.progressBar);
        }
    }

    protected void reset() {
        this.loader = null;
        removeProgressView();
    }

    @Override
    protected void onCancelled() {
        reset();
    }

    @Override
    protected void onPreExecute() {
        showProgress();
    }
}
