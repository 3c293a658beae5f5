/*
 * Tests typing into edit fields and the InputMask filters and formatters behind them. The taper
 * helper replaces the selection key by key, as a keyboard does, so a handler can rewrite the text
 * and the cursor between keys. Filters get the key, its position and a field showing the text
 * typed so far, and return the text to insert. Numeric fields are checked for how a value is shown
 * under their mask, including overflow.
 */
package fr.pcsoft.wdjava.ui.input;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pritetec.sgl_my_empire.Ecrans;
import com.pritetec.sgl_my_empire.wdgen.GWDPSGL_My_Empire;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/**
 * Typing into an edit field runs through the input handler that its type and mask choose; the
 * filters that the hidden patterns keep out of the field are handed a key as InputMask hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaisieMasqueTest
{
	/**
	 * Creates a project only if none exists yet. Setting the view created here makes
	 * getCompPrincipal return the EditText that taper writes into.
	 */
	private static WDChampSaisie champ(int type, String masque)
	{
		if (WDProjet.getInstance() == null)
			new WDProjet() {};
		WDChampSaisie c = new WDChampSaisie();
		c.setTypeSaisie(type);
		c.setMasqueSaisie(new WDChaineU(masque));
		c.setVue(c.creerVue(RuntimeEnvironment.getApplication()));
		return c;
	}

	/** Types the keys one by one at the cursor, as the keyboard does. */
	private static String taper(ChampBase c, String touches)
	{
		// Reading the selection afresh before each key follows any cursor move the handler made
		// after the previous key.
		EditText e = (EditText) c.getCompPrincipal();
		for (char t : touches.toCharArray())
			e.getText().replace(e.getSelectionStart(), e.getSelectionEnd(), String.valueOf(t));
		return e.getText().toString();
	}

	/** A field that shows the text typed so far, as InputMask hands it to a filter with the next key. */
	private static WDChampSaisie affichant(String texte)
	{
		WDChampSaisie c = champ(WDChampSaisie.TYPE_TEXTE, "0");
		// Filters read the current text from the field, so the text typed so far is placed in it
		// first.
		c.setValeur(texte);
		return c;
	}

	@Test
	public void leChampDeLAccueilPrendLIdentifiantTape()
	{
		Ecrans.lancer();
		// Looks up the home window's field by name once the first screen has been started.
		ChampBase sai = (ChampBase) GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil.get("SAI_IdJoueur");
		assertEquals("42", taper(sai, "42"));
		assertEquals("42", sai.getString());
	}

	@Test
	public void lesModesDeCasseChangentCeQuiEstTape()
	{
		// Each mask changes the typed text: first letter capitalised, all upper case, all lower
		// case, and upper case with accents removed. The last one also stores the converted value.
		assertEquals("Paris", taper(champ(WDChampSaisie.TYPE_TEXTE, "1"), "paris"));
		assertEquals("ABC", taper(champ(WDChampSaisie.TYPE_TEXTE, "2"), "abc"));
		assertEquals("abc", taper(champ(WDChampSaisie.TYPE_TEXTE, "3"), "ABC"));
		WDChampSaisie sansAccents = champ(WDChampSaisie.TYPE_TEXTE, "18");
		assertEquals("ETE", taper(sansAccents, "été"));
		assertEquals("ETE", sansAccents.getString());
	}

	@Test
	public void lesFiltresIsbnPlacentLesTiretsEtLaCle()
	{
		InputMask m = new InputMask();
		// The 13th digit 0 is returned with its hyphen and the computed check digit, giving "0-3".
		assertEquals("0-3", new Isbn13Filter(m).transform("0", 14, affichant("978-2-1234-568")));
		assertEquals("0-2", new Isbn10Filter(m).transform("0", 10, affichant("2-1234-568")));
		// An ISBN-10 check value can be X, so typing 7 after 0-8044-295 gives "7-X".
		assertEquals("7-X", new Isbn10Filter(m).transform("7", 10, affichant("0-8044-295")));
		// a group closes by itself at its fifth digit, and takes no sixth
		assertEquals("5-", new Isbn13Filter(m).transform("5", 8, affichant("978-1234")));
		assertEquals("", new Isbn13Filter(m).transform("6", 9, affichant("978-12345")));
	}

	@Test
	public void lesClesDeControleSuiventLeHuitiemeEtLeTreiziemeChiffre()
	{
		InputMask m = new InputMask();
		// The eighth digit comes back followed by its check digit 2. The selection is set to 8–9,
		// so that check digit is selected.
		assertEquals("82", new CheckDigitFilter(m).transform("8", 7, affichant("1234567")));
		assertEquals(8, m.getSelectionStart());
		assertEquals(9, m.getSelectionEnd());
		assertEquals("82", new DigitSuffixFilter(m).transform("8", 7, affichant("1234567")));
		// The suffix filter also adds a check digit after the thirteenth digit: 123456782123 plus
		// 4 gives "46".
		assertEquals("46", new DigitSuffixFilter(m).transform("4", 12, affichant("123456782123")));
	}

	@Test
	public void lesGroupementsSeparentLesChiffres()
	{
		InputMask m = new InputMask();
		// Pairs are counted from the right, so an odd count leaves one digit in front: "123"
		// becomes "1.23".
		assertEquals("06.12.34.56.78", new DigitPairFormatter(m).transform("0612345678", 0, null));
		assertEquals("1.23", new DigitPairFormatter(m).transform("123", 0, null));
		// Groups of three are counted from the left, so the leftover digit goes last: "123 456 7".
		assertEquals("123 456 7", new GroupSpaceFormatter(m).transform("1234567", 0, null));
		// SpaceGroupingFilter groups the first nine digits only
		assertEquals("123 456 789 0123", new SpaceGroupingFilter(m).transform("1234567890123", 0, null));
	}

	@Test
	public void unChampNumeriqueMontreSaValeurSelonSonMasque()
	{
		WDChampSaisie c = champ(WDChampSaisie.TYPE_NUMERIQUE, "+999 999,99");
		c.setValeur("-1234.5");
		// Under the test locale, the decimal part is padded to two places and thousands use a
		// comma: -1234.5 is shown as "-1,234.50".
		assertEquals("-1,234.50", ((EditText) c.getCompPrincipal()).getText().toString());
		WDChampSaisie pourcent = champ(WDChampSaisie.TYPE_NUMERIQUE, "999%");
		pourcent.setValeur("0.25");
		assertEquals("25%", ((EditText) pourcent.getCompPrincipal()).getText().toString());
		pourcent.setValeur("0.07");
		assertEquals("7%", ((EditText) pourcent.getCompPrincipal()).getText().toString());
		WDChampSaisie grand = champ(WDChampSaisie.TYPE_NUMERIQUE, "99 999 999");
		grand.setValeur("12345678");
		assertEquals("12,345,678", ((EditText) grand.getCompPrincipal()).getText().toString());
		WDChampSaisie trop = champ(WDChampSaisie.TYPE_NUMERIQUE, "999 999");
		trop.setValeur("1234567");
		// Seven digits do not fit a six-place mask, so every place shows '+'.
		assertEquals("++++++", ((EditText) trop.getCompPrincipal()).getText().toString());
	}

	@Test
	public void leMasqueNumeriqueCompleteMarqueLesDepassementsEtGardeLePourcent()
	{
		WDChampSaisie c = champ(WDChampSaisie.TYPE_NUMERIQUE, "000");
		NumericInputFormatter zeros = new NumericInputFormatter(c, false);
		// A mask of zeros pads with leading zeros: "7" becomes "007".
		zeros.setText("000");
		assertEquals("007", zeros.formatDisplay("7"));
		// The overflow marks are only for display: the field's value keeps all five digits.
		assertEquals("+++", zeros.applyValue("12345"));
		assertEquals("12345", c.getString());
		NumericInputFormatter neufs = new NumericInputFormatter(c, false);
		neufs.setText("999");
		// A mask of nines does not pad.
		assertEquals("7", neufs.formatDisplay("7"));
		NumericInputFormatter pourcent = new NumericInputFormatter(c, false);
		pourcent.setText("99%%-99%%");
		// A doubled "%%" shows one literal %. The digits 1234 fill the places in order, giving
		// "12%-34%".
		assertEquals("12%-34%", pourcent.formatDisplay("1234"));
	}
}
