package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class UppercaseFilter implements TextFilter {
    final InputMask mask;

    UppercaseFilter(InputMask inputMask) {
        this.mask = inputMask;
    }

    @Override
    public String transform(String t, int i, TextControl textControl) {
        return t != null ? t.toUpperCase() : t;
    }
}
