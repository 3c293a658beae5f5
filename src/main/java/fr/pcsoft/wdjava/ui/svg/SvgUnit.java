package fr.pcsoft.wdjava.ui.svg;

/** The units of a length; percent is written %. */
public enum SvgUnit
{
	/**
	 * SvgLength.parse maps units to these names, so they must match the written units.
	 */
	in, cm, mm, pt, pc, px, em, ex, percent
}
