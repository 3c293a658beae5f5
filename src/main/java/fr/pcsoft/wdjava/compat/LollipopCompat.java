/*
 * Lollipop-level window setup and toolbar icon. configureWindow flattens the activity's decor view
 * by zeroing its elevation and Z and turning off outline clipping.
 */
package fr.pcsoft.wdjava.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Toolbar;

public class LollipopCompat extends JellyBeanMr1Compat {
	
	public LollipopCompat() {
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void configureWindow(final Activity activite) {
		
		final Window window = activite.getWindow();
		
		// A missing window or decor view makes the call do nothing.
		final View decor = window!=null?window.getDecorView():null;
		
		if (decor!=null) {
			removeElevation(decor);
			decor.setClipToOutline(false);
		}
		
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setNavigationIcon(final View toolbar, final Drawable icon) {
		
		// Any view that is not an android.widget.Toolbar is ignored without error.
		if (toolbar instanceof Toolbar)
			((Toolbar)toolbar).setNavigationIcon(icon);
		
	}
	
	// Removes the elevation shadow of the view
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private final void removeElevation(final View vue) {
		
		vue.setElevation(0f);
		// Since Z is elevation plus translationZ, setZ(0) after zeroing elevation also sets
		// translationZ to 0, so no shadow offset remains.
		vue.setZ(0f);
		
	}
	
}
