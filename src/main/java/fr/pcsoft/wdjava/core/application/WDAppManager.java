package fr.pcsoft.wdjava.core.application;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;

/**
 * Holds the application's context for the runtime.
 */
public class WDAppManager
{
	private static Context contexte;

	public static void setContext(Context context)
	{
		// The application context, not the activity, so keeping it statically holds no activity
		// alive.
		contexte = context.getApplicationContext();
	}

	public static Context getContext()
	{
		// null until a launcher calls setContext.
		return contexte;
	}

	public static Resources getResources()
	{
		return contexte.getResources();
	}

	public static AssetManager getAssets()
	{
		return contexte.getAssets();
	}

	public static ContentResolver getContentResolver()
	{
		return contexte.getContentResolver();
	}

	public static ApplicationInfo getAppInfo()
	{
		return contexte.getApplicationInfo();
	}

	/** The app's private files folder. */
	public static File getFilesDirectory()
	{
		return contexte.getFilesDir();
	}

	/** The app's private data folder, which holds the files folder. */
	public static File getDataDirectory()
	{
		return new File(getAppInfo().dataDir);
	}

	/** The folder that the app's package was installed in. */
	public static File getInstallDirectory()
	{
		// The folder that holds the package file.
		return new File(getAppInfo().sourceDir).getParentFile();
	}

	/** True when the file lies in the app's private data folder, which other apps cannot read. */
	public static boolean isInternalFile(File fichier)
	{
		try
		{
			// Canonical paths resolve ".." and links. The added separator keeps a sibling whose
			// name begins the same way outside, and the data folder itself gives false.
			return fichier.getCanonicalPath().startsWith(getDataDirectory().getCanonicalPath() + File.separator);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
}
