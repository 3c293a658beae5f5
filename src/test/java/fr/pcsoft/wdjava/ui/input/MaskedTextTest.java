package fr.pcsoft.wdjava.ui.input;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The placeholder buffer of a mask: '#' takes a digit, 'U' a letter put in upper case, a quote
 * makes the next character plain text, and '_' shows a free place.
 */
public class MaskedTextTest
{
	private static MaskedText masque(String brut)
	{
		MaskedText m = new MaskedText();
		m.setRawText(brut);
		return m;
	}

	@Test
	public void lesCaracteresRemplissentLesPlacesDuMasque()
	{
		MaskedText m = masque("UU-##");
		assertEquals("__-__", m.getDisplayText());
		m.insert("ab12");
		assertEquals("AB-12", m.getDisplayText());
		assertEquals(4, m.getCursorPos());
	}

	@Test
	public void unCaractereRefuseAnnuleLaSaisieEtLesQuotesProtegent()
	{
		MaskedText m = masque("##");
		// The '1' fits but 'a' is refused, and that undoes the whole insert, the '1' included.
		m.insert("1a");
		assertEquals("__", m.getDisplayText());
		MaskedText texte = masque("'U#");
		// After the quote, 'U' is plain text and only '#' remains a place.
		assertEquals("U_", texte.getDisplayText());
		MaskedText efface = masque("####");
		efface.insert("1234");
		// Clears places 1 and 2 back to '_'.
		efface.insertAt(1, 2, "");
		assertEquals("1__4", efface.getDisplayText());
		// cleared, it takes text again as an empty mask
		efface.clear();
		efface.insert("12");
		assertEquals("", efface.getDisplayText());
	}
}
