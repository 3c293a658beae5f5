package fr.pcsoft.wdjava.ui.svg;

/** The attributes that the elements take, by their SVG names; SvgParser gives stroke-width as strokeWidth and gradientUnits as unit. */
public enum SvgAttribute
{
	/**
	 * SvgParser maps these by exact name with valueOf, so renaming a constant stops that attribute
	 * from being read.
	 */
	x, y, dx, dy, width, height, rx, ry, cx, cy, r, fx, fy, x1, y1, x2, y2,
	viewBox, version, href, name, unit, display, offset,
	fill, opacity, stroke, strokeWidth, gradientUnits, spreadMethod
}
