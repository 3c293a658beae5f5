package fr.pcsoft.wdjava.ui.style;

import java.util.HashMap;
import java.util.Map;

/** A style: attributes by number (4 is the font), and the style it inherits from. */
public class Style
{
	private final Style parent;
	private final Map<Integer, Object> attributs = new HashMap<>();

	public Style(Style parent)
	{
		// The parent is fixed at construction, so the chain of parents can never loop.
		this.parent = parent;
	}

	public Style getParent()
	{
		return parent;
	}

	public void setAttribute(int numero, Object valeur)
	{
		attributs.put(numero, valeur);
	}

	/** The attribute set on this style, or, when asked, the one it inherits. */
	public Object getAttribute(int numero, boolean herite)
	{
		// A null value counts as unset: storing null makes the attribute fall back to the parent.
		Object valeur = attributs.get(numero);
		return valeur == null && herite && parent != null ? parent.getAttribute(numero, true) : valeur;
	}
}
