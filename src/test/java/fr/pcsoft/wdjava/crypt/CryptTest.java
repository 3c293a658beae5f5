package fr.pcsoft.wdjava.crypt;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.file.WDFileException;

/**
 * Crypt's mode without cipher (Base64 for bytes, a copy for files) and the rules on keys, modes
 * and input; CipherUtils' checks of algorithm, chaining and padding.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void sansChiffrementLesOctetsPassentEnBase64EtReviennent() throws Exception
	{
		byte[] code = Crypt.encryptWithMode("Empire!".getBytes(US_ASCII), "", Crypt.MODE_NONE);
		// 7 bytes make two full groups plus one byte: 12 characters ending in "==".
		assertEquals("RW1waXJlIQ==", new String(code, US_ASCII));
		// every byte value, and the three tail lengths of Base64 (no '=', one, two)
		for (int longueur = 256; longueur <= 258; longueur++)
		{
			// 256, 257 and 258 leave 1, 2 and 0 bytes over a group of three.
			byte[] octets = new byte[longueur];
			for (int i = 0; i < longueur; i++)
				octets[i] = (byte) i;
			assertArrayEquals(octets, Crypt.decryptWithMode(Crypt.encryptWithMode(octets, "", Crypt.MODE_NONE), "", Crypt.MODE_NONE));
		}
	}

	@Test
	public void sansChiffrementUnFichierEstCopieDansLesDeuxSens() throws Exception
	{
		File source = dossier.newFile("source.txt");
		Files.write(source.toPath(), "flotte".getBytes(US_ASCII));
		File code = new File(dossier.getRoot(), "code.txt");
		File retour = new File(dossier.getRoot(), "retour.txt");
		Crypt.encryptFile(source.getPath(), code.getPath(), "", Crypt.MODE_NONE);
		Crypt.decryptFile(code.getPath(), retour.getPath(), "", Crypt.MODE_NONE);
		assertEquals("flotte", new String(Files.readAllBytes(retour.toPath()), US_ASCII));

		String absent = new File(dossier.getRoot(), "absent").getPath();
		// A missing source fails with a file error in both directions.
		assertThrows(WDFileException.class, () -> Crypt.encryptFile(absent, code.getPath(), "", Crypt.MODE_NONE));
		assertThrows(WDFileException.class, () -> Crypt.decryptFile(absent, code.getPath(), "", Crypt.MODE_NONE));
	}

	@Test
	public void lesClesLesModesEtLesEntreesSontVerifies() throws Exception
	{
		// a cipher mode needs a key; a mode is NONE, AES or PBE
		assertThrows(CryptException.class, () -> Crypt.encryptWithMode(new byte[] {1}, "", Crypt.MODE_AES));
		assertThrows(CryptException.class, () -> Crypt.decryptWithMode(new byte[] {1}, "", Crypt.MODE_PBE));
		assertThrows(CryptException.class, () -> Crypt.encryptWithMode(new byte[] {1}, "cle", 3));
		// Out-of-range modes are refused for files too.
		assertThrows(CryptException.class, () -> Crypt.encryptFile("a", "b", "cle", -1));
		// empty input gives empty output, in every mode and with the default key
		for (int mode = Crypt.MODE_NONE; mode <= Crypt.MODE_PBE; mode++)
		{
			assertEquals(0, Crypt.encryptWithMode(new byte[0], "cle", mode).length);
			assertEquals(0, Crypt.decryptWithMode(new byte[0], "cle", mode).length);
		}
		assertEquals(0, Crypt.encryptDefault(new byte[0]).length);
		assertEquals(0, Crypt.decryptDefault(new byte[0]).length);
		// data that is not Base64 does not decode
		assertThrows(CryptException.class, () -> Crypt.decryptWithMode("RW1w*XJl".getBytes(US_ASCII), "", Crypt.MODE_NONE));
	}

	@Test
	public void cipherUtilsRefuseUnAlgorithmeUnChainageOuUnRemplissageInconnus()
	{
		// Each row has exactly one unknown value (9), each time in a different slot.
		int[][] cas = {
			{9, CipherUtils.MODE_CBC, CipherUtils.PADDING_ZERO},
			{CipherUtils.ALGO_AES, 9, CipherUtils.PADDING_ZERO},
			{CipherUtils.ALGO_DES, CipherUtils.MODE_ECB, 9}};
		for (int[] c : cas)
		{
			// refused by CipherUtils' own checks, before any cipher is sought (so no detail)
			CryptException e = assertThrows(CryptException.class, () -> CipherUtils.encrypt(new byte[8], new byte[8], c[0], c[1], c[2]));
			assertEquals("", e.getDetail());
			// 32 bytes is a whole number of 8- and 16-byte blocks, so the refusal cannot come from
			// the input's length.
			e = assertThrows(CryptException.class, () -> CipherUtils.decrypt(new byte[32], new byte[8], c[0], c[1], c[2]));
			assertEquals("", e.getDetail());
		}
	}
}
