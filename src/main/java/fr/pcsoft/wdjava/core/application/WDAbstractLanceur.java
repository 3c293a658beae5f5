package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.ui.activite.ActivityManager;

/**
 * The launcher activity: it runs init() then run(), which opens the project's first window, and
 * then leaves the stack to that window.
 */
public abstract class WDAbstractLanceur extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Context and current activity are set before init, which may use them.
		WDAppManager.setContext(this);
		ActivityManager.setCurrentActivity(this);
		init();
		run();
		// run has already started the first window. Finishing keeps the launcher out of the back
		// stack.
		finish();
	}

	public abstract void init();

	public abstract void run();
}
