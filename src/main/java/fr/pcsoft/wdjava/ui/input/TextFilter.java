/*
 * Contract for this package's input filters: each one returns the text to insert in place of the
 * typed text.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

interface TextFilter {
    String transform(String text, int start, TextControl control);
}
