/*
 * Stores the center, radius and focal-point lengths given to an SVG element. setLengthAttribute
 * picks the target field from AttributeMaps.attributeMap, and reset releases each held length and
 * clears it.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

 // Élément portant les attributs cx, cy, r, fx et fy
final class GeometryElement extends SvgGraphicElement {

    /**
     * Index 0 is the negative-radius error text; index 1 is the prefix reported with the name of
     * an unsupported attribute.
     */
    private static final String[] MESSAGES = new String[]{decrypt(toDecodeChars("")),
            decrypt(toDecodeChars(""))};

    public SvgLength cx = null; // abscisse du centre
    public SvgLength fx = null; // abscisse du point focal
    public SvgLength r = null; // rayon
    public SvgLength cy = null; // ordonnée du centre
    public SvgLength fy = null; // ordonnée du point focal

    private static String decrypt(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "cy2lK".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    @Override
    public void setLengthAttribute(SvgAttribute type, SvgLength value)
            throws SvgException {
        switch (AttributeMaps.attributeMap[type.ordinal()]) {
            case 9:
                this.cx = value;
                return;
            case 10:
                this.cy = value;
                return;
            case 11:
                // The check runs before assignment, so a rejected negative radius leaves r at its
                // previous value.
                if (value.getValue() < 0.0f) {
                    throw new SvgException(MESSAGES[0]);
                }
                this.r = value;
                return;
            case 19:
                this.fx = value;
                return;
            case 20:
                this.fy = value;
                return;
            // Attributes mapped to any other number, or unmapped (0), are reported and not stored.
            default:
                DebugChecks.reportError(MESSAGES[1] + type.name());
                return;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Each length is released before being dropped; nulling the field makes a second reset a
        // no-op for it.
        if (this.cx != null) {
            this.cx.release();
            this.cx = null;
        }
        if (this.cy != null) {
            this.cy.release();
            this.cy = null;
        }
        if (this.r != null) {
            this.r.release();
            this.r = null;
        }
        if (this.fx != null) {
            this.fx.release();
            this.fx = null;
        }
        if (this.fy != null) {
            this.fy.release();
            this.fy = null;
        }
    }
    private static char[] toDecodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 'K');
        }
        return charArray;
    }
}
