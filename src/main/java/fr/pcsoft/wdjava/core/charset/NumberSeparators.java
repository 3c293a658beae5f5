package fr.pcsoft.wdjava.core.charset;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Fournisseur de s&eacute;parateurs pour l'&eacute;criture des nombres.
 */
public class NumberSeparators {
	/**
	 * Caract&egrave;re de s&eacute;paration des milliers.
	 */
 	public static char groupingSeparator=0;
 	/**
 	 * Caract&egrave;re de s&eacute;paration des d&eacute;cimales.
 	 */
	public static char decimalSeparator=0;

	static {
		initSeparators();
	}

	/**
	 * Initialise les s&eacute;parateurs.
	 */
	private static void initSeparators(){
		DecimalFormatSymbols symbols=new DecimalFormat().getDecimalFormatSymbols();
		groupingSeparator=symbols.getGroupingSeparator();
		decimalSeparator=symbols.getDecimalSeparator();
	}
}
