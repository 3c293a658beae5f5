package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

interface TextFilter {
    String transform(String str, int i, TextControl textControl);
}
