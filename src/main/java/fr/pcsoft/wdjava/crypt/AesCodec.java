/*
 * Encrypts and decrypts byte arrays and whole files with a key taken from the constructor string,
 * cut to at most 16 characters. Every operation builds a fresh SecretKeySpec and Cipher from that
 * key and the class-wide transformation name, which is decoded once at class load. The result of
 * encrypt goes through TextUtils.encode, and decrypt runs TextUtils.decode before the cipher, so
 * decrypt expects output of encrypt. The file methods stream raw cipher bytes with no such step.
 */
package fr.pcsoft.wdjava.crypt;

import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.charset.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

class AesCodec extends Codec {


   /**
    * La clé de cryptage.
    */
   private final String cle;

   /**
    * Used both as the SecretKeySpec algorithm and as the Cipher transformation, so it must be
    * accepted by both.
    */
   private static final String transformation = decodeString(toCharsPadded(""));

   /**
    * Création d'un codeur à clé secrète (clé limitée à 16 caractères).
    *
    * @param cle
    *           clé de cryptage.
    */
   AesCodec(String cle) {
      // Keys over 16 characters keep only their first 16, so a 20-character key uses characters 0
      // to 15; shorter keys are stored unchanged.
      if (cle.length() > 16) {
         this.cle = cle.substring(0,16);
      } else {
         this.cle = cle;
      }
   }


   /**
    * Fonction de décryptage de données brutes.
    *
    * @param donnees
    *           les données brutes.
    * @return les données décryptées.
    * @throws Exception
    */
   @Override
   public byte[] decrypt(byte[] donnees) throws Exception {
      SecretKeySpec secret_key_spec = new SecretKeySpec(Conversions.toBytes(cle),transformation);
      // Undoes the TextUtils.encode done by encrypt; it must run before doFinal, which needs the
      // raw ciphertext.
      donnees = TextUtils.decode(donnees);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.DECRYPT_MODE,secret_key_spec);
      return cipher.doFinal(donnees);
   }

   /**
    * Fonction de cryptage de données brutes.
    *
    * @param donnees
    *           les données brutes.
    * @return les données cryptées.
    * @throws Exception
    */
   @Override
   public byte[] encrypt(byte[] donnees) throws Exception {
      SecretKeySpec secret_key_spec = new SecretKeySpec(Conversions.toBytes(cle),transformation);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.ENCRYPT_MODE,secret_key_spec);
      return TextUtils.encode(cipher.doFinal(donnees));
   }

   /**
    * Rewrites the buffer in place, XORing character i with xor_tech[i % 5], so index 7 uses entry
    * 2 (0x5b); the result is interned so equal strings share one instance.
    */
   private static String decodeString(char[] buffer) {
      int i, size;
      char c;
      byte[] xor_tech = new byte[]{0x32, 0x51, 0x5b, 0x3f, 0x32};
      // Boucle de décodage
      for (i = 0, size = buffer.length; i < size; i++) {
         c = buffer[i];
         buffer[i] = (char) (xor_tech[i % 5] ^ c);
      }
      return new String(buffer).intern();
   }

   /**
    * A one-character value is pre-XORed with 0x32, equal to xor_tech[0], so decodeString cancels
    * it and returns that character unchanged; other lengths pass through untouched.
    */
   private static char[] toCharsPadded(String value) {
      char[] buf = value.toCharArray();
      if (buf.length == 1) {
         buf[0] ^= 0x32;
      }
      return buf;
   }

   /**
    * Fonction de décryptage de fichier.
    *
    * @param fichier_a_decrypter
    *           le fichier à décrypter.
    * @param fichier_decrypte
    *           le fichier résultat.
    * @throws Exception
    */
   @Override
   public void decryptFile(File fichier_a_decrypter, File fichier_decrypte) throws Exception {
      FileOutputStream fos = null;
      CipherInputStream cis = null;
      SecretKeySpec secret_key_spec = new SecretKeySpec(Conversions.toBytes(cle),transformation);
      Cipher cipher = Cipher.getInstance(transformation);
      // The cipher is set up before the try, so a bad key or transformation fails before the
      // source is opened or the target created.
      cipher.init(Cipher.DECRYPT_MODE, secret_key_spec);

      try {
         cis = new CipherInputStream(new FileInputStream(fichier_a_decrypter),cipher);
         fos = new FileOutputStream(fichier_decrypte);
         byte[] buffer = new byte[1024];
         int lu = 0;
         // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
         // decrypted bytes is written as it arrives.
         while ((lu = cis.read(buffer)) >= 0) {
            try {
               fos.write(buffer,0,lu);
            } catch (IOException e) {
               throw e;
            }
         }
      } catch (IOException e) {
         throw e;
      } finally {
         if (cis != null) {
            try {
               cis.close();
            } catch (IOException e2) {
               throw e2;
            }
         }
         if (fos != null) {
            try {
               fos.close();
            } catch (IOException e2) {
               throw e2;
            }
         }
      }


   }

   /**
    * Fonction de cryptage de fichier.
    *
    * @param fichier_a_crypter
    *           le fichier à crypter.
    * @param fichier_crypte
    *           le fichier résultat.
    * @throws Exception
    */
   @Override
   public void encryptFile(File fichier_a_crypter, File fichier_crypte) throws Exception {
      FileInputStream fis = null;
      CipherOutputStream cos = null;
      SecretKeySpec secret_key_spec = new SecretKeySpec(Conversions.toBytes(cle),transformation);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.ENCRYPT_MODE, secret_key_spec);

      try {
         fis = new FileInputStream(fichier_a_crypter);
         cos = new CipherOutputStream(new FileOutputStream(fichier_crypte),cipher);
         byte[] buffer = new byte[1024];
         int lu = 0;
         while ((lu = fis.read(buffer)) >= 0) {
            try {
               cos.write(buffer,0,lu);
            } catch (IOException e) {
               throw e;
            }
         }
      } catch (IOException e) {
         throw e;
      } finally {
         if (fis != null) {
            try {
               fis.close();
            } catch (IOException e2) {
               throw e2;
            }
         }
         // Closing the CipherOutputStream runs the cipher's final step and writes the last block;
         // without it the encrypted file would be cut short.
         if (cos != null) {
            try {
               cos.close();
            } catch (IOException e2) {
               throw e2;
            }
         }
      }
   }


}
