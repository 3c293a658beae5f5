/*
 * Static random helpers around one shared Random: bounded integers, doubles, reseeding and UUID
 * strings. The synchronized methods serialize access to that generator, so seed affects every
 * later draw from nextInt and nextDouble.
 */
package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.util.Random;
import java.util.UUID;

public class RandomUtil {
    
    /**
     * Message key and raw entry used to report an inverted range.
     */
    private static final String[] messages;
    static {
        String cad0 = "";
        String cad1 = "";
        
        messages = new String[] { decode(prepare(cad0)), decode(prepare(cad1)) };
    }

    /**
     * Constante pour le format de la chaine renvoyée : uid sans accolades
     */
    public static final int FORMAT_PLAIN = 0;

    /**
     * Constante pour le format de la chaine renvoyée : uid entouré d'accolades, {aaaaaaaa-bbbb-cccc-dddd-eeeee}
     */    
    public static final int FORMAT_BRACED = 1;
    
    public static Random random = new Random();
    
    public static final synchronized double nextDouble()
    {
        return random.nextDouble();
    }
    
    public static final synchronized int nextInt(int lowerBound, int upperBound)
    {
        // Lowered by one, so nextInt(0, MAX_VALUE) draws from 0..MAX_VALUE - 1.
        if (upperBound == Integer.MAX_VALUE)
        {
            upperBound--;
        }
        if (lowerBound > upperBound)
        {
            // An inverted range is reported through WDErreurManager.
            WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], MessageBundles.getRawEntry(messages[0])));
        }
        // The range size is computed in long to avoid overflow: -10..10 gives n = 21 and
        // nextInt(21) - 10. A span wider than Integer.MAX_VALUE, such as MIN_VALUE..0, is scaled
        // from nextDouble instead.
        long n = (long) upperBound - lowerBound + 1;
        return n > Integer.MAX_VALUE ? (int) (lowerBound + (long) (random.nextDouble() * n)) : random.nextInt((int) n) + lowerBound;
    }
    
    public static final synchronized void seed(int initialSeed)
    {
        // -1 selects a time-based seed; any other value gives a repeatable sequence.
        if (initialSeed == -1)
        {
            random.setSeed(System.currentTimeMillis());
        }
        else
        {
            random.setSeed(initialSeed);
        }
    }
    
    /**
     * Permet de générer un uid aléatoire
     * @param format détermine le format de la chaine
     * @return chaine contenant les données décrites par l'uid
     */
    public final static String randomUuid(int format)
    {
        String uuid = UUID.randomUUID().toString();
        // FORMAT_PLAIN goes through TextUtils.replace; any other value wraps the UUID in braces.
        return format == FORMAT_PLAIN ? TextUtils.replace(uuid, "", "") : new StringBuilder(uuid.length() + 2).append('{').append(uuid).append('}').toString();
    }

    private static String decode(char[] cbuf) {
        int size = cbuf.length;
        for(int i=0;size>i;i++){
            int key = ((int)cbuf[i])&0xFFFF;
            key = key^((0==(i%5))?(5):((1==(i%5))?(77):((2==(i%5))?(72):((3==(i%5))?112:51))));
            cbuf[i] = (char) key;
        }
        return new String(cbuf).intern();
    }
    
    private static char[] prepare(String cad) {
        char cbuf[] = cad.toCharArray();
        if( 1 == cbuf.length ){
            cbuf[0] = (char) (cbuf[0] ^51 & 0xFFFF );
        }
        return cbuf;
    }
}
