package fr.pcsoft.wdjava.ui.svg;

public interface SvgElement { // Interface pour tout élément
    SvgElement copy();

    void reset(); // réinitialise l'élément

    void addTo(GroupElement group) throws SvgException; // on ajoute l'élément à un groupe

    SvgImage getDocument();

    SvgElement getParent(); // le groupe qui contient l'élément, ou null

    void setParent(GroupElement group) throws SvgException;
}
