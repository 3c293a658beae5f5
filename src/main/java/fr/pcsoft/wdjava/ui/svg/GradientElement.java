/*
 * Element that stores an SvgGradient and gives it back through a getter.
 */
package fr.pcsoft.wdjava.ui.svg;

interface GradientElement extends SvgElement {

    void setGradient(SvgGradient gradient);

    SvgGradient getGradient();
}
