/*
 * A single release method for SVG objects that have something to free.
 */
package fr.pcsoft.wdjava.ui.svg;

interface SvgReleasable
{
	void release();
}
