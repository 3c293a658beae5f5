package fr.pcsoft.wdjava.core.charset;

import android.content.DialogInterface;

/**
 * Ends the modal wait of a dialog, whose id is the first slot of the array, when it is dismissed.
 */
public class DismissListener implements DialogInterface.OnDismissListener
{
	private final int[] retour;

	public DismissListener(int[] retour)
	{
		this.retour = retour;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The slot is read only at dismissal, so it can be filled after the listener is made.
		ModalWaiter.release(retour[0]);
	}
}
