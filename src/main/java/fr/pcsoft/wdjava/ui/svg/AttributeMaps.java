/*
 * Builds lookup tables that turn an enum constant's ordinal into a small case number, so SVG
 * element classes can switch on attributeMap[type.ordinal()]. Each array has one slot per
 * constant. A constant not assigned here keeps 0, which matches no case and lands in the default
 * branch. Each assignment sits in its own try block, so a NoSuchFieldError for one constant leaves
 * the other entries set.
 */
package fr.pcsoft.wdjava.ui.svg;

class AttributeMaps {
    /**
     * Maps SvgUnit constants to 1 through 9, from in to percent, in the order assigned below.
     */
    static final int[] paintMap = new int[SvgUnit.values().length];
    static final int[] attributeMap;

    static {
        try {
            paintMap[SvgUnit.in.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            paintMap[SvgUnit.cm.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            paintMap[SvgUnit.mm.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            paintMap[SvgUnit.pt.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            paintMap[SvgUnit.pc.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            paintMap[SvgUnit.px.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            paintMap[SvgUnit.em.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            paintMap[SvgUnit.ex.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            paintMap[SvgUnit.percent.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        // Numbers 9 to 11, 19 and 20 are the cases GeometryElement handles (cx, cy, r, fx, fy); 1,
        // 2, 5 and 6 are the ones ImageElement handles (x, y, width, height).
        attributeMap = new int[SvgAttribute.values().length];
        try {
            attributeMap[SvgAttribute.x.ordinal()] = 1;
        } catch (NoSuchFieldError e10) {
        }
        try {
            attributeMap[SvgAttribute.y.ordinal()] = 2;
        } catch (NoSuchFieldError e11) {
        }
        try {
            attributeMap[SvgAttribute.dx.ordinal()] = 3;
        } catch (NoSuchFieldError e12) {
        }
        try {
            attributeMap[SvgAttribute.dy.ordinal()] = 4;
        } catch (NoSuchFieldError e13) {
        }
        try {
            attributeMap[SvgAttribute.width.ordinal()] = 5;
        } catch (NoSuchFieldError e14) {
        }
        try {
            attributeMap[SvgAttribute.height.ordinal()] = 6;
        } catch (NoSuchFieldError e15) {
        }
        try {
            attributeMap[SvgAttribute.rx.ordinal()] = 7;
        } catch (NoSuchFieldError e16) {
        }
        try {
            attributeMap[SvgAttribute.ry.ordinal()] = 8;
        } catch (NoSuchFieldError e17) {
        }
        try {
            attributeMap[SvgAttribute.cx.ordinal()] = 9;
        } catch (NoSuchFieldError e18) {
        }
        try {
            attributeMap[SvgAttribute.cy.ordinal()] = 10;
        } catch (NoSuchFieldError e19) {
        }
        try {
            // r maps to 11, so a radius length reaches the case 11 branch in GeometryElement,
            // which rejects negative values.
            attributeMap[SvgAttribute.r.ordinal()] = 11;
        } catch (NoSuchFieldError e20) {
        }
        try {
            attributeMap[SvgAttribute.x1.ordinal()] = 12;
        } catch (NoSuchFieldError e21) {
        }
        try {
            attributeMap[SvgAttribute.y1.ordinal()] = 13;
        } catch (NoSuchFieldError e22) {
        }
        try {
            attributeMap[SvgAttribute.x2.ordinal()] = 14;
        } catch (NoSuchFieldError e23) {
        }
        try {
            attributeMap[SvgAttribute.y2.ordinal()] = 15;
        } catch (NoSuchFieldError e24) {
        }
        try {
            attributeMap[SvgAttribute.gradientUnits.ordinal()] = 16;
        } catch (NoSuchFieldError e25) {
        }
        try {
            attributeMap[SvgAttribute.spreadMethod.ordinal()] = 17;
        } catch (NoSuchFieldError e26) {
        }
        try {
            attributeMap[SvgAttribute.href.ordinal()] = 18;
        } catch (NoSuchFieldError e27) {
        }
        try {
            attributeMap[SvgAttribute.fx.ordinal()] = 19;
        } catch (NoSuchFieldError e28) {
        }
        try {
            attributeMap[SvgAttribute.fy.ordinal()] = 20;
        } catch (NoSuchFieldError e29) {
        }
    }
}
