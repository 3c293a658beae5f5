/*
 * Watches single typed digits against the control's displayed text and, at two fixed lengths,
 * extends the insertion with a suffix from TextUtils.computeSuffix. It also writes the new
 * selection into the static InputMask.selectionBounds shared by the filters.
 */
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
    public String transform(String text, int start, TextControl textControl) {
        // Pastes and other multi-character inserts pass through unchanged.
        if (text.length() != 1) {
            return text;
        }
        char c = text.charAt(0);
        if (!Character.isDigit(c)) {
            return text;
        }
        String currentText = textControl.getTexteAffiche();
        // A displayed length of 7 means the typed digit becomes the 8th. The '/' and ':' bounds
        // keep only ASCII 0 to 9. Example: 7 shown characters plus "5" gives computeSuffix on
        // those 8, and the selection becomes 8 to 9.
        if (currentText.length() == 7 && c > '/' && c < ':') {
            text = text + TextUtils.computeSuffix(currentText + text);
            InputMask.selectionBounds[0] = 8;
            InputMask.selectionBounds[1] = 9;
        } else if (currentText.length() == 12 && c > '/' && c < ':') {
            text = text + TextUtils.computeSuffix(currentText + text);
            InputMask.selectionBounds[0] = 13;
            InputMask.selectionBounds[1] = 14;
        }
        return text;
    }
}
