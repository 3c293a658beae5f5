package fr.pcsoft.wdjava.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Base of every value of the runtime: variables, controls and rows. A value converts itself to
 * text and to numbers; the operators compare as numbers when both sides read as numbers, else as
 * text.
 */
public class WDObjet
{
	/**
	 * NOMBRE matches a whole text, exponent included. DEBUT_NOMBRE reads only a leading part
	 * without an exponent, so "1e3" counts as a number yet reads as 1.
	 */
	private static final Pattern NOMBRE = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	private static final Pattern DEBUT_NOMBRE = Pattern.compile("^\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)");

	/** The value that this object stands for: itself, or a control's content. */
	public WDObjet getValeur()
	{
		return this;
	}

	public String getString()
	{
		// An object with no other value gives "". Otherwise the value it stands for answers.
		return getValeur() == this ? "" : getValeur().getString();
	}

	public long getLong()
	{
		return lireNombre(getString()).longValue();
	}

	public int getInt()
	{
		// Beyond the int range the value wraps to its low 32 bits.
		return (int) getLong();
	}

	public double getDouble()
	{
		return lireNombre(getString()).doubleValue();
	}

	public boolean isNumerique()
	{
		return getValeur() != this && getValeur().isNumerique();
	}

	public void setValeur(WDObjet valeur)
	{
		// Every typed overload below ends here, so a subclass that overrides this one accepts them
		// all.
		erreurNonSupporte("setValeur");
	}

	public void setValeur(String valeur)
	{
		setValeur(new WDChaineU(valeur));
	}

	public void setValeur(long valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur((long) valeur);
	}

	public void setValeur(boolean valeur)
	{
		// A boolean is stored as 1 or 0.
		setValeur(valeur ? 1 : 0);
	}

	public WDObjet opPlus(WDObjet o)
	{
		// At this level + joins texts: "1" and "2" give "12".
		return new WDChaineU(getString() + o.getString());
	}

	public WDObjet opPlus(String s)
	{
		return opPlus(new WDChaineU(s));
	}

	public WDObjet opPlus(int n)
	{
		return opPlus(new WDEntier(n));
	}

	public WDObjet opMoins(WDObjet o)
	{
		// This side is cut to its whole part first, so "2.5" counts as 2.
		return new WDEntier(getLong()).opMoins(o);
	}

	public WDObjet opMoins(int n)
	{
		return opMoins(new WDEntier(n));
	}

	public WDObjet opMult(WDObjet o)
	{
		return new WDEntier(getLong()).opMult(o);
	}

	public WDObjet opMult(int n)
	{
		return opMult(new WDEntier(n));
	}

	public WDObjet opDiv(WDObjet o)
	{
		return new WDEntier(getLong()).opDiv(o);
	}

	public WDObjet opDiv(int n)
	{
		return opDiv(new WDEntier(n));
	}

	/** Compares as numbers when both sides are numeric, else as text. */
	public int comparer(WDObjet o)
	{
		// A side counts as a number when its value says so or its text reads as one. "10" and "9"
		// compare as numbers (10 > 9), "10" and "a" as text.
		if ((isNumerique() || estNombre(getString())) && (o.isNumerique() || estNombre(o.getString())))
			return Double.compare(getDouble(), o.getDouble());
		// Text order is case-sensitive and follows UTF-16 code units.
		return getString().compareTo(o.getString());
	}

	public boolean opEgal(WDObjet o)
	{
		return comparer(o) == 0;
	}

	public boolean opEgal(String s)
	{
		return opEgal(new WDChaineU(s));
	}

	public boolean opEgal(int n)
	{
		return opEgal(new WDEntier(n));
	}

	public boolean opDiff(WDObjet o)
	{
		return !opEgal(o);
	}

	public boolean opDiff(String s)
	{
		return !opEgal(s);
	}

	public boolean opDiff(int n)
	{
		return !opEgal(n);
	}

	public boolean opSup(WDObjet o)
	{
		return comparer(o) > 0;
	}

	public boolean opSup(int n)
	{
		return opSup(new WDEntier(n));
	}

	/** Element i (from 1) of an indexed object such as a repeated zone. */
	public WDObjet get(int i)
	{
		return erreurNonSupporte("get");
	}

	public WDObjet get(WDObjet i)
	{
		return get(i.getInt());
	}

	/** Member or control of this object by name. */
	public WDObjet get(String nom)
	{
		return erreurNonSupporte("get");
	}

	public void setVisible(boolean visible)
	{
		erreurNonSupporte("setVisible");
	}

	public void setPartieDate(WDObjet date)
	{
		erreurNonSupporte("setPartieDate");
	}

	public void setPartieHeure(WDObjet heure)
	{
		erreurNonSupporte("setPartieHeure");
	}

	@SuppressWarnings("unchecked")
	public <T> T checkType(Class<T> classe)
	{
		// A mismatch gives null rather than throwing.
		return classe.isInstance(this) ? (T) this : null;
	}

	public WDObjet getClone()
	{
		// No copy: the same object comes back.
		return this;
	}

	public boolean isObjetAPCode()
	{
		return false;
	}

	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	@Override
	public String toString()
	{
		return getString();
	}

	protected WDObjet erreurNonSupporte(String membre)
	{
		// Every unsupported member throws, naming the type and the member.
		throw new UnsupportedOperationException(getNomType() + " : " + membre + " n'est pas disponible");
	}

	/** True when the text reads as a number. */
	public static boolean estNombre(String s)
	{
		// Surrounding spaces are allowed. "" is false; "1.", ".5" and "1e5" are true.
		return NOMBRE.matcher(s.trim()).matches();
	}

	/** Reads the number at the start of a text ("12abc" gives 12); a text with none gives 0. */
	public static Number lireNombre(String s)
	{
		Matcher m = DEBUT_NOMBRE.matcher(s);
		if (!m.find())
			return 0L;
		String n = m.group().trim();
		// A dot gives a Double, otherwise a Long. More digits than a long holds throw
		// NumberFormatException.
		return n.contains(".") ? (Number) Double.valueOf(n) : (Number) Long.valueOf(n.replace("+", ""));
	}
}
