package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A date-time variable, held as its text "YYYYMMDDHHMMSSmmm". Its date part ("YYYYMMDD") and time
 * part ("HHMMSS" followed by hundredths or milliseconds) are set separately.
 */
public class WDDateHeure extends WDObjet
{
	private String date = "00000000";
	private String heure = "000000000";

	@Override
	public String getString()
	{
		return date + heure;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		String s = (valeur.getString() + "00000000000000000").substring(0, 17);
		date = s.substring(0, 8);
		heure = s.substring(8);
	}

	@Override
	public void setPartieDate(WDObjet date)
	{
		this.date = (date.getString() + "00000000").substring(0, 8);
	}

	@Override
	public void setPartieHeure(WDObjet heure)
	{
		this.heure = (heure.getString() + "000000000").substring(0, 9);
	}
}
