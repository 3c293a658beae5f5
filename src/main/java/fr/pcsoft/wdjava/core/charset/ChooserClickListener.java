package fr.pcsoft.wdjava.core.charset;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The choice of the kind of a file whose type is not known (text, image, audio or video, in the
 * order of the dialog's items): the file is given to the intent with that kind.
 */
public class ChooserClickListener implements DialogInterface.OnClickListener
{
	/**
	 * The dialog's items must be listed in this order, since the index of the chosen item picks
	 * the type here.
	 */
	private static final String[] TYPES = {"text/*", "image/*", "audio/*", "video/*"};

	private final Intent intent;
	private final File fichier;

	public ChooserClickListener(Intent intent, File fichier)
	{
		this.intent = intent;
		this.fichier = fichier;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is that index; one past the last type throws. Only the intent's data and type are
		// set here, and the intent is not started.
		intent.setDataAndType(Uri.fromFile(fichier), TYPES[which]);
		dialog.dismiss();
	}
}
