/*
 * Runnable posted by FocusError.restoreFocus; run gives focus to the stored control, and the
 * stored FocusError is only kept as a field.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.ui.UIContext;

class FocusTask implements Runnable
{
	final FocusError focusError;
	final UIContext control;

	FocusTask(final FocusError focusError, final UIContext control)
	{

		this.focusError = focusError;
		this.control = control;
	}



	@Override
	public void run()
	{
		control.prendreFocus();
	}

}
