/*
 * Base of a chain of per-Android-version subclasses, each extending the previous level.
 * getInstance picks the newest subclass the running SDK supports and caches it, and callers reach
 * every version-dependent feature through that object. The base holds the oldest-platform
 * behaviour: no-ops, fixed defaults, exceptions carrying the needed version, or reflection on
 * names taken from a static array decoded at class load. Subclasses override only what their level
 * adds, so a call runs the nearest ancestor's implementation.
 */
package fr.pcsoft.wdjava.compat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.core.charset.WDDirectories;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.exception.CauseException;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

import java.io.File;
import java.lang.reflect.Field;

public class PlatformCompat {
	
	// Names used for reflection and debug messages, stored encoded
	private static final String[] reflectionNames = new String[] {
		
		decode(toChars("")),
		decode(toChars("")),
		
		decode(toChars("")),
		
		decode(toChars("")),
		
		decode(toChars("")),
		
		decode(toChars("")),
		decode(toChars(""))
		};
	
	/**
	 * A one-character string gets that character XORed with 0xb first; longer or empty strings
	 * pass unchanged.
	 */
	private static char[] toChars(final String str) {
		
		final char[] dst = str.toCharArray();
		
		if (dst.length == 1)
			dst[0] ^= 0xb;
		
		return dst;
		
	}
	
	// XOR-decodes the characters in place with a 5-byte repeating key
	private static String decode(final char[] str) {
		
		// The constant is chosen by index modulo 5, so index 7 uses the same one as index 2 (9).
		// The modified array is then interned as a String.
		for (int i=0, len=str.length; len>i; i++)
			str[i] ^= (i%5!=0?(i%5!=1?(i%5!=3?(i%5!=2?11:9):62):14):27);
		
		return new String(str).intern();
		
	}
	
	protected PlatformCompat() {
	}
	
	/**
	 * Set lazily by getInstance and never reset; the null check is not synchronised.
	 */
	private static PlatformCompat instance = null;
	
	public static final PlatformCompat getInstance() {
		
		if (PlatformCompat.instance==null) {
			final int versionSDK = WDDirectories.getSdkVersion();
			// The tests run newest first and the first threshold met wins. For example, an SDK at
			// or above JELLY_BEAN_MR1 but below LOLLIPOP gets JellyBeanMr1Compat, and anything
			// below ECLAIR gets this base class.
			if (versionSDK >= AndroidVersion.LOLLIPOP.getNumero())
				PlatformCompat.instance = new LollipopCompat();
			else if (versionSDK >= AndroidVersion.JELLY_BEAN_MR1.getNumero())
				PlatformCompat.instance = new JellyBeanMr1Compat();
			else if (versionSDK >= AndroidVersion.JELLY_BEAN.getNumero())
				PlatformCompat.instance = new JellyBeanCompat();
			else if (versionSDK >= AndroidVersion.ICE_CREAM_SANDWICH.getNumero())
				PlatformCompat.instance = new IceCreamSandwichCompat();
			else if (versionSDK >= AndroidVersion.HONEYCOMB.getNumero())
				PlatformCompat.instance = new HoneycombCompat();
			else if (versionSDK >= AndroidVersion.GINGERBREAD.getNumero())
				PlatformCompat.instance = new GingerbreadCompat();
			else if (versionSDK >= AndroidVersion.FROYO.getNumero())
				PlatformCompat.instance = new FroyoCompat();
			else if (versionSDK >= AndroidVersion.ECLAIR.getNumero())
				PlatformCompat.instance = new EclairCompat();
			else
				PlatformCompat.instance = new PlatformCompat();
		}
		
		return PlatformCompat.instance;
		
	}
	
	public File getExternalCacheDir(final Context context) {
		// Before Froyo there is no external cache directory, so callers receive null.
		return null;
	}
	
	public String getNativeLibraryDir() throws CauseException {
		// The exception carries the minimum version the feature needs, here Gingerbread.
		throw new CauseException(AndroidVersion.GINGERBREAD);
	}
	
	public void configureWindow(final Activity activite) {
	}
	
	public void setFinishOnTouchOutside(final Activity activite, final boolean finishOnTouchOutside) {
	}
	
	public int getPointerCount(final MotionEvent event) {
		// Single-touch fallback: every event counts as one pointer.
		return 1;
	}
	
	public void stopForeground(final Service service, final int id) {
		
		try {
			// Calls a one-boolean Service method looked up by name, passing false. Any lookup or
			// invocation failure is logged and returns early, so the notification is not
			// cancelled.
			Service.class.getMethod(reflectionNames[2], boolean.class).invoke(service, false);
		}
		catch (Exception e) {
			DebugChecks.logException(reflectionNames[4], e);
			return;
		}
		
		// The service name passed to getSystemService also comes from the array; a null manager
		// skips the cancel.
		final NotificationManager nm = (NotificationManager)WDAppManager.getContext().getSystemService(reflectionNames[3]);
		
		if (nm != null) {
			nm.cancel(id);
		}
		
	}
	
	public void startForeground(final Service service, final int id, final Notification notification) {
		
		try {
			// Same reflected call with true; on failure the method returns before any notification
			// is posted.
			Service.class.getMethod(reflectionNames[2], boolean.class).invoke(service, true);
		}
		catch (Exception e) {
			DebugChecks.logException(reflectionNames[4], e);
			return;
		}
		
		final NotificationManager nm = (NotificationManager)WDAppManager.getContext().getSystemService(reflectionNames[3]);
		
		if (nm != null) {
			
			// FLAG_NO_CLEAR stops a clear-all action from removing the notification.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			nm.notify(id, notification);
			
		}
		
	}
	
	public void setInMutable(final BitmapFactory.Options options, final boolean mutable) throws CauseException {
		// Mutable decoding needs Honeycomb; the exception names that version.
		throw new CauseException(AndroidVersion.HONEYCOMB);
	}
	
	public void configureRecorder(final MediaRecorder recorder, final boolean videoEnable) {
		
		// Without camcorder profiles the recorder gets the default format and encoders.
		// MediaRecorder requires the encoders to be set after the output format, so this order
		// matters. The video encoder is set even when videoEnable is false.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
		
	}
	
	public <T> void executeTask(final AsyncTask task, final T... params) {
		// Uses plain execute; HoneycombCompat replaces it with the thread-pool executor.
		task.execute(params);
	}
	
	public boolean canScrollVertically(final View view, final int direction) {
		// Without the View API, no scrolling is reported in either direction.
		return false;
	}
	
	public boolean canScrollHorizontally(final View view, final int direction) {
		return false;
	}
	
	public void setNavigationIcon(final View toolbar, final Drawable icon) {
	}
	
	public void setHomeButtonEnabled(final Activity activite, final boolean enable) {
	}
	
	public void enableSoftwareLayer(final View view) {
	}
	
	public void enableLayoutTransition(final ViewGroup container) {
	}
	
	public void disableLayoutTransition(final ViewGroup container) {
	}
	
	public void enableHardwareLayer(final View view) {
	}
	
	public void setLayerType(final View view, final int layerType, final Paint paint) throws CauseException {
		throw new CauseException(AndroidVersion.HONEYCOMB);
	}
	
	public int getLayerType(final View view) throws CauseException {
		throw new CauseException(AndroidVersion.HONEYCOMB);
	}
	
	public Point getDisplaySize(final boolean real) {
		
		final Point size = new Point();
		
		final Activity activite = ActivityManager.getCurrentActivity();
		
		// real is ignored here: the size comes from DisplayMetrics width and height, and stays (0,
		// 0) with no activity.
		if (activite!=null) {
			final DisplayMetrics metrics = new DisplayMetrics();
			activite.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			size.x = metrics.widthPixels;
			size.y = metrics.heightPixels;
		}
		
		return size;
		
	}
	
	public Drawable newDrawable(final Drawable.ConstantState drawable, final Resources res) {
		// The Resources argument is ignored, so the drawable is created without them.
		return drawable.newDrawable();
	}
	
	public void setPluginEnabled(final WebSettings settings, final boolean enable) {
		try {
			// Looks up a one-boolean WebSettings method by its name and passes enable; failures
			// are only logged.
			WebSettings.class.getMethod(reflectionNames[5], boolean.class).invoke(settings, enable);
		}
		catch (Exception e) {
			DebugChecks.logException(reflectionNames[6], e);
		}
	}
	
	public Drawable getSeekBarThumb(final SeekBar seekBar) {
		
		Drawable thumb = null;
		try {
			// Reads the private thumb field of AbsSeekBar
			final Field mThumb = AbsSeekBar.class.getDeclaredField(reflectionNames[0]);
			// Needed to read a non-public field; without it, get throws IllegalAccessException.
			mThumb.setAccessible(true);
			thumb = (Drawable)mThumb.get(seekBar);
		}
		catch (Exception e) {
			DebugChecks.logException(reflectionNames[1], e);
		}
		// Stays null if the field lookup, access or cast fails; the error is logged and not
		// rethrown.
		return thumb;
		
	}
	
}
