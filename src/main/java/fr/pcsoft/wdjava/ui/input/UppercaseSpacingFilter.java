package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class UppercaseSpacingFilter implements TextFilter {
    final InputMask mask;

    UppercaseSpacingFilter(InputMask inputMask) {
        this.mask = inputMask;
    }

    // Upper-cases the input and inserts a space after every group of four characters.
    @Override
    public String transform(String t, int i, TextControl textControl) {
        String t2 = t.toUpperCase();
        if (t2.length() == 1) {
            char c = t2.charAt(0);
            if (Character.isDigit(c) || c == ' ') {
                String s = textControl.getTexteAffiche();
                String s2 = TextUtils.replace(s, " ", "");
                if (s2.length() % 4 == 3 && s2.length() < 42) {
                    t2 = t2 + " ";
                    InputMask.selectionBounds[0] = s.length() + 2;
                    InputMask.selectionBounds[1] = s.length() + 2;
                }
            }
        }
        return t2;
    }
}
