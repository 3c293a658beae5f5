/*
 * Eclair-level overrides of the compatibility chain. They return the real multi-touch pointer
 * count and build drawables with their Resources. They also start and stop foreground services by
 * calling Service directly, where the base class uses reflection and posts the notification
 * itself.
 */
package fr.pcsoft.wdjava.compat;

import android.app.Notification;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class EclairCompat extends PlatformCompat {
	
	public EclairCompat() {
	}
	
	@Override
	public int getPointerCount(final MotionEvent event) {
		return event.getPointerCount();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public Drawable newDrawable(final Drawable.ConstantState drawable, final Resources res) {
		return drawable.newDrawable(res);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void stopForeground(Service service, int id) {
		// A negative id calls stopForeground(false), which keeps the notification; an id of 0 or
		// more, e.g. 3, calls stopForeground(true) and removes it.
		service.stopForeground(id>=0);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void startForeground(Service service, int id, Notification notification) {
		service.startForeground(id, notification);
	}
	
}
