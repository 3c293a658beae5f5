package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

/**
 * Upper-cases inserted text using the default locale's rules. Null is passed through, and start
 * and the control are ignored.
 */
class UppercaseFilter implements TextFilter {
    final InputMask mask;

    UppercaseFilter(InputMask inputMask) {
        this.mask = inputMask;
    }

    @Override
    public String transform(String text, int start, TextControl textControl) {
        return text != null ? text.toUpperCase() : text;
    }
}
