package fr.pcsoft.wdjava.core.context;

import java.util.ArrayDeque;
import java.util.Deque;

import fr.pcsoft.wdjava.ui.UIContext;

/**
 * The code being run: each event code that starts is entered (debut) with its event number and
 * its control, and left (fin) when it ends; inner codes stack over outer ones.
 */
public class WDAppelContexte
{
	/**
	 * A single context for the whole process, so every method is synchronized.
	 */
	private static final WDAppelContexte contexte = new WDAppelContexte();

	private static final class Appel
	{
		final int evenement;
		final UIContext controle;

		Appel(int evenement, UIContext controle)
		{
			this.evenement = evenement;
			this.controle = controle;
		}
	}

	/**
	 * push and peek both work at the head, so peek gives the innermost code.
	 */
	private final Deque<Appel> appels = new ArrayDeque<>();

	public static WDAppelContexte getContexte()
	{
		return contexte;
	}

	public synchronized void debut(int evenement, UIContext controle)
	{
		appels.push(new Appel(evenement, controle));
	}

	public synchronized void fin()
	{
		// Each debut needs its own fin. A pop on an empty stack throws NoSuchElementException.
		appels.pop();
	}

	/** True while the event's code of the control is running. */
	public synchronized boolean isEnCours(int evenement, UIContext controle)
	{
		for (Appel a : appels)
			if (a.evenement == evenement && a.controle == controle)
				return true;
		return false;
	}

	/** The control whose code is running, or null. */
	public synchronized UIContext getUIContext()
	{
		return appels.isEmpty() ? null : appels.peek().controle;
	}
}
