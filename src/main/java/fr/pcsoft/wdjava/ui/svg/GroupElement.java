/*
 * Element that accepts child SvgNode objects, one per addChild call, and lists them.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.List;

interface GroupElement extends SvgElement {
    void addChild(SvgNode svgElement) throws SvgException;

    List<SvgNode> getChildren();
}
