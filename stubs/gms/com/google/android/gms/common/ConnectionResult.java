/*
 * STAND-IN: stands in for Google Play services' ConnectionResult, which the package registries
 * here do not serve. Only the result codes that GooglePlayServicesUtil (the stand-in beside it)
 * gives are kept, with Google Play services' own values.
 */
package com.google.android.gms.common;

public final class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_DISABLED = 3;

	/**
	 * Unlike the library class, which has public constructors, this stub cannot be instantiated.
	 */
	private ConnectionResult()
	{
	}
}
