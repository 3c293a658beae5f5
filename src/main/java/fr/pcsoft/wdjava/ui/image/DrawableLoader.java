package fr.pcsoft.wdjava.ui.image;

import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.task.ResultTask;

public abstract class DrawableLoader extends ResultTask<Drawable> {
    private static final String TAG = decodeString(toDecodeChars(""));
    protected ImageOptions options = DrawableFactory.DEFAULT_OPTIONS; // Options du drawable

    private static String decodeString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "iI\u0004B?".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 0x3f);
        }
        return charArray;
    }

    public abstract String getSource();

    @Override
    protected void prepare() {
        ImageOptions.accessSetHasSize(this.options, true);
        super.prepare();
    }

    public final Drawable loadDrawable()
    {
        Drawable drawable = null;
        try {
            run();
            drawable = getResult();
        } catch (Exception e) {
            DebugChecks.reportException(TAG, e);
        }
        return drawable;
    }

}
