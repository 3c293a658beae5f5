/*
 * Exception tied to a WDObjet, whose buildMessage turns an error code into a localized text
 * through MessageBundles. The message passed to the superclass at construction is empty, so
 * callers get text only by calling buildMessage with a code. The messages array is built once at
 * class load and holds the format keys and raw-entry keys that buildMessage indexes into. A null
 * objet yields an empty string after the debug check.
 */
package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.UIContext;

public class ObjetException extends BaseException {
   private final static String[] messages = { decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")) };

   private WDObjet                objet    = null;

   /**
    * Constructeur
    * 
    * @param objet
    *           - objet courant
    */
   public ObjetException(final WDObjet objet) {
      super("");
      this.objet = objet;
   }

   /**
    * XORs each char in place with a key chosen by its index modulo 5; index 4 keeps the default
    * 55, and the interned string is returned.
    */
   private static String decrypt(char[] a) {
      final int _l = a.length;
      for (int i = 0; _l > i; i++) {
         char c = a[i];
         final int j = i % 5;
         int k = 55;
         switch (j) {
            case 0:
               k = 104;
               break;
            case 1:
               k = 12 | 19;
               break;
            case 2:
               k = 80;
               break;
            case 3:
               k = 46;
               break;
         }
         a[i] = (char) (c ^ k);
      }
      return new String(a).intern();
   }

   private static char[] toChars(String s) {
      char[] a = s.toCharArray();
      // A one-char input is XOR-ed with 0x37 before decrypt.
      if (a.length == 1)
         a[0] = (char) (a[0] ^ 0x37);
      return a;
   }

   /**
    * Permet de construire le message d'erreur.
    * 
    * @param code
    *           - code de l'erreur
    * @return message
    */
   public String buildMessage(final int code)
   {
      // Reports a null objet through DebugChecks; if that call returns, the null branch below
      // still gives an empty text.
      DebugChecks.check(objet != null, messages[16]);

      String texte = "";

      if (objet == null) {
         texte = "";
      } else if (code >= 1000 && code < 2000) {
         // Within that range, only objects for which isObjetAPCode is true get per-code texts;
         // others get messages[2] with the type name and the raw entry messages[14].
         if (objet.isObjetAPCode()) {
            switch (code) {
               case 1000:
                  texte = MessageBundles.getMessage(messages[15],
                        objet.getString());
                  break;
               case 1001:
                  // This case and every later one, default included, casts objet to UIContext, so
                  // an objet of another type throws ClassCastException; only case 1000 uses
                  // getString alone.
                  texte = MessageBundles.getMessage(
                        messages[9], ((UIContext) objet)._getNom(),
                        MessageBundles.getRawEntry(messages[19]));
                  break;
               case 1004:
                  // Two bundle messages joined by a newline: the first with the control name, the
                  // second with the type name.
                  texte = MessageBundles.getMessage(messages[3],
                        ((UIContext) objet)._getNom())
                        + "\n"
                        + MessageBundles.getMessage(messages[0], objet.getNomType());
                  break;
               case 1005:
                  texte = MessageBundles.getMessage(messages[12],
                        ((UIContext) objet)._getNom());
                  break;
               case 1007:
                  // Cases 1001, 1007, 1010, 1012 and the default share format messages[9] with the
                  // control name and differ only in the second argument: a raw entry or, for the
                  // default, the code's name.
                  texte = MessageBundles.getMessage(
                        messages[9], ((UIContext) objet)._getNom(),
                        MessageBundles.getRawEntry(messages[1]));
                  break;
               case 1008:
                  texte = MessageBundles.getMessage(messages[18],
                        ((UIContext) objet)._getNom());
                  break;
               case 1010:
                  texte = MessageBundles.getMessage(
                        messages[9], ((UIContext) objet)._getNom(),
                        MessageBundles.getRawEntry(messages[6]));
                  break;
               case 1011:
               // Fall-through groups 1011, 1019 and 1020: e.g. code 1019 builds messages[5] with
               // the control name and type name, the same text as 1011.
               case 1019:
               case 1020:
                  texte = MessageBundles.getMessage(
                        messages[5], ((UIContext) objet)._getNom(),
                        objet.getNomType());
                  break;
               case 1012:
                  texte = MessageBundles.getMessage(
                        messages[9], ((UIContext) objet)._getNom(),
                        MessageBundles.getRawEntry(messages[10]));
                  break;
               case 1014:
                  texte = MessageBundles.getMessage(
                        messages[7], ((UIContext) objet)._getNom(),
                        objet.getNomType());
                  break;
               case 1015:
                  texte = MessageBundles.getMessage(
                        messages[17], ((UIContext) objet)._getNom(),
                        objet.getNomType());
                  break;
               case 1016:
                  texte = MessageBundles.getMessage(
                        messages[13], ((UIContext) objet)._getNom(),
                        objet.getNomType());
                  break;
               case 1017:
                  texte = MessageBundles.getMessage(
                        messages[8], ((UIContext) objet)._getNom(),
                        MessageBundles.getRawEntry(messages[11]));
                  break;
               case 1018:
                  texte = MessageBundles.getMessage(
                        messages[4], ((UIContext) objet)._getNom(),
                        objet.getNomType());
                  break;
               default:
                  // Codes in range with no case of their own, e.g. 1002 or 1003, use messages[9]
                  // with the control name and Conversions.getName(code).
                  texte = MessageBundles.getMessage(
                        messages[9], ((UIContext) objet)._getNom(),
                        Conversions.getName(code));
            }
         } else {
            texte = MessageBundles.getMessage(
                  messages[2], this.objet.getNomType(),
                  MessageBundles.getRawEntry(messages[14]));
         }
      } else {
         texte = MessageBundles.getMessage(
               messages[2], this.objet.getNomType(), Conversions.getName(code));
      }

      return texte;
   }
}
