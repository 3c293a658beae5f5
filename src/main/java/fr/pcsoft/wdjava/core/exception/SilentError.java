/*
 * Error with no stored state, using a fixed message and silenced stack traces. getMessage returns
 * messages[0], and printStackTrace(PrintStream) prints messages[1] in place of a trace. The
 * no-argument and PrintWriter overloads print nothing.
 */
package fr.pcsoft.wdjava.core.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class SilentError extends Error {
   private static final String[] messages ={ decrypt(toChars("")),
         decrypt(toChars("")) };

   /**
    * XORs each char in place with a key chosen by its index modulo 5; index 4 keeps the default
    * 32.
    */
   private static String decrypt(char[] a) {
      final int _l = a.length;
      for (int i = 0; _l > i; i++) {
         char c = a[i];
         final int j = i % 5;
         int k = 32;
         switch (j) {
            case 0:
               k = 80;
               break;
            case 1:
               k = 24 | 102;
               break;
            case 2:
               k = 52;
               break;
            case 3:
               k = 27;
               break;
         }
         a[i] = (char) (c ^ k);
      }
      return new String(a).intern();
   }

   private static char[] toChars(String s) {
      char[] a = s.toCharArray();
      // Only a one-char input is XOR-ed with 0x20 before decrypt.
      if (a.length == 1)
         a[0] = (char) (a[0] ^ 0x20);
      return a;
   }

   @Override
   public String getMessage() {
      return messages[0];
   }

   @Override
   public void printStackTrace() {
   }

   @Override
   public void printStackTrace(final PrintStream s) {
      s.println(messages[1]);
   }

   @Override
   public void printStackTrace(final PrintWriter s) {
   }
}
