/*
 * Upper-cases inserted text and groups typed characters in fours, reading the control's displayed
 * text and writing the caret position into the static InputMask.selectionBounds.
 */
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
    public String transform(String text, int start, TextControl textControl) {
        String upperText = text.toUpperCase();
        if (upperText.length() == 1) {
            char c = upperText.charAt(0);
            // Letters are only upper-cased; only a typed digit or space can add a group space.
            if (Character.isDigit(c) || c == ' ') {
                String currentText = textControl.getTexteAffiche();
                String cleanedText = TextUtils.replace(currentText, " ", "");
                // Spaces are removed before counting, so a count of 3 modulo 4 makes the typed
                // character the 4th of its group. Example: "1234 567" has 7 cleaned characters, so
                // a space is added and both bounds become 8 + 2 = 10. Once 42 cleaned characters
                // are reached, no more spaces are added.
                if (cleanedText.length() % 4 == 3 && cleanedText.length() < 42) {
                    upperText = upperText + " ";
                    InputMask.selectionBounds[0] = currentText.length() + 2;
                    InputMask.selectionBounds[1] = currentText.length() + 2;
                }
            }
        }
        return upperText;
    }
}
