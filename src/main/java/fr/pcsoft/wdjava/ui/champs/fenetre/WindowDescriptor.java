package fr.pcsoft.wdjava.ui.champs.fenetre;

/** What is known of a window before it opens: the name of its template. */
public interface WindowDescriptor
{
	/**
	 * The name of the template the window is built on.
	 */
	String getNomGabarit();
}
