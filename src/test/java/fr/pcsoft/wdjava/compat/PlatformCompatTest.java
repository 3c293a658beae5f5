/*
 * Checks which PlatformCompat instance is picked for the Robolectric SDK: it must be a
 * LollipopCompat. The instance is tested on display sizes, scroll ability and window setup on a
 * real activity. It must also configure a MediaRecorder from camcorder profiles registered through
 * Robolectric's shadows. The first test sets the app context and the current activity before it
 * asks for the instance.
 */
package fr.pcsoft.wdjava.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest
{
	@Test
	public void runningSdkGetsTheNewestHelpers() throws Exception
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.setCurrentActivity(a);
		PlatformCompat p = PlatformCompat.getInstance();
		assertTrue(p instanceof LollipopCompat);

		// false gives the usable size and true the real size, which must be no smaller in either
		// dimension.
		Point taille = p.getDisplaySize(false);
		assertTrue(taille.x > 0 && taille.y > 0);
		Point reelle = p.getDisplaySize(true);
		assertTrue(reelle.x >= taille.x && reelle.y >= taille.y);

		View v = new View(a);
		// A fresh view with no content cannot scroll, and direction 1 is downward.
		assertFalse(p.canScrollVertically(v, 1));

		// Elevation is set to 4 first, so a 0 read afterwards proves that configureWindow reset
		// it.
		a.getWindow().getDecorView().setElevation(4f);
		p.configureWindow(a);
		assertEquals(0f, a.getWindow().getDecorView().getElevation(), 0);
	}

	@Test
	public void aRecorderWithVideoTakesTheHighQualityProfile()
	{
		// Registers one back-facing camera at id 0 with LOW and HIGH profiles that differ only in
		// frame rate (15 and 30), so the rate read back tells which profile the recorder got.
		Camera.CameraInfo dos = new Camera.CameraInfo();
		dos.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, dos);
		for (int qualite : new int[]{CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH})
			ShadowCamcorderProfile.addProfile(0, qualite, ShadowCamcorderProfile.createProfile(0, qualite, MediaRecorder.OutputFormat.MPEG_4,
					MediaRecorder.VideoEncoder.H264, 1000, qualite == CamcorderProfile.QUALITY_HIGH ? 30 : 15, 640, 480,
					MediaRecorder.AudioEncoder.AAC, 1000, 8000, 1));
		MediaRecorder enregistreur = new MediaRecorder();
		PlatformCompat.getInstance().configureRecorder(enregistreur, true);
		// A frame rate of 30 identifies the HIGH profile, which is chosen when true asks for
		// video.
		assertEquals(30, Shadows.shadowOf(enregistreur).getVideoFrameRate());
	}
}
