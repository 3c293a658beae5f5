/*
 * Static wrappers that pass each call on to the WDZoneRepetee given and wrap any numeric result in
 * a WDEntier.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * Repeated zone functions; rows count from 1.
 */
public class WDAPIZoneRepetee
{
	public static WDObjet zoneRepeteeAjouteLigne(WDZoneRepetee zone, WDObjet[] valeurs)
	{
		// The result is the number that ajouteLigne returns for the added row, wrapped as an
		// integer value.
		return new WDEntier(zone.ajouteLigne(valeurs));
	}

	public static void zoneRepeteeSupprime(WDZoneRepetee zone, int ligne)
	{
		zone.supprime(ligne);
	}

	/** The number of selected rows. */
	public static WDObjet zoneRepeteeSelectOccurrence(WDZoneRepetee zone)
	{
		return new WDEntier(zone.getNbSelection());
	}

	/** The k-th selected row, or -1. */
	public static WDObjet zoneRepeteeSelect(WDZoneRepetee zone, int k)
	{
		return new WDEntier(zone.getSelection(k));
	}

	/** Unselects every row. */
	public static void zoneRepeteeSelectMoins(WDZoneRepetee zone)
	{
		zone.deselectionneTout();
	}

	public static void zoneRepeteeSelectPlus(WDZoneRepetee zone, int[] lignes)
	{
		// Rows are selected one by one in array order; nothing here clears the rows already
		// selected, which zoneRepeteeSelectMoins does.
		for (int ligne : lignes)
			zone.selectionne(ligne);
	}
}
