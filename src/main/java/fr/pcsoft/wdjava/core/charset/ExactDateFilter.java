package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.Conversions;

/**
 * Filtre pour la correspondance exacte d'une date fournie dans un {@linkplain DateRecord enregistrement}.
 */
final class ExactDateFilter extends Condition {
	/**
	 * Cr&eacute;e un filtre de date exacte.
	 * 
	 * @param date Date de filtre (au format AAAAMMJJ).
	 */
	ExactDateFilter(String date) {
		super(date);
	}

	@Override
	public boolean matches(DateRecord date) {
		return
			date.getYear()==Conversions.toInt(name.substring(0,4)) &&//Annees
			date.getMonth()==Conversions.toInt(name.substring(4,6)) &&//Mois
			date.getDay()==Conversions.toInt(name.substring(6,8));	//Jours
	}
}
