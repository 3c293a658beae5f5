package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** The colour of a line (a type only: nothing reads it yet). */
public class LineColor
{
}
