/*
 * Maps the characters of inserted text through two character tables that the static initializer
 * builds once, when the class loads. Each literal goes through toXorChars and then decrypt before
 * it is stored in tokens, so both tables exist before any transform call. transform passes the
 * text to TextUtils.translateChars with tokens[1] first and tokens[0] second.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class DecodingFilterB implements TextFilter {
    /**
     * Indexes 0 and 1 hold the two translation tables. Only the static block writes them.
     */
    private static final String[] tokens = new String[2];

    final InputMask mask;

    static {

        char[] chars0 = toXorChars("");
        tokens[0] = decrypt(chars0);
        char[] chars1 = toXorChars("");
        tokens[1] = decrypt(chars1);
    }

    // XOR-decodes the characters with a five-value repeating key.
    private static String decrypt(char[] t) {
        int totalChars = t.length;
        for (int i = 0; totalChars > i; i++) {

            char c = t[i];
            int key;
            // The key repeats every five characters. For example, position 7 gives 7 % 5 = 2, so
            // key 101.
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 90;
                    break;
            }
            t[i] = (char) (c ^ key);
        }
        // Interning makes equal results share one pooled String.
        return new String(t).intern();
    }

    /**
     * Only a one-character array is XORed here, with 90, the key decrypt uses at positions 4, 9
     * and so on. Longer arrays are returned as they are.
     */
    private static char[] toXorChars(String t) {
        char[] chars = t.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 90);
        }
        return chars;
    }

    DecodingFilterB(InputMask inputMask) {
        this.mask = inputMask;
    }

    /**
     * The result depends only on text and the two tables; start and the control are ignored.
     */
    @Override
    public String transform(String text, int start, TextControl textControl) {
        return TextUtils.translateChars(text, tokens[1], tokens[0]);
    }
}
