package fr.pcsoft.wdjava.core.charset;

import java.util.Random;

public class RandomStringGenerator {

    private static final String[] charSets;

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

    private static final char randomLetter(Random rac) {
        return charSets[0].charAt(Math.abs(rac.nextInt()) % 39);
    }

    private final static char randomDigit(Random rac) {
        return charSets[1].charAt(Math.abs(rac.nextInt()) % 11);
    }

    /**
     * Gestion de la chaine aléatoire.
     * 
     * @param lg_p
     *            long de la chaîne à générer
     * @param sParams_p
     *            paramètres params
     * @return chaine aléatoire
     */
    public final static String generate(int lg_p, String sParams_p) {
        if (lg_p <= 0) {
            return "";
        }
        Random rac = new Random();
        // Cas d'un alphanum simple
        if (TextUtils.isEmpty(sParams_p)) {
            if (lg_p == 1) {
                if (Math.abs(rac.nextInt()) % 2 == 0) {
                    return String.valueOf(randomLetter(rac));
                }
                else {
                    return String.valueOf(randomDigit(rac));
                }
            }
            else {
                StringBuilder res = new StringBuilder(lg_p);
                int pos = Math.abs(rac.nextInt()) % lg_p;
                int lg = Math.abs(rac.nextInt()) % (lg_p / 2) % 5;
                int i = 0;
                while (i < lg_p) {
                    if (i > pos && i < pos + lg) {
                        // ajouter un chiffre
                        res.append((char) ((Math.abs(rac.nextInt()) % 8) + 50));
                        i++;
                    }
                    else {
                        String toAdd;
                        if ((lg_p - i == 3 || lg_p - i >= 5) && Math.abs(rac.nextInt()) % 2 == 0) {
                            // Ajouter un groupe de caractères.
                            toAdd = TextUtils.format(templates[Math.abs(rac.nextInt()) % templates.length], new String[] { String.valueOf(randomDigit(rac)) });
                        }
                        else {
                            // Ajouter une lettre et un chiffre.
                            toAdd = String.valueOf(randomLetter(rac)) + (lg_p - i == 1 ? "" : String.valueOf(randomDigit(rac)));
                        }
                        res.append(toAdd);
                        i += toAdd.length();
                    }
                }
                return res.toString();
            }
        }
        else {
            int charsIndexSize = sParams_p.length();
            if (charsIndexSize != 0) {
                StringBuilder res = new StringBuilder(lg_p);
                for (int i = 0; lg_p > i; i += 1) {
                    res.append(sParams_p.charAt(Math.abs(rac.nextInt()) % charsIndexSize));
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
