package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.animation.ActivityTransitions;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.theme.ThemeHelper;

/**
 * The activity of one window: it takes its window from getFenetre(), gives itself the window's
 * theme (ThemeHelper) and transition (ActivityTransitions), and opens the window on itself.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre fenetre;

	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		fenetre = getFenetre();
		// The context is set before the theme and the window use it.
		WDAppManager.setContext(this);
		// Android takes a theme only before the activity's content is made, so this must come
		// before super.onCreate.
		ThemeHelper.applyTheme(this, fenetre);
		super.onCreate(savedInstanceState);
		ActivityManager.setCurrentActivity(this);
		PlatformCompat.getInstance().configureWindow(this);
		try
		{
			fenetre.ouvrir(this);
		}
		catch (WDException e)
		{
			// The activity stays open with whatever the window built, and the transition below
			// still runs.
			WDAPIDialogue.erreur(e.getMessage());
		}
		ActivityTransitions.applyActivityTransition(new ActivityWrapper(this, fenetre), fenetre.getAnimationFenetre());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Coming back to a window below makes its activity the current one again.
		ActivityManager.setCurrentActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up arrow that WDFenetre.ouvrir enables from the action bar's left button.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Closing the window plays the closing transition that its opening prepared. */
	@Override
	public void finish()
	{
		super.finish();
		// Listeners hear of the finish only after the activity is marked as finishing.
		fenetre.finActivite(this);
	}

	@Override
	protected void onDestroy()
	{
		// The window may since have been opened on another activity. It is closed only when this
		// activity still holds it.
		if (fenetre.getActivite() == this)
			fenetre.fermer();
		super.onDestroy();
	}
}
