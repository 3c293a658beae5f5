package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * The rules of extraitChaine, which the windows read the server's answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPITest
{
	private static String champ(String texte, int rang, String separateur)
	{
		return WDAPIChaine.extraitChaine(new WDChaineU(texte), rang, new WDChaineU(separateur)).getString();
	}

	@Test
	public void extraitChaineDonneLeChampDeRangNEtRienAuDela()
	{
		assertEquals("1", champ("1;3;Flotte", 1, ";"));
		assertEquals("3", champ("1;3;Flotte", 2, ";"));
		assertEquals("", champ("1;3;", 3, ";"));
		assertEquals("", champ("0;Joueur inconnu", 3, ";"));
		assertEquals("a", champ("a|#|b||-||c", 1, "|#|"));
	}

	@Test
	public void extraitChaineParcourtLesChampsJusquALaFin()
	{
		assertEquals("a", champ("a|@|b|@|", WDAPIChaine.PREMIER_RANG, "|@|"));
		assertEquals("b", champ("a|@|b|@|", WDAPIChaine.RANG_SUIVANT, "|@|"));
		assertEquals("", champ("a|@|b|@|", WDAPIChaine.RANG_SUIVANT, "|@|"));
		assertEquals("\u0004", champ("a|@|b|@|", WDAPIChaine.RANG_SUIVANT, "|@|"));
		assertEquals("", champ("", WDAPIChaine.PREMIER_RANG, "|@|"));
		assertEquals("\u0004", champ("", WDAPIChaine.RANG_SUIVANT, "|@|"));
	}
}
