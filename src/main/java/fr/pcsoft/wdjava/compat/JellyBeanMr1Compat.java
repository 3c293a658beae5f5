/*
 * JB MR1 override of the display size: the real size comes from Display.getRealSize, and the
 * non-real size is delegated to the inherited implementation.
 */
package fr.pcsoft.wdjava.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import fr.pcsoft.wdjava.ui.activite.ActivityManager;

public class JellyBeanMr1Compat extends JellyBeanCompat {
	
	public JellyBeanMr1Compat() {
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Point getDisplaySize(final boolean real) {
		
		final Point size;
		
		if (real) {
			
			size = new Point();
			
			final Activity activite = ActivityManager.getCurrentActivity();
		
			// With no current activity the real size is (0, 0), and unlike the parent there is no
			// reflection fallback.
			if (activite!=null) {
			
				final Display d = activite.getWindowManager().getDefaultDisplay();
		
				d.getRealSize(size);
			
			}
			
		}
		else
			size = super.getDisplaySize(real);
		
		return size;
		
	}
	
}
