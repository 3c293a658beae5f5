/*
 * Screen density figures from the system display metrics; dpToPx hands on to GraphicsUtils.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.content.res.Resources;

public class ScreenUtils
{
	public static int getDpi()
	{
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}

	public static int dpToPx(int dp)
	{
		return GraphicsUtils.dpToPx(dp);
	}
}
