package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * The rules of the text, date and HTML calls that the windows read the server's answers with.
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

	@Test
	public void ansiVersUnicodeLitLesOctetsWindows1252()
	{
		assertEquals("€ à", WDAPIChaine.ansiVersUnicode(new WDChaineU("\u0080 \u00e0")).getString());
	}

	/** The windows' conversion of Unix seconds: days from 1970-01-01 plus the time in hundredths, then local time. */
	private static String local(long secondes)
	{
		WDObjet date = new WDEntier(secondes);
		WDObjet jours = WDAPIMath.partieEntiere(date.opDiv(86400));
		WDObjet dh = new WDDateHeure();
		dh.setPartieDate(WDAPIDate.entierVersDate(WDAPIDate.dateVersEntier(new WDChaineU("19700101")).opPlus(jours).getInt()));
		dh.setPartieHeure(WDAPIDate.entierVersHeure(date.opMoins(jours.opMult(86400)).opMult(100).getInt()));
		return WDAPIDate.DateHeureUTCVersLocale(dh).getString();
	}

	@Test
	public void uneDateUtcPasseAuJourSuivantEnHeureLocale()
	{
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		assertEquals("20231115001320000", local(1700003600));
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		assertEquals("20231114181320000", local(1700003600));
		assertEquals("19700101000000000", local(5 * 3600));
	}

	@Test
	public void htmlVersTexteOteLesBalisesEtDecodeLesEntites()
	{
		assertEquals("Bonjour\nVos défenses & <tours>",
			WDAPIRtf.htmlVersTexte("<b>Bonjour</b><br>Vos d&eacute;fenses &amp; &lt;tours&gt;").getString());
	}
}
