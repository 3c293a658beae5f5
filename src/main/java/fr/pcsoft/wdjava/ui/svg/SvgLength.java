package fr.pcsoft.wdjava.ui.svg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A length: a number and its unit (px when none is written). */
public class SvgLength
{
	/**
	 * Accepts, for example, "12", " -1.5e2 mm ", ".5%", but not "1 2" or "px". With no unit, the
	 * length is px.
	 */
	private static final Pattern FORME = Pattern.compile("\\s*([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)\\s*(in|cm|mm|pt|pc|px|em|ex|%)?\\s*");

	private final float value;
	private final SvgUnit unit;

	public SvgLength(float value, SvgUnit unit)
	{
		this.value = value;
		this.unit = unit;
	}

	public static SvgLength parse(String texte) throws SvgException
	{
		Matcher m = FORME.matcher(texte);
		if (!m.matches())
			throw new SvgException("invalid length: " + texte);
		String u = m.group(2);
		// "%" cannot be a constant name, so it maps to percent; the other units match the constant
		// names.
		return new SvgLength(Float.parseFloat(m.group(1)), u == null ? SvgUnit.px : u.equals("%") ? SvgUnit.percent : SvgUnit.valueOf(u));
	}

	public float getValue()
	{
		return value;
	}

	public SvgUnit getUnit()
	{
		return unit;
	}

	/** The length in pixels (96 per inch); a percentage, which needs its reference, stays its number. */
	public float toPixels(float em)
	{
		// For example, 2.54cm is 96, 12pt is 16, and 1pc is 16. ex counts as half an em, and px
		// and percent return the number as written.
		switch (unit)
		{
			case in:
				return value * 96f;
			case cm:
				return value * 96f / 2.54f;
			case mm:
				return value * 96f / 25.4f;
			case pt:
				return value * 96f / 72f;
			case pc:
				return value * 16f;
			case em:
				return value * em;
			case ex:
				return value * em / 2f;
			default:
				return value;
		}
	}

	/** A length holds nothing to free. */
	public void release()
	{
	}

	public void dispose()
	{
		// Kept as a second name for release.
		release();
	}
}
