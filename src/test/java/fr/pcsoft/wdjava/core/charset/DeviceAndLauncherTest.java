package fr.pcsoft.wdjava.core.charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.ConnectionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.exception.CodedException;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndLauncherTest
{
	@Before
	public void contexte()
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		// No current activity here, so a failed Play services check throws instead of showing a
		// dialog, until a test sets one.
		ActivityManager.setCurrentActivity(null);
	}

	@Test
	public void deviceInformation()
	{
		assertTrue(WDDirectories.isApiLevelAtLeast(AndroidVersion.LOLLIPOP));
		// Robolectric's default screen is phone-sized.
		assertFalse(WDDirectories.isTablet());
	}

	@Test
	public void playServicesMissingIsReportedOrShown() throws Exception
	{
		// Without the Play services package, the check throws with SERVICE_MISSING as its code.
		CodedException e = assertThrows(CodedException.class, WDDirectories::checkPlayServices);
		assertEquals(ConnectionResult.SERVICE_MISSING, e.getCode());

		ActivityManager.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// With a current activity, the same failure shows a dialog instead of throwing.
		WDDirectories.checkPlayServices();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void playServicesInstalledPasses() throws Exception
	{
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// Installing a package under the Play services name is enough for the check to pass.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		WDDirectories.checkPlayServices();
	}

	@Test
	public void openingOrSharingMissingOrPrivateFilesFails() throws IOException
	{
		// A bare name that is neither an existing file nor an address cannot be opened.
		assertThrows(CodedException.class, () -> ActivityLauncher.openUri("absent.txt"));
		assertThrows(WDFileException.class, () -> ActivityLauncher.shareFiles(new WDEntier(1), new WDChaineU("/absent/a.txt")));
		File prive = new File(WDAppManager.getFilesDirectory(), "prive.txt");
		new FileOutputStream(prive).close();
		assertTrue(WDAppManager.isInternalFile(prive));
		// A file in the app's own files directory is refused for sharing even though it exists.
		assertThrows(WDFileException.class, () -> ActivityLauncher.shareFiles(new WDEntier(1), new WDChaineU(prive.getPath())));
		assertThrows(WDException.class, () -> ActivityLauncher.shareFiles(new WDEntier(7), new WDChaineU("x")));
	}
}
