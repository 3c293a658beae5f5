/*
 * Encrypts and decrypts byte arrays and files with a key derived from a password through a
 * SecretKeyFactory whose algorithm name is decoded at class load. Each operation repeats the same
 * derivation: a PBEKeySpec from password, SALT and ITERATION_COUNT, a key from the factory, then a
 * Cipher named after that key's algorithm and initialised with a PBEParameterSpec holding the same
 * salt and count. Nothing is cached, so the only state is the password and calls may come in any
 * order.
 */
package fr.pcsoft.wdjava.crypt;

import fr.pcsoft.wdjava.core.charset.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

class PbeCodec extends Codec {

   /**
    * Shared by key derivation and cipher parameters in every method; data encrypted with one count
    * only decrypts with the same count.
    */
   private static final int ITERATION_COUNT = 19;

   private static final String keyFactoryAlgorithm = decodeString(toCharsPadded(""));

   /**
    * Passed to both PBEKeySpec and PBEParameterSpec; encryption and decryption must use identical
    * bytes here.
    */
   private static final byte[] SALT = new byte[]{};

   /**
    * Turned into a fresh char array for each key spec.
    */
   private final String password;

   PbeCodec(String password) {
      this.password = password;
   }

   @Override
   public byte[] encrypt(byte[] donnees) throws Exception {
      PBEKeySpec pbe_key_spec = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
      SecretKeyFactory key_factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
      SecretKey pbe_key = key_factory.generateSecret(pbe_key_spec);
      // The cipher is looked up by the derived key's own algorithm, so it matches the factory that
      // produced the key.
      Cipher pbe_cipher = Cipher.getInstance(pbe_key.getAlgorithm());
      PBEParameterSpec pbe_param_spec = new PBEParameterSpec(SALT,ITERATION_COUNT);
      pbe_cipher.init(Cipher.ENCRYPT_MODE,pbe_key,pbe_param_spec);
      return TextUtils.encode(pbe_cipher.doFinal(donnees));
   }

   @Override
   public byte[] decrypt(byte[] donnees) throws Exception {
      PBEKeySpec pbe_key_spec = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
      SecretKeyFactory key_factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
      SecretKey pbe_key = key_factory.generateSecret(pbe_key_spec);
      // Undoes the TextUtils.encode applied by encrypt before the ciphertext reaches doFinal.
      donnees = TextUtils.decode(donnees);
      Cipher pbe_cipher = Cipher.getInstance(pbe_key.getAlgorithm());
      PBEParameterSpec pbe_param_spec = new PBEParameterSpec(SALT,ITERATION_COUNT);
      pbe_cipher.init(Cipher.DECRYPT_MODE,pbe_key,pbe_param_spec);
      return pbe_cipher.doFinal(donnees);
   }

   @Override
   public void encryptFile(File fichier_a_crypter, File fichier_crypte) throws Exception {
      FileInputStream fis = null;
      PBEKeySpec pbe_key_spec = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
      SecretKeyFactory key_factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
      SecretKey pbe_key = key_factory.generateSecret(pbe_key_spec);
      Cipher pbe_cipher = Cipher.getInstance(pbe_key.getAlgorithm());
      PBEParameterSpec pbe_param_spec = new PBEParameterSpec(SALT,ITERATION_COUNT);
      // Initialised before the try, so a derivation or cipher error surfaces before any file is
      // opened or created.
      pbe_cipher.init(Cipher.ENCRYPT_MODE,pbe_key,pbe_param_spec);
      CipherOutputStream cos = null;
      try {
         fis = new FileInputStream(fichier_a_crypter);
         cos = new CipherOutputStream(new FileOutputStream(fichier_crypte),pbe_cipher);
         byte[] buffer = new byte[1024];
         int lu = 0;
         // Copies in chunks of up to 1024 bytes until read returns -1 at end of file.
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
         // Closing the CipherOutputStream finishes the cipher and writes its final block; skipping
         // it would leave the encrypted file incomplete.
         if (cos != null) {
            try {
               cos.close();
            } catch (IOException e2) {
               throw e2;
            }
         }
      }

   }

   @Override
   public void decryptFile(File fichier_a_decrypter, File fichier_decrypte) throws Exception {
      FileOutputStream fos = null;
      CipherInputStream cis = null;
      PBEKeySpec pbe_key_spec = new PBEKeySpec(password.toCharArray(),SALT,ITERATION_COUNT);
      SecretKeyFactory key_factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
      SecretKey pbe_key = key_factory.generateSecret(pbe_key_spec);
      Cipher pbe_cipher = Cipher.getInstance(pbe_key.getAlgorithm());
      PBEParameterSpec pbe_param_spec = new PBEParameterSpec(SALT,ITERATION_COUNT);
      pbe_cipher.init(Cipher.DECRYPT_MODE,pbe_key,pbe_param_spec);
      try {
         cis = new CipherInputStream(new FileInputStream(fichier_a_decrypter),pbe_cipher);
         fos = new FileOutputStream(fichier_decrypte);
         byte[] buffer = new byte[1024];
         int lu = 0;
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
         // Closing the CipherInputStream also closes the FileInputStream it wraps.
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
    * Character i is XORed with xor_tech[i % 5], so index 5 wraps back to entry 0 (0x72), and the
    * result is interned.
    */
   private static String decodeString(char[] buffer) {
      int i, size;
      char c;
      byte[] xor_tech = new byte[]{0x72, 0x1d, 0x0a, 0x0f, 0x05};
      // Boucle de décodage
      for (i = 0, size = buffer.length; i < size; i++) {
         c = buffer[i];
         buffer[i] = (char) (xor_tech[i % 5] ^ c);
      }
      return new String(buffer).intern();
   }

   /**
    * A single character is pre-XORed with 0x05 and decodeString then applies 0x72 at index 0, a
    * net XOR of 0x77; other lengths are left unchanged.
    */
   private static char[] toCharsPadded(String value) {
      char[] buf = value.toCharArray();
      if (buf.length == 1) {
         buf[0] ^= 0x05;
      }
      return buf;
   }

}
