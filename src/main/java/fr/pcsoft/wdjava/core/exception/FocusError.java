/*
 * Error raised for a control that must get the focus back, with a fixed message and silenced
 * traces. restoreFocus either gives focus to the control at once or posts a FocusTask through
 * UiDispatcher, depending on the current WDAppelContexte. clear drops the control, so any later
 * restoreFocus call does nothing.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.UIContext;
import fr.pcsoft.wdjava.ui.utils.UiDispatcher;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error {
   private static final String[] messages = { decrypt(toChars("")),
         decrypt(toChars("")) };

   private UIContext      control  = null;

   /**
    * Constructeur
    * 
    * @param c
    *           - control à l'origine de l'erreur
    */
   public FocusError(final UIContext c) {
      this.control = c;
   }

   /**
    * XORs each char in place with a key chosen by its index modulo 5; index 4 keeps the default
    * 70.
    */
   private static String decrypt(char[] a) {
      final int _l = a.length;
      for (int i = 0; _l > i; i++) {
         char c = a[i];
         final int j = i % 5;
         int k = 70;
         switch (j) {
            case 0:
               k = 12 | 65;
               break;
            case 1:
               k = 4 | 25;
               break;
            case 2:
               k = 41;
               break;
            case 3:
               k = 22 | 41;
               break;
         }
         a[i] = (char) (c ^ k);
      }
      return new String(a).intern();
   }

   private static char[] toChars(String s) {
      char[] a = s.toCharArray();
      // Only a one-char input is XOR-ed with 0x46 first.
      if (a.length == 1)
         a[0] = (char) (a[0] ^ 0x46);
      return a;
   }

   /**
    * Permet de supprimer les références à la classe Control
    */
   public void clear() {
      control = null;
   }

   /**
    * Permet de réaliser l'action de remettre le focus à l'élément à l'origine de
    * l'exception.
    */
   public void restoreFocus() {
      if (control != null) {
         // When the call context reports isEnCours(16, control), focus is not taken inline: a
         // FocusTask is posted and calls prendreFocus when the dispatcher runs it.
         if (WDAppelContexte.getContexte().isEnCours(16, control)
               || WDAppelContexte.getContexte().isEnCours(16, control))
         {
            final FocusTask task = new FocusTask(this, control);
            UiDispatcher.post(task);
         } else {
            control.prendreFocus();
         }
      }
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
