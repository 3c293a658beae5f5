/*
 * Holds a single float offset, set through setFloatAttribute; any other float attribute is
 * reported and ignored. It takes no children: getChildren always returns an empty immutable list.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

final class OffsetElement extends BaseElement {
    /**
     * Prefix reported before the name of an unsupported attribute.
     */
    private static final String MESSAGE_PREFIX = decodeString(toCharArray(""));
    public float offset = 0.0f;

    private static String decodeString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) (chars[i] ^ "!Df\nw".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 0x77);
        }
        return charArray;
    }

    /**
     * Discards the node without error, so adding a child here never fails and never changes
     * anything.
     */
    @Override
    public void addChild(SvgNode svgElement) throws SvgException {
    }

    @Override
    public void setFloatAttribute(SvgAttribute svgAttribute, float value)
            throws SvgException {
        switch (svgAttribute) {
            case offset:
                this.offset = value;
                return;
            default:
                DebugChecks.reportError(MESSAGE_PREFIX + svgAttribute.name());
                return;
        }
    }

    @Override
    public List<SvgNode> getChildren() {
        return Collections.emptyList();
    }
}
