/*
 * Shows an alert dialog with the message, an icon and an OK button that only closes it, over the
 * current activity; erreur and info differ only in their icon.
 */
package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.ActivityManager;

/**
 * Message boxes, shown over the current activity.
 */
public class WDAPIDialogue
{
	public static void erreur(String message)
	{
		afficher(message, android.R.drawable.ic_dialog_alert);
	}

	public static void info(String message)
	{
		afficher(message, android.R.drawable.ic_dialog_info);
	}

	private static void afficher(String message, int icone)
	{
		new AlertDialog.Builder(ActivityManager.getCurrentActivity())
			.setIcon(icone)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
