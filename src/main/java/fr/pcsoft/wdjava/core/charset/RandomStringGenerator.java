/*
 * Builds random strings either from a caller-supplied character set or, when none is given, from a
 * built-in pattern of letters, digits and template fragments. The two character pools and the
 * template list are built once in the static block from literals passed through prepare and
 * decode. Each generate call creates its own Random.
 */
package fr.pcsoft.wdjava.core.charset;

import java.util.Random;

public class RandomStringGenerator {

    /**
     * Index 0 is the letter pool and index 1 the digit pool. The moduli in randomLetter and
     * randomDigit require at least 39 and 11 characters respectively.
     */
    private static final String[] charSets;

    /**
     * Patterns that TextUtils.format fills with one random digit.
     */
    private static final String[] templates;

    static{
        String line2 = "";
        String line3 = "";
        charSets = new String[] {decode(prepare(line2)),decode(prepare(line3))};

        String line5 = "";
        String line6 = "";
        String line7 = "";
        String line8 = "";
        String line9 = "";
        String line10 = "";
        String line11 = "";
        String line12 = "";
        String line13 = "";
        String line14 = "";
        String line15 = "";
        String line16 = "";
        templates = new String[] {
        		decode(prepare(line5)),
        		decode(prepare(line6)),
        		decode(prepare(line7)),
        		decode(prepare(line8)),
        		decode(prepare(line9)),
        		decode(prepare(line10)),
        		decode(prepare(line11)),
        		decode(prepare(line12)),
        		decode(prepare(line13)),
        		decode(prepare(line14)),
        		decode(prepare(line15)),
        		decode(prepare(line16))};

    }

    private static final char randomLetter(Random random) {
        return charSets[0].charAt(Math.abs(random.nextInt()) % 39);
    }

    private final static char randomDigit(Random random) {
        return charSets[1].charAt(Math.abs(random.nextInt()) % 11);
    }

    /**
     * Gestion de la chaine aléatoire.
     * 
     * @param length
     *            longueur de la chaîne à générer
     * @param characters
     *            caractères parmi lesquels tirer
     * @return chaine aléatoire
     */
    public final static String generate(int length, String characters) {
        if (length <= 0) {
            return "";
        }
        Random random = new Random();
        // Cas d'un alphanum simple
        if (TextUtils.isEmpty(characters)) {
            // A one-character result is a coin flip between a letter and a digit.
            if (length == 1) {
                if (Math.abs(random.nextInt()) % 2 == 0) {
                    return String.valueOf(randomLetter(random));
                }
                else {
                    return String.valueOf(randomDigit(random));
                }
            }
            else {
                StringBuilder res = new StringBuilder(length);
                // pos marks where a digit run may start. lg ranges up to min(length/2 - 1, 4), so
                // lengths 2 and 3 give 0. For length 10, lg is 0..4, and digits go at i strictly
                // between pos and pos + lg.
                int pos = Math.abs(random.nextInt()) % length;
                int lg = Math.abs(random.nextInt()) % (length / 2) % 5;
                int i = 0;
                while (i < length) {
                    if (i > pos && i < pos + lg) {
                        // ajouter un chiffre
                        res.append((char) ((Math.abs(random.nextInt()) % 8) + 50));
                        i++;
                    }
                    else {
                        String toAdd;
                        // A template is only tried when exactly 3 or at least 5 characters remain.
                        // Otherwise a letter is added, followed by a digit unless one slot is
                        // left.
                        if ((length - i == 3 || length - i >= 5) && Math.abs(random.nextInt()) % 2 == 0) {
                            // Ajouter un groupe de caractères.
                            toAdd = TextUtils.format(templates[Math.abs(random.nextInt()) % templates.length], new String[] { String.valueOf(randomDigit(random)) });
                        }
                        else {
                            // Ajouter une lettre et un chiffre.
                            toAdd = String.valueOf(randomLetter(random)) + (length - i == 1 ? "" : String.valueOf(randomDigit(random)));
                        }
                        res.append(toAdd);
                        // Advances by what was actually appended, since templates and letter-digit
                        // pairs add more than one character.
                        i += toAdd.length();
                    }
                }
                return res.toString();
            }
        }
        else {
            int charsIndexSize = characters.length();
            if (charsIndexSize != 0) {
                StringBuilder res = new StringBuilder(length);
                // Custom set: each position independently draws one character of characters.
                for (int i = 0; length > i; i += 1) {
                    res.append(characters.charAt(Math.abs(random.nextInt()) % charsIndexSize));
                }
                return res.toString();
            }
            else {
                return "";
            }
        }
    }

    private static String decode(char[] cbuf) {
        int size = cbuf.length;
        for(int i=0;size>i;i++){
            int key = ((int)cbuf[i])&0xFFFF;
            key = key^((0==(i%5))?(10):((1==(i%5))?(88):((2==(i%5))?(43):((3==(i%5))?100:44))));
            cbuf[i] = (char) key;
        }
        return new String(cbuf).intern();
    }

    private static char[] prepare(String cad) {
        char cbuf[] = cad.toCharArray();
        if( 1 == cbuf.length ){
            cbuf[0] = (char) (cbuf[0] ^44 & 0xFFFF );
        }
        return cbuf;
    }
}
