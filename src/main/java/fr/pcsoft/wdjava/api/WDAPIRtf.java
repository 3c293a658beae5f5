package fr.pcsoft.wdjava.api;

import android.text.Html;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Rich text functions.
 */
public class WDAPIRtf
{
	/** The plain text of an HTML text: tags dropped, line breaks kept, entities decoded. */
	public static WDObjet htmlVersTexte(String html)
	{
		// trim drops the line breaks that block tags leave at the ends.
		return new WDChaineU(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim());
	}
}
