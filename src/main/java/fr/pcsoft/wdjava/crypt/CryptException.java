package fr.pcsoft.wdjava.crypt;

import fr.pcsoft.wdjava.core.exception.BaseException;

/**
 * Classe d'exception liée aux fonctions de cryptage/décryptage de fichier.
 */
public class CryptException extends BaseException {


   /**
    * Constructeur de l'exception liée aux fonctions de cryptage/décryptage.
    *
    * @param message
    *           le message d'erreur.
    */
   public CryptException(String message) {
      super(message);
   }

   /**
    * Constructeur de l'exception liée aux fonctions de cryptage/décryptage.
    *
    * @param message
    *           le message d'erreur.
    * @param explication
    *           l'explication du message d'erreur.
    */
   public CryptException(String message, String explication) {
      super(message,explication);
   }

}
