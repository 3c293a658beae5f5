package fr.pcsoft.wdjava.ui;

/**
 * A control as the runtime's errors and code context see it.
 */
public interface UIContext
{
	/**
	 * In ChampBase, this does nothing until the control's view is built.
	 */
	void prendreFocus();

	String _getNom();

	<T> T checkType(Class<T> classe);
}
