package fr.pcsoft.wdjava.crypt;

import fr.pcsoft.wdjava.core.charset.TextUtils;

import java.io.File;

class PlainCodec extends Codec {

   /**
    * Fonction de décryptage de données brutes.
    * Dans notre cas il ne fait que les décoder, sans déchiffrement.
    *
    * @param donnees
    *           les données brutes.
    * @return les données décryptées.
    * @throws Exception
    */
   @Override
   public byte[] decrypt(byte[] donnees) throws Exception {
      return TextUtils.decode(donnees);
   }

   /**
    * Fonction de décryptage de fichier.
    * Dans notre cas il ne fait rien.
    *
    * @param fichier_a_decrypter
    *           le fichier à décrypter.
    * @param fichier_decrypte
    *           le fichier résultat.
    * @throws Exception
    */
   @Override
   public void decryptFile(File fichier_a_decrypter, File fichier_decrypte) throws Exception {
   }

   /**
    * Fonction de cryptage de données brutes.
    * Dans notre cas il ne fait que les encoder, sans chiffrement.
    *
    * @param donnees
    *           les données brutes.
    * @return les données cryptées.
    * @throws Exception
    */
   @Override
   public byte[] encrypt(byte[] donnees) throws Exception {
      return TextUtils.encode(donnees);
   }

   /**
    * Fonction de cryptage de fichier.
    * Dans notre cas il ne fait rien.
    *
    * @param fichier_a_crypter
    *           le fichier à crypter.
    * @param fichier_crypte
    *           le fichier résultat.
    * @throws Exception
    */
   @Override
   public void encryptFile(File fichier_a_crypter, File fichier_crypte) throws Exception {
   }


}
