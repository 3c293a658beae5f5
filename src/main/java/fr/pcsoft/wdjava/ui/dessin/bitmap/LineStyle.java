/*
 * Line styles for LineState; INVISIBLE is the only value declared.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

public enum LineStyle
{
	INVISIBLE
}
