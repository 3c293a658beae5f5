/*
 * Pairs a window's activity with its window so ActivityTransitions gets both in one value;
 * WDActivite builds one after the window has opened.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * A window's activity together with its window.
 */
public class ActivityWrapper
{
	private final Activity activite;
	private final WDFenetre fenetre;

	public ActivityWrapper(Activity activite, WDFenetre fenetre)
	{
		this.activite = activite;
		this.fenetre = fenetre;
	}

	public WDFenetre getFenetre()
	{
		return fenetre;
	}

	public Activity getActivity()
	{
		return activite;
	}
}
