package fr.pcsoft.wdjava.ui.champs;

/**
 * A control that the user types text into, as its input handlers (ui/input) see it.
 */
public interface TextControl
{
	/** The text that the control shows, before the change being handled. */
	String getTexteAffiche();

	int getDebutSelection();

	int getFinSelection();

	/** Sets the control's value without changing the text it shows. */
	void modifValeurInterne(String valeur);

	/** True when a complete entry moves the focus to the next control. */
	boolean isFinSaisieAutomatique();

	void selectionnerTout();

	/** True when a zero value shows as an empty field. */
	boolean isMiseABlancSiZero();
}
