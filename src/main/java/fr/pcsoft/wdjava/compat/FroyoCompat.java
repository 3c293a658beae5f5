/*
 * Froyo-level overrides that call the platform directly for the external cache directory, the
 * camcorder profile of a recorder and the web plugin state.
 */
package fr.pcsoft.wdjava.compat;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.webkit.WebSettings;

import java.io.File;

public class FroyoCompat extends EclairCompat {
	
	public FroyoCompat() {
	}

	@Override
	public File getExternalCacheDir(final Context context) {
		return context.getExternalCacheDir();
	}
	
	@Override
	public void configureRecorder(final MediaRecorder recorder, final boolean videoEnable) {
		// Video recording gets the high-quality camcorder profile and audio-only recording the low
		// one. The profile replaces the separate format and encoder calls made by the base class.
		recorder.setProfile(CamcorderProfile.get(videoEnable?CamcorderProfile.QUALITY_HIGH:CamcorderProfile.QUALITY_LOW));
	}
	
	@Override
	public void setPluginEnabled(final WebSettings settings, final boolean enable) {
		settings.setPluginState(enable?WebSettings.PluginState.ON:WebSettings.PluginState.OFF);
	}

}
