package fr.pcsoft.wdjava.ui.dessin.bitmap;

/** The dash pattern of a line (a type only: nothing reads it yet). */
public class LinePattern
{
}
