/*
 * STAND-IN: stands in for Google Play services' GooglePlayServicesUtil, which the package
 * registries here do not serve. It answers from whether the package com.google.android.gms is
 * installed (and enabled) on the device, as the PackageManager reports it.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil
{
	public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	private GooglePlayServicesUtil()
	{
	}

	public static int isGooglePlayServicesAvailable(Context context)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
			// Only presence and the enabled flag count here. Play services also reports outdated
			// or invalid installs.
			return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static String getErrorString(int errorCode)
	{
		switch (errorCode)
		{
			case ConnectionResult.SUCCESS:
				return "SUCCESS";
			case ConnectionResult.SERVICE_MISSING:
				return "SERVICE_MISSING";
			case ConnectionResult.SERVICE_DISABLED:
				return "SERVICE_DISABLED";
			default:
				return "UNKNOWN_ERROR_CODE";
		}
	}

	/** A missing or disabled Google Play services can be installed or enabled by the user. */
	public static boolean isUserRecoverableError(int errorCode)
	{
		return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_DISABLED;
	}
}
