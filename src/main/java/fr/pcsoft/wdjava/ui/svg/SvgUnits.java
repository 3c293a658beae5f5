package fr.pcsoft.wdjava.ui.svg;

/** The coordinate systems of a gradient (gradientUnits). */
public enum SvgUnits
{
	/**
	 * Names match SVG's gradientUnits values.
	 */
	userSpaceOnUse, objectBoundingBox
}
