package fr.pcsoft.wdjava.ui.svg;

/** The gradient a GradientElement holds (a type only: no element of this folder holds one yet). */
public class SvgGradient
{
}
