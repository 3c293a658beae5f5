package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.ErrorCodeNames;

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
			date.getYear()==ErrorCodeNames.toInt(name.substring(0,4)) &&//Annees
			date.getMonth()==ErrorCodeNames.toInt(name.substring(4,6)) &&//Mois
			date.getDay()==ErrorCodeNames.toInt(name.substring(6,8));	//Jours
	}
}
