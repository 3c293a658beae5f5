package fr.pcsoft.wdjava.ui.utils;

import android.view.View;

public class ViewUtils
{
	/** The view's width, once laid out, else the width its layout asks for. */
	public static int getViewWidth(View vue)
	{
		// Before layout, the width comes from the layout params. This can be MATCH_PARENT or
		// WRAP_CONTENT, both negative.
		return vue.getWidth() > 0 || vue.getLayoutParams() == null ? vue.getWidth() : vue.getLayoutParams().width;
	}

	public static int getViewHeight(View vue)
	{
		// The same rule as getViewWidth, for the height.
		return vue.getHeight() > 0 || vue.getLayoutParams() == null ? vue.getHeight() : vue.getLayoutParams().height;
	}
}
