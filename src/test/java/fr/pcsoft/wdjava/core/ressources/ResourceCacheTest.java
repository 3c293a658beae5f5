/*
 * Checks ResourceCache's lookup of registered resource ids by full path or by bare file name. It
 * also checks the conversion of a network address or an existing local file into a Uri.
 */
package fr.pcsoft.wdjava.core.ressources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.WDAppManager;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest
{
	@Test
	public void registeredResourcesAreFoundByPathOrFileName()
	{
		ResourceCache.registerResource("C:\\MES PROJETS\\IMG\\LOGO.PNG?E5_3NP_8_8_8_8", 0x7f010001, "");
		ResourceCache.registerResource("C:\\MES PROJETS\\IMG\\Ciel.png", 0x7f010002, "");
		// The match ignores case and includes the part after '?'.
		assertEquals(0x7f010001, ResourceCache.getRegisteredId("c:\\Mes Projets\\img\\Logo.png?E5_3NP_8_8_8_8"));
		// A bare file name, in any case, finds the resource registered under a full path.
		assertEquals(0x7f010002, ResourceCache.getRegisteredId("ciel.PNG"));
		// A different directory before the same name does not match, and -1 means not found.
		assertEquals(-1, ResourceCache.getRegisteredId("C:\\Autre\\Ciel.png"));
		assertEquals(-1, ResourceCache.getRegisteredId("absent.png"));
	}

	@Test
	public void uriOfANetworkAddressOrAFile() throws IOException
	{
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		// An https address comes back parsed unchanged.
		assertEquals(Uri.parse("https://example.org/a.png"), ResourceCache.getResourceUri("https://example.org/a.png"));
		File f = new File(WDAppManager.getFilesDirectory(), "u.txt");
		new FileOutputStream(f).close();
		assertEquals(Uri.fromFile(f), ResourceCache.getResourceUri(f.getPath()));
		// A path to a file that does not exist gives null.
		assertNull(ResourceCache.getResourceUri(new File(WDAppManager.getFilesDirectory(), "non.txt").getPath()));
	}
}
