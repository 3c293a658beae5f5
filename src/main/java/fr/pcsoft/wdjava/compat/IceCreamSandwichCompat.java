/*
 * ICS-level overrides for display size, view scroll probing and the action bar home button. For
 * the real size it calls two Display methods by names held in a static array, built once at class
 * load by toChars and then decode. If that reflection fails, it falls back to the size the base
 * class computes from DisplayMetrics.
 */
package fr.pcsoft.wdjava.compat;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

public class IceCreamSandwichCompat extends HoneycombCompat {
	
	// Display method names used through reflection and a debug message, stored encoded
	private static final String[] displayMethodNames = new String[] {
		
		decode(toChars("")),
		decode(toChars("")),
		
		decode(toChars(""))
		};
	
	/**
	 * A one-character string gets that character XORed with 0x4f before decode runs; longer or
	 * empty strings pass unchanged.
	 */
	private static char[] toChars(final String str) {
		
		final char[] dst = str.toCharArray();
		
		if (dst.length == 1)
			dst[0] ^= 0x4f;
		
		return dst;
		
	}
	
	// XOR-decodes the characters in place with a 5-byte repeating key
	private static String decode(final char[] str) {
		
		// The constant is picked by index modulo 5, so index 6 uses the same one as index 1 (34).
		// intern() makes the result share one instance with equal interned strings.
		for (int i=0, len=str.length; len>i; i++)
			str[i] ^= (i%5!=0?(i%5!=1?(i%5!=2?(i%5!=3?79:2):78):34):51);
		
		return new String(str).intern();
		
	}
	
	public IceCreamSandwichCompat() {
	}
	
	@Override
	public Point getDisplaySize(final boolean real) {
		
		Point size = new Point();
		
		// With no current activity, the returned point stays at (0, 0).
		final Activity activite = ActivityManager.getCurrentActivity();
		
		if (activite!=null) {
			
			final Display d = activite.getWindowManager().getDefaultDisplay();
			
			if (real) {
				try {
					// Index 0 gives the width and index 1 the height. A result that is not an
					// Integer makes the cast throw, which sends control to the fallback.
					size.x = ((Integer)Display.class.getMethod(displayMethodNames[0]).invoke(d)).intValue();
					size.y = ((Integer)Display.class.getMethod(displayMethodNames[1]).invoke(d)).intValue();
				}
				catch (Exception e) {
					DebugChecks.logException(displayMethodNames[2], e);
					// Any failure, even after the width was set, replaces the whole point with the
					// base class result, so a half-filled size is never returned.
					size = super.getDisplaySize(real);
				}
			}
			else
				d.getSize(size);
			
		}
		
		return size;
		
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final boolean canScrollVertically(final View view, final int direction) {
		// A negative direction checks scrolling up and a positive one down; final keeps subclasses
		// on this direct View call.
		return view.canScrollVertically(direction);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setHomeButtonEnabled(final Activity activite, final boolean enable) {
		
		// getActionBar can return null, and the call is skipped in that case.
		final ActionBar actionBar = activite.getActionBar();
		
		if (actionBar!=null)
			actionBar.setHomeButtonEnabled(enable);
		
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final boolean canScrollHorizontally(final View view, final int direction) {
		return view.canScrollHorizontally(direction);
	}
	
}
