package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The activity of one window: it takes its window from getFenetre() and opens it on itself.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre fenetre;

	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WDAppManager.setContext(this);
		ActivityManager.setCurrentActivity(this);
		PlatformCompat.getInstance().configureWindow(this);
		fenetre = getFenetre();
		try
		{
			fenetre.ouvrir(this);
		}
		catch (WDException e)
		{
			WDAPIDialogue.erreur(e.getMessage());
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityManager.setCurrentActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		if (fenetre.getActivite() == this)
			fenetre.fermer();
		super.onDestroy();
	}
}
