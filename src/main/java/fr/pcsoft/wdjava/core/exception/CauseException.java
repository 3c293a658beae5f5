/*
 * Exception carrying the Android version a feature requires, with a message that falls back to a
 * MessageBundles entry when none is given. The label key is built once at class load by passing a
 * literal through toChars and then decrypt. The one-argument constructor delegates with an empty
 * message, so it always takes that fallback.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

public class CauseException extends BaseException {
   /**
    * Label
    */
   private static final String label  = decrypt(toChars(""));

   /**
    * Version d'Android requise
    */
   private AndroidVersion      version     = null;

   /**
    * Constructeur
    * 
    * @param version
    *           - version d'Android requise
    */
   public CauseException(final AndroidVersion version) {
      this("", version);
   }

   /**
    * Rewrites the array in place, XOR-ing each char with a key chosen by its index modulo 5; index
    * 4 keeps the default 47, and the interned result is returned.
    */
   private static String decrypt(char[] a) {
      final int _l = a.length;
      for (int i = 0; _l > i; i++) {
         char c = a[i];
         final int j = i % 5;
         int k = 47;
         switch (j) {
            case 0:
               k = 2 | 8;
               break;
            case 1:
               k = 83;
               break;
            case 2:
               k = 1;
               break;
            case 3:
               k = 26 | 0;
               break;
         }
         a[i] = (char) (c ^ k);
      }
      return new String(a).intern();
   }

   private static char[] toChars(String s) {
      char[] a = s.toCharArray();
      // Only a one-char input gets this extra XOR with 0x2f before decrypt runs on it.
      if (a.length == 1)
         a[0] = (char) (a[0] ^ 0x2f);
      return a;
   }

   /**
    * Constructeur
    * 
    * @param message
    *           - message
    * @param version
    *           - version d'Android requise
    */
   public CauseException(final String message, final AndroidVersion version) {
      // TextUtils.isEmpty decides the fallback, so an empty message is replaced by the bundle text
      // for label.
      super(TextUtils.isEmpty(message) ? MessageBundles.getMessage(label) : message);
      this.version = version;
   }

   /**
    * @return version d'Android requise
    */
   public final AndroidVersion getVersion() {
      return version;
   }
}
