/*
 * Gingerbread-level override that reports the application's native library directory instead of
 * throwing.
 */
package fr.pcsoft.wdjava.compat;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.exception.CauseException;

public class GingerbreadCompat extends FroyoCompat {
	
	public GingerbreadCompat() {
	}
	
	@Override
	public String getNativeLibraryDir() throws CauseException {
		final ApplicationInfo info = WDAppManager.getContext().getApplicationInfo();
		// A null ApplicationInfo yields an empty string rather than an exception.
		return info!=null?info.nativeLibraryDir:"";
	}
	
}
