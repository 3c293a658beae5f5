package fr.pcsoft.wdjava.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress wheel shown while a drawable loads in the background. */
public class TaskProgressBar extends ProgressBar {
    /**
     * The wheel is indeterminate: it shows that work is going on, not how much is done.
     */
    public TaskProgressBar(DrawableLoadTask task, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
