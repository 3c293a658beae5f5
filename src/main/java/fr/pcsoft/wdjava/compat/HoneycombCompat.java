/*
 * Honeycomb-level overrides that make real calls where the base class throws or does nothing. They
 * cover finishing on a touch outside, mutable bitmap decoding, view layer types and layout
 * transitions. Tasks are started on the shared thread-pool executor instead of with plain execute.
 */
package fr.pcsoft.wdjava.compat;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.exception.CauseException;

public class HoneycombCompat extends GingerbreadCompat {
	
	public HoneycombCompat() {
	}
	
	@Override
	public void setFinishOnTouchOutside(final Activity activite, final boolean finishOnTouchOutside) {
		activite.setFinishOnTouchOutside(finishOnTouchOutside);
	}
	
	@Override
	public void setInMutable(final BitmapFactory.Options options, final boolean mutable) throws CauseException {
		options.inMutable = mutable;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public <T> void executeTask(final AsyncTask task, final T... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
	
	/**
	 * These values match View.LAYER_TYPE_NONE, SOFTWARE and HARDWARE (0, 1, 2), so they can be
	 * passed to setLayerType.
	 */
	public static final int LAYER_TYPE_NONE = 0;
	public static final int LAYER_TYPE_SOFTWARE = 1;
	public static final int LAYER_TYPE_HARDWARE = 2;
	
	@Override
	public void enableSoftwareLayer(final View view) {
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	@Override
	public void enableHardwareLayer(final View view) {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	
	@Override
	public void setLayerType(final View view, final int layerType, final Paint paint) throws CauseException {
		view.setLayerType(layerType, paint);
	}
	
	@Override
	public int getLayerType(final View view) throws CauseException {
		return view.getLayerType();
	}
	
	@Override
	public void enableLayoutTransition(final ViewGroup container) {
		// A new transition is installed only when none is set, so an existing one is kept and
		// repeated calls change nothing.
		if (container.getLayoutTransition()==null)
			container.setLayoutTransition(new LayoutTransition());
	}
	
	@Override
	public void disableLayoutTransition(final ViewGroup container) {
		// With the transition cleared, later child changes apply without animation.
		container.setLayoutTransition(null);
	}
	
}
