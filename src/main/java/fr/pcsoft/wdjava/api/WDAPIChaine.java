package fr.pcsoft.wdjava.api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Text functions.
 */
public class WDAPIChaine
{
	/** Rank that gives the first field of a text and starts a walk through its fields. */
	public static final int PREMIER_RANG = Integer.MIN_VALUE;
	/** Rank that gives the field after the one the walk last gave. */
	public static final int RANG_SUIVANT = Integer.MIN_VALUE + 1;
	/** What a walk gives after the last field. */
	public static final String FIN = "\u0004";

	private static String[] champsParcourus = new String[0];
	private static int rangParcours;

	public static WDObjet taille(WDObjet texte)
	{
		return new WDEntier(texte.getString().length());
	}

	/**
	 * Field n (from 1) of a text cut by a separator; a missing field gives "". The ranks
	 * PREMIER_RANG and RANG_SUIVANT walk the text field by field, and give FIN after the last.
	 */
	public static WDObjet extraitChaine(WDObjet texte, int rang, WDObjet separateur)
	{
		if (rang == PREMIER_RANG)
		{
			champsParcourus = decouper(texte.getString(), separateur.getString());
			rangParcours = 0;
		}
		else if (rang == RANG_SUIVANT)
			rangParcours++;
		else
		{
			String[] champs = decouper(texte.getString(), separateur.getString());
			return new WDChaineU(rang >= 1 && rang <= champs.length ? champs[rang - 1] : "");
		}
		return new WDChaineU(rangParcours < champsParcourus.length ? champsParcourus[rangParcours] : FIN);
	}

	private static String[] decouper(String texte, String separateur)
	{
		return texte.split(Pattern.quote(separateur), -1);
	}

	/** Reads a text received as windows-1252 bytes (one character a byte) as Unicode. */
	public static WDObjet ansiVersUnicode(WDObjet texte)
	{
		return new WDChaineU(new String(texte.getString().getBytes(StandardCharsets.ISO_8859_1), Charset.forName("windows-1252")));
	}

	public static WDObjet gauche(WDObjet texte, int longueur)
	{
		String s = texte.getString();
		return new WDChaineU(s.substring(0, Math.min(Math.max(longueur, 0), s.length())));
	}

	/** The part of a text that starts at position (from 1) and has the given length. */
	public static WDObjet milieu(WDObjet texte, int position, int longueur)
	{
		String s = texte.getString();
		int debut = Math.min(Math.max(position - 1, 0), s.length());
		return new WDChaineU(s.substring(debut, Math.min(debut + Math.max(longueur, 0), s.length())));
	}
}
