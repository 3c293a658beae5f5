/*
 * Holds an SVG image reference: position x and y, size width and height, the href source and a
 * transformation matrix. Length attributes are routed through AttributeMaps.attributeMap and
 * string attributes through a switch on the enum. reset releases the lengths and clears every
 * field.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

 // Élément image
final class ImageElement extends BaseElement implements Transformable {
    /**
     * Index 0 prefixes unsupported attribute names, index 1 goes with a negative height and index
     * 2 with a negative width.
     */
    private static final String[] MESSAGES = new String[]{decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray(""))};

    private Matrix matrix = null; // matrice de transformation
    SvgLength height; //valeur représentant la hauteur
    private String href = null; // la source de l'image
    SvgLength width; // valeur représentant la largeur
    SvgLength x; // valeur d'abcisse
    SvgLength y; // valeur d'ordonnée

    private static String decodeString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "\u001ar\u0017yk".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public void setLengthAttribute(SvgAttribute type, SvgLength value)
            throws SvgException {
        switch (AttributeMaps.attributeMap[type.ordinal()]) {
            case 1:
                this.x = value;
                return;
            case 2:
                this.y = value;
                return;
            case 5:
                // Unlike GeometryElement's radius check, the value is stored before the sign test,
                // so after the SvgException the field holds the negative length. Height below
                // behaves the same way.
                this.width = value;
                if (value.getValue() < 0.0f) {
                    throw new SvgException(MESSAGES[2]);
                }
                return;
            case 6:
                this.height = value;
                if (value.getValue() < 0.0f) {
                    throw new SvgException(MESSAGES[1]);
                }
                return;
            default:
                DebugChecks.reportError(MESSAGES[0] + type.name());
                return;
        }
    }

    @Override
    public void setStringAttribute(SvgAttribute type, String value)
            throws SvgException {
        // Only href is accepted; any other string attribute is reported and ignored.
        switch (type) {
            case href:
                this.href = value;
                return;
            default:
                DebugChecks.reportError(MESSAGES[0] + type.name());
                return;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The matrix and href are simply dropped, while the four lengths are released first, as in
        // GeometryElement.
        this.matrix = null;
        this.href = null;
        if (this.x != null) {
            this.x.release();
            this.x = null;
        }
        if (this.y != null) {
            this.y.release();
            this.y = null;
        }
        if (this.width != null) {
            this.width.release();
            this.width = null;
        }
        if (this.height != null) {
            this.height.release();
            this.height = null;
        }
    }

    @Override
    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Returns null until href has been set, and again after reset.
     */
    public final String getHref() {
        return this.href;
    }


    private static char[] toCharArray(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 'k');
        }
        return charArray;
    }
}
