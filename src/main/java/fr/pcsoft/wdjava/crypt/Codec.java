/*
 * Common contract of the codecs: encrypt or decrypt a byte array, or stream one file into another,
 * each free to throw any Exception.
 */
package fr.pcsoft.wdjava.crypt;

import java.io.File;

abstract class Codec  {

   public abstract byte[] encrypt(byte[] donnees) throws Exception;

   public abstract void encryptFile(File fichier_a_crypter, File fichier_crypte) throws Exception;

   public abstract byte[] decrypt(byte[] donnees) throws Exception;

   public abstract void decryptFile(File fichier_a_decrypter, File fichier_decrypte) throws Exception;


}
