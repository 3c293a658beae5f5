package com.pritetec.sgl_my_empire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;
import standin.GameServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;

/**
 * Test helper: runs the app from its launcher as the device would, follows the windows it opens,
 * and reads or saves what they show.
 */
public final class Ecrans
{
	private Ecrans()
	{
	}

	/** Starts the game server stand-in on this machine. */
	public static HttpsServer demarrerServeur() throws Exception
	{
		// The path is relative to the directory the tests run from.
		return GameServerStandIn.start(Paths.get("stubs/data/game.txt"));
	}

	/** Runs the launcher and gives the window activity that it opened. */
	public static Activity lancer()
	{
		// The launcher only starts the window, so the window opened by the launcher is what gets
		// returned.
		return suivre(Robolectric.buildActivity(GWDPSGL_My_Empire.WDLanceur.class).setup().get());
	}

	/** Builds the activity that the given one started last. */
	public static Activity suivre(Activity depuis)
	{
		// getNextStartedActivity removes the intent, so a second call sees the activity started
		// after it.
		Intent intent = shadowOf(depuis).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("Aucune fenêtre ouverte depuis " + depuis.getClass().getName());
		try
		{
			Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The intent is passed on so that the window receives its parameters.
			return Robolectric.buildActivity(classe, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The texts of the views under a view, in order, visible ones only. */
	public static List<String> textes(View v)
	{
		List<String> textes = new ArrayList<>();
		// A hidden view hides its whole subtree, unlike the search in AppRunner.
		if (v.getVisibility() != View.VISIBLE)
			return textes;
		if (v instanceof TextView)
			textes.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				textes.addAll(textes(((ViewGroup) v).getChildAt(i)));
		return textes;
	}

	/** The message of the dialog shown last, or null. */
	public static String dernierMessage()
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// This is null when no dialog has been shown.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Saves a picture of the activity's screen as target/screens/NAME.png. */
	public static File enregistrer(Activity activite, String nom) throws IOException
	{
		View ecran = activite.getWindow().getDecorView();
		// A bitmap of at least 1×1 is used, since a view not yet laid out has a size of 0.
		Bitmap image = Bitmap.createBitmap(Math.max(ecran.getWidth(), 1), Math.max(ecran.getHeight(), 1), Bitmap.Config.ARGB_8888);
		ecran.draw(new Canvas(image));
		File fichier = new File("target/screens/" + nom + ".png");
		// The folder is created on first use.
		fichier.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(fichier))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return fichier;
	}
}
