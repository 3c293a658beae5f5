package fr.pcsoft.wdjava.crypt;

import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.file.FileCopier;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.WDFileException;

import java.io.File;
import java.io.IOException;

/**
 * Classe de gestion du cryptage de fichier.
 */
public class Crypt {

   /**
    * Mode sans chiffrement.
    */
   public static final int MODE_NONE = 0;

   /**
    * Mode de chiffrement à clé secrète.
    */
   public static final int MODE_AES = 1;
   
   /**
    * Mode de chiffrement PBE.
    */
   public static final int MODE_PBE = 2;

   /**
    * Le mot de passe par défaut.
    */
   private static final String defaultPassword = decodeString(toCharsPadded(""));

   /**
    * Les messages d'erreur.
    */
   private static final String[] messages = new String[]{decodeString(toCharsPadded("")),
         decodeString(toCharsPadded("")), decodeString(toCharsPadded("")),
         decodeString(toCharsPadded("")), decodeString(toCharsPadded("")),
         decodeString(toCharsPadded("")), decodeString(toCharsPadded("")),
         decodeString(toCharsPadded("")),
         decodeString(toCharsPadded("")), decodeString(toCharsPadded(""))};

   /**
    * Crée le codec correspondant au mode ; null si la clé est vide pour un mode chiffré.
    *
    * @param mode
    *           le mode de cryptage.
    * @param cle
    *           la clé de cryptage.
    * @return le codec, ou null.
    */
   private static Codec createCodec(int mode, String cle) {
      Codec codec = null;
      switch (mode) {
         default:
            if (!cle.equals("")) {
               codec = new AesCodec(cle);
            }
            break;
         case MODE_PBE:
            if (!cle.equals("")) {
               codec = new PbeCodec(cle);
            }
            break;
         case MODE_NONE:
            codec = new PlainCodec();
            break;
      }
      return codec;
   }

   /**
    * Méthode de validation de la cohérence des arguments passés.
    *
    * @param cle
    *           clé de cryptage
    * @param mode
    *           modes de décryptage
    * @throws CryptException
    *            si l'un des deux paramètres n'est pas cohérent
    */
   private static void validateArgs(String cle, int mode) throws CryptException {
      if (cle.equals("") && mode != MODE_NONE) {
         throw new CryptException(MessageBundles.getMessage(messages[7]));
      } else if (mode < MODE_NONE || mode > MODE_PBE) {
         throw new CryptException(MessageBundles.getMessage(messages[8]));
      }
   }

   /**
    * Fonction de cryptage de fichier.
    *
    * @param source
    *           le chemin absolu vers le fichier à crypter.
    * @param dest
    *           le chemin absolu vers le fichier crypté.
    * @param cle
    *           la clé de cryptage (vide si l'algorithme de cryptage ne nécessite
    *           pas de clé).
    * @param mode
    *           le mode de cryptage.
    * @throws CryptException
    *            si une erreur intervient au cours du cryptage du fichier.
    * @throws WDFileException
    *            si le fichier à crypter n'existe pas.
    */
   public static void encryptFile(String source, String dest, String cle, int mode)
         throws CryptException, WDFileException {
      // Validation des arguments
      validateArgs(cle,mode);
      File fichier_source = FileUtils.getFile(source);
      if (!fichier_source.exists()) {
         throw new WDFileException(MessageBundles.getMessage(messages[2],source),MessageBundles
               .getMessage(messages[1]));
      }
      if (mode == MODE_NONE) {
         FileCopier.copyFile(source,dest,0,true,false);
      } else {
         File fichier_destination = FileUtils.getFile(dest);
         try {
            Codec codec = createCodec(mode,cle);
            if (codec != null) {
               codec.encryptFile(fichier_source,fichier_destination);
            }
         } catch (Exception e) {
            String explication = "";
            if (e instanceof IOException)
               explication = MessageBundles.getMessage(messages[3]);
            throw new CryptException(MessageBundles.getMessage(messages[9]),explication);
         }
      }
   }

   /**
    * Fonction de cryptage de données, via la clé de cryptage par défaut.
    *
    * @param donnees
    *           les données à crypter.
    * @return les données cryptées.
    */
   public static byte[] encryptDefault(byte donnees[]) {
      if (donnees.length != 0) {
         Codec codec = new PbeCodec(defaultPassword);
         try {
            donnees = codec.encrypt(donnees);
         } catch (Exception e) {
            DebugChecks.logException(messages[6],e);
            donnees = new byte[0];
         }
      }
      return donnees;
   }

   /**
    * Fonction de cryptage de données.
    *
    * @param donnees
    *           les données à crypter.
    * @param cle
    *           la clé de cryptage.
    * @param algorithme
    *           l'algorithme de cryptage.
    * @return les données cryptées.
    * @throws CryptException 
    */
   public static byte[] encryptWithMode(byte donnees[], String cle, int algorithme) throws CryptException {
      // Validation des arguments
      validateArgs(cle,algorithme);
      if (donnees.length != 0) {
         Codec codec = createCodec(algorithme,cle);
         if (codec == null) {
            donnees = new byte[0];
         } else {
            try {
               donnees = codec.encrypt(donnees);
            } catch (Exception e) {
               throw new CryptException(e.getMessage());
            }
         }
      }
      return donnees;
   }

   /**
    * Fonction de décryptage de fichier.
    *
    * @param source
    *           le chemin absolu vers le fichier à décrypter.
    * @param dest
    *           le chemin absolu vers le fichier décrypté.
    * @param cle
    *           la clé de décryptage (vide si l'algorithme de décryptage ne nécessite
    *           pas de clé).
    * @param mode
    *           le mode de décryptage.
    * @throws CryptException
    *            si une erreur intervient au cours du décryptage du fichier.
    * @throws WDFileException
    *            si le fichier à décrypter n'exsite pas.
    */
   public static void decryptFile(String source, String dest, String cle, int mode)
         throws CryptException, WDFileException {
      // Validation des arguments
      validateArgs(cle,mode);
      File fichier_source = FileUtils.getFile(source);
      if (!fichier_source.exists()) {
         throw new WDFileException(MessageBundles.getMessage(messages[2],source),MessageBundles
               .getMessage(messages[1]));
      }
      if (mode == MODE_NONE) {
         FileCopier.copyFile(source,dest,0,true,false);
      } else {
         File fichier_destination = FileUtils.getFile(dest);
         try {
            Codec codec = createCodec(mode,cle);
            if (codec != null) {
               codec.decryptFile(fichier_source,fichier_destination);
            }
         } catch (Exception e) {
            String explication = "";
            if (e instanceof IOException)
               explication = MessageBundles.getMessage(messages[3]);
            throw new CryptException(MessageBundles.getMessage(messages[4]),explication);
         }
      }

   }

   /**
    * Fonction de décryptage de données, via la clé de cryptage par défaut.
    *
    * @param donnees
    *           les données à décrypter.
    * @return les données décryptées.
    */
   public static byte[] decryptDefault(byte donnees[]) {
      if (donnees.length != 0) {
         Codec codec = new PbeCodec(defaultPassword);
         try {
            donnees = codec.decrypt(donnees);
         } catch (Exception e) {
            DebugChecks.logException(messages[0],e);
            donnees = new byte[0];
         }
      }
      return donnees;
   }

   /**
    * Fonction de décryptage de données.
    *
    * @param donnees
    *           les données à décrypter.
    * @param cle
    *           la clé de décryptage.
    * @param algorithme
    *           l'algorithme de décryptage.
    * @return les données décryptées.
    * @throws CryptException 
    */
   public static byte[] decryptWithMode(byte donnees[], String cle, int algorithme) throws CryptException {
      // Validation des arguments
      validateArgs(cle,algorithme);
      if (donnees.length != 0) {
         Codec codec = createCodec(algorithme,cle);
         if (codec == null) {
            donnees = new byte[0];
         } else {
            try {
               donnees = codec.decrypt(donnees);
            } catch (Exception e) {
               throw new CryptException(MessageBundles.getMessage(messages[5]));
            }
         }
      }
      return donnees;
   }

   private static String decodeString(char[] buffer) {
      int i, size;
      char c;
      byte[] xor_tech = new byte[]{0x4c, 0x31, 0x46, 0x30, 0x2a};
      // Boucle de décodage
      for (i = 0, size = buffer.length; i < size; i++) {
         c = buffer[i];
         buffer[i] = (char) (xor_tech[i % 5] ^ c);
      }
      return new String(buffer).intern();
   }

   private static char[] toCharsPadded(String value) {
      char[] buf = value.toCharArray();
      if (buf.length == 1) {
         buf[0] ^= 0x2A;
      }
      return buf;
   }
}
