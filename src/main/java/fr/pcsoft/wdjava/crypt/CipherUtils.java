/*
 * Encrypts and decrypts byte arrays with a symmetric block cipher selected by integer codes for
 * algorithm, chaining mode and padding. Both public methods first build a Cipher through
 * createCipher, which rejects unknown codes, then fit the key to the algorithm's length with
 * createKey. In CBC mode encrypt prepends the initialisation vector and decrypt reads it back from
 * the first block, so the two work as a pair. Provider errors are rewrapped as CryptException with
 * a localised message.
 */
package fr.pcsoft.wdjava.crypt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

public class CipherUtils {

	public static final int ALGO_TRIPLE_DES = 3;
	public static final int ALGO_AES = 1;
	public static final int ALGO_DES = 2;

	public static final int MODE_CBC = 2;
	public static final int MODE_ECB = 1;

	public static final int PADDING_NONE = 1;
	public static final int PADDING_ZERO = 2;

	/**
	 * Messages and transformation parts, each built at class load by StringEnDur; the code picks
	 * entries only by index.
	 */
	private static final String[] strings = {
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
		StringEnDur(encodeString("")),
	};

	/**
	 * Key size in bytes per algorithm code; createKey forces every key to this size.
	 */
	private static final int keyLength(int algorithm) throws CryptException {
		final int result;
		switch (algorithm) {
			case ALGO_AES:
				result = 16;
				break;
			case ALGO_TRIPLE_DES:
				result = 24;
				break;
			case ALGO_DES:
				result = 8;
				break;
			default:
				throw new CryptException(MessageBundles.getMessage(strings[4]));
		}
		return result;
	}

	/**
	 * Builds the transformation as algorithm/mode/padding from the strings table; an unknown code,
	 * or one the provider lacks, ends in a CryptException.
	 */
	private static final Cipher createCipher(int algorithm, int chainage,
			int padding) throws CryptException {
		// Récupération de l'algorithme
		final StringBuilder transformation = new StringBuilder();
		transformation.append(algorithmName(algorithm)).append('/');
		// Récupération du mode de chaînage
		switch (chainage) {
			case MODE_CBC :
				transformation.append(strings[5]);
				break;
			case MODE_ECB :
				transformation.append(strings[7]);
				break;
			default :
				throw new CryptException(MessageBundles.getMessage(strings[3]));
		}
		// Récupération du type de padding
		transformation.append('/');
		switch (padding) {
			case PADDING_ZERO :
				transformation.append(strings[9]);
				break;
			case PADDING_NONE :
				transformation.append(strings[8]);
				break;
			default :
				throw new CryptException(MessageBundles.getMessage(strings[6]));
		}
		try {
			return Cipher.getInstance(transformation.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new CryptException(MessageBundles.getMessage(strings[4]), e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new CryptException(MessageBundles.getMessage(strings[6]), e.getMessage());
		}
	}

	/**
	 * Truncates or zero-extends the raw key to keyLength: a 10-byte key for ALGO_AES becomes 16
	 * bytes with six trailing zeros, and a 30-byte key for ALGO_TRIPLE_DES keeps its first 24
	 * bytes. The caller's array is left unchanged.
	 */
	private static final SecretKey createKey(byte[] byteKey, int algorithm)
			throws CryptException {
		final int keyLength = keyLength(algorithm);
		// On s'assure que la clef fait la bonne longueur
		final int actualKeyLength = byteKey.length;
		if (actualKeyLength != keyLength) {
			// La clef est tronquée ou complétée par des zéros
			final byte[] newKey = new byte[keyLength];
			System.arraycopy(byteKey,
					0,
					newKey,
					0,
					Math.min(keyLength, actualKeyLength));
			byteKey = newKey;
		}
		return new SecretKeySpec(byteKey, algorithmName(algorithm));
	}

	/**
	 * Decrypts data produced by encrypt with the same key and codes. Only MODE_CBC reaches the
	 * non-ECB branch, since createCipher rejects other chaining codes.
	 */
	public static final byte[] decrypt(byte[] value, byte[] byteKey,
			int algorithm, int chainage, int padding) throws CryptException {
		final Cipher cipher = createCipher(algorithm, chainage, padding);
		try {
			if (chainage != MODE_ECB) {
				// Le vecteur d'initialisation est en tête des données
				final int blockLength = cipher.getBlockSize();
				// The input must hold the vector plus at least one more byte, for example more
				// than 16 bytes with a 16-byte block; otherwise it is rejected.
				if (blockLength >= value.length) {
					throw new CryptException(MessageBundles.getMessage(strings[1]));
				}
				final byte[] iv = new byte[blockLength];
				final byte[] realValue = new byte[value.length - blockLength];
				// With a 16-byte block, a 48-byte input splits into a 16-byte vector and 32 bytes
				// of ciphertext.
				System.arraycopy(value, 0, iv, 0, iv.length);
				System.arraycopy(value,
						blockLength,
						realValue,
						0,
						realValue.length);
				final IvParameterSpec ivSpec = new IvParameterSpec(iv);
				cipher.init(Cipher.DECRYPT_MODE,
						createKey(byteKey, algorithm),
						ivSpec);
				value = realValue;
			} else {
				cipher.init(Cipher.DECRYPT_MODE, createKey(byteKey, algorithm));
			}
			// The result is returned as the cipher produces it, so zeros added by encrypt's zero
			// padding stay in place.
			return cipher.doFinal(value);
		} catch (InvalidKeyException e) {
			throw new CryptException(MessageBundles.getMessage(strings[0]), e.getMessage());
		} catch (Exception e) {
			throw new CryptException(MessageBundles.getMessage(strings[2]), e.getMessage());
		}
	}

	private static String algorithmName(int algorithm) throws CryptException {
		final String algoName;
		switch (algorithm) {
			case ALGO_AES :
				algoName = strings[13];
				break;
			case ALGO_TRIPLE_DES :
				algoName = strings[11];
				break;
			case ALGO_DES :
				algoName = strings[12];
				break;
			default :
				throw new CryptException(MessageBundles.getMessage(strings[4]));
		}
		return algoName;
	}

	/**
	 * Encrypts value and, in CBC mode, returns the initialisation vector followed by the
	 * ciphertext, the layout decrypt expects.
	 */
	public static final byte[] encrypt(byte[] value, // la valeur qu'on veut
														// chiffrer
			byte[] byteKey, int algorithm, int chainage, int padding)
			throws CryptException {
		// Récupération de l'instance de chiffrement
		final Cipher cipher = createCipher(algorithm, chainage, padding);
		try {
			// No parameters are passed, so in CBC mode the provider generates a random
			// initialisation vector, read back through getIV after encryption.
			cipher.init(Cipher.ENCRYPT_MODE, createKey(byteKey, algorithm));
			if (padding == PADDING_ZERO) {
				// On complète à la main les données avec des zéros jusqu'à un
				// multiple de la taille du bloc.
				final int blockSize = cipher.getBlockSize();
				final int actualValueLength = value.length;
				if (actualValueLength % blockSize != 0) {
					// Rounds up to the next block multiple: 20 bytes with a 16-byte block gives
					// ceil(20/16) = 2 blocks, so 32 bytes with 12 trailing zeros. An empty input
					// is already a multiple and is left as is.
					final byte[] paddedValue = new byte[blockSize * (int) Math.ceil((double) actualValueLength / blockSize)];
					System.arraycopy(value,
							0,
							paddedValue,
							0,
							actualValueLength);
					value = paddedValue;
				}
			}
			// On effectue le chiffrement
			final byte[] encoded = cipher.doFinal(value);
			final byte[] iv = cipher.getIV();
			final byte[] result;
			// getIV returns null in ECB mode, and the chainage check keeps ECB output unprefixed
			// even if a provider returned a vector.
			if (iv != null && chainage != MODE_ECB) {
				// Si on est en mode CBC, on colle le vecteur
				// d'initialisation en tête
				result = new byte[encoded.length + iv.length];
				System.arraycopy(iv, 0, result, 0, iv.length);
				System.arraycopy(encoded, 0, result, iv.length, encoded.length);
			} else {
				// Si on est en mode ECB, le vecteur d'initialisation est nul, il
				// ne sert à rien
				result = encoded;
			}
			return result;
		} catch (InvalidKeyException e) {
			throw new CryptException(MessageBundles.getMessage(strings[0]), e.getMessage());
		} catch (Exception e) {
			throw new CryptException(MessageBundles.getMessage(strings[10]), e.getMessage());
		}
	}

	/**
	 * Builds an interned string by XOR-ing each char in place with one of five constants chosen by
	 * its index modulo 5.
	 */
	private static String StringEnDur(char[] charArray) {
		final int len = charArray.length;
		for (int i = 0; len > i; i++) {
			final char c = charArray[i];
			final int d;
			switch (i % 5) {
				case 0:
					d = 0xf;
					break;
				case 1:
					d = 0x43;
					break;
				case 2:
					d = 0x50;
					break;
				case 3:
					d = 0x77;
					break;
				default:
					d = 0x66;
					break;
			}
			charArray[i] = (char) (d ^ c);
		}
		return new String(charArray).intern();
	}

	/**
	 * Copies the string's chars, XOR-ing the char with the index-4 constant only when the string
	 * has exactly one char; empty or longer strings are copied unchanged.
	 */
	private static char[] encodeString(String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] = (char) (charArray[0] ^ 0x66);
		}
		return charArray;
	}
}
