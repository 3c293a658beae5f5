package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class DigitSuffixFilter implements TextFilter {
    final InputMask mask;

    DigitSuffixFilter(InputMask inputMask) {
        this.mask = inputMask;
    }

    // When the 8th or 13th digit is typed, appends the computed suffix and moves the selection past it.
    @Override
    public String transform(String t, int i, TextControl textControl) {
        if (t.length() != 1) {
            return t;
        }
        char charAt = t.charAt(0);
        if (!Character.isDigit(charAt)) {
            return t;
        }
        String s = textControl.getTexteAffiche();
        if (s.length() == 7 && charAt > '/' && charAt < ':') {
            t = t + TextUtils.computeSuffix(s + t);
            InputMask.selectionBounds[0] = 8;
            InputMask.selectionBounds[1] = 9;
        } else if (s.length() == 12 && charAt > '/' && charAt < ':') {
            t = t + TextUtils.computeSuffix(s + t);
            InputMask.selectionBounds[0] = 13;
            InputMask.selectionBounds[1] = 14;
        }
        return t;
    }
}
