/*
 * Checks how fonts are applied and resolved. A label's font flags become the typeface style and
 * paint flags of its TextView. A partial FontDescriptor fills the values it does not set from the
 * font held by its style's parent chain, and falls back to the default font where that chain ends.
 */
package fr.pcsoft.wdjava.ui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.style.Style;

@RunWith(RobolectricTestRunner.class)
public class FontTest
{
	/**
	 * Runs before each test: it sets the application context and initialises a project, so fields
	 * and styles are created under a live project.
	 */
	@Before
	public void projet()
	{
		Application app = RuntimeEnvironment.getApplication();
		WDAppManager.setContext(app);
		new WDProjet() {}.initialiserProjet("Test", "", new String[0]);
	}

	@Test
	public void lesStylesDePoliceSontAppliques()
	{
		WDLibelle libelle = new WDLibelle();
		// The four flag bits combined give a bold italic typeface with underline and
		// strike-through, as the assertions check.
		libelle.setStyleLibelle(0, -1, libelle.creerPolice("Trebuchet MS", -11.0, 1 | 2 | 4 | 8), 3);
		TextView vue = (TextView) libelle.creerVue(RuntimeEnvironment.getApplication());
		assertEquals(Typeface.BOLD_ITALIC, vue.getTypeface().getStyle());
		assertTrue(vue.getPaint().isUnderlineText() && vue.getPaint().isStrikeThruText());
	}

	@Test
	public void unePolicePartielleHeriteDuStyleParent()
	{
		Style parent = new Style(null);
		// Attribute 4 is where the parent style holds its font: a full 30-size bold font.
		parent.setAttribute(4, FontFactory.getFontWithScale("Trebuchet MS", 30, true, false, false, false, false));
		Style style = new Style(parent);
		// Only the size of 10 and italic are taken from here. The face name and bold come from the
		// parent's font.
		FontDescriptor partielle = new FontDescriptor("", 10, false, true, false, false, FontAttributes.FLAG_ITALIC | 32);
		TypefaceFont police = partielle.resolve(style);
		assertEquals("Trebuchet MS", police.getFaceName());
		assertTrue(police.isBold() && police.isItalic());
		// The size is given in points, so it is compared after pointsToPixels.
		assertEquals(FontFactory.pointsToPixels(10), police.getSize(), 0);
	}

	@Test
	public void laResolutionTraverseLesPolicesPartiellesJusquALaPoliceParDefaut()
	{
		TypefaceFont pleine = FontFactory.getFontWithScale("Trebuchet MS", 30, false, false, false, false, false);
		Style parent = new Style(null);
		parent.setAttribute(4, pleine);
		// rien de fixé : la police du parent elle-même
		assertSame(pleine, new FontDescriptor("", 0, false, false, false, false, 0).resolve(new Style(parent)));

		// un parent partiel donne le nom, le grand-parent absent laisse la police par défaut finir
		Style partiel = new Style(null);
		// This parent is itself partial: it supplies only the face name and bold.
		partiel.setAttribute(4, new FontDescriptor("Trebuchet MS", 0, true, false, false, false, FontAttributes.FLAG_FACE_NAME | FontAttributes.FLAG_BOLD));
		TypefaceFont police = new FontDescriptor("", 12, false, false, false, false, 32).resolve(new Style(partiel));
		assertEquals("Trebuchet MS", police.getFaceName());
		assertTrue(police.isBold());
		assertEquals(FontFactory.pointsToPixels(12), police.getSize(), 0);
	}
}
