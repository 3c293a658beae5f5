/*
 * Unchecked Error that records the UIContext control it was raised for, with a fixed message and
 * reduced stack-trace output. Both messages entries are built at class load; getMessage returns
 * the second. printStackTrace(PrintStream) prints the first instead of a trace, while the
 * no-argument and PrintWriter overloads print nothing.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.ui.UIContext;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ControlError extends Error {
   private final static String[] messages = { decrypt(toChars("")),
         decrypt(toChars("")) };

   private UIContext             control  = null;

   /**
    * Constructeur
    * 
    * @param control
    *           - control concerné
    */
   public ControlError(final UIContext control) {
      this.control = control;
   }

   /**
    * XORs each char in place with a key picked by its index modulo 5; index 4 keeps the default
    * 42.
    */
   private static String decrypt(char[] a) {
      final int _l = a.length;
      for (int i = 0; _l > i; i++) {
         char c = a[i];
         final int j = i % 5;
         int k = 42;
         switch (j) {
            case 0:
               k = 0 | 10;
               break;
            case 1:
               k = 79;
               break;
            case 2:
               k = 2 | 36;
               break;
            case 3:
               k = 32 | 10;
               break;
         }
         a[i] = (char) (c ^ k);
      }
      return new String(a).intern();
   }

   private static char[] toChars(String s) {
      char[] a = s.toCharArray();
      // A single char gets one more XOR with 0x2a before decrypt.
      if (a.length == 1)
         a[0] = (char) (a[0] ^ 0x2a);
      return a;
   }

   /**
    * @return le control à l'origine de l'erreur
    */
   public final UIContext getControl() {
      return control;
   }

   @Override
   public String getMessage() {
      return messages[1];
   }

   @Override
   public void printStackTrace() {
   }

   @Override
   public void printStackTrace(final PrintStream s) {
      s.println(messages[0]);
   }

   @Override
   public void printStackTrace(final PrintWriter s) {
   }
}
