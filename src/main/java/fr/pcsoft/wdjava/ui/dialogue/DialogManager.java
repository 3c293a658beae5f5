package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.ActivityManager;

/**
 * Shows the runtime's dialogs over the current activity.
 */
public class DialogManager
{
	/**
	 * One shared instance, created with the class.
	 */
	private static final DialogManager instance = new DialogManager();

	public static DialogManager getInstance()
	{
		return instance;
	}

	/** Shows an error dialog with the message; false when there is no activity to show it on. */
	public boolean showErrorDialog(int code, String message)
	{
		Activity activite = ActivityManager.getCurrentActivity();
		if (activite == null)
			return false;
		// Needs a live activity, hence the check above. OK only closes the dialog.
		new AlertDialog.Builder(activite)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
		return true;
	}
}
