package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;
import fr.pcsoft.wdjava.ui.champs.TextControl;
import fr.pcsoft.wdjava.ui.input.DateMaskField;
import fr.pcsoft.wdjava.ui.input.InputMask;
import fr.pcsoft.wdjava.ui.input.NumericInputFormatter;
import fr.pcsoft.wdjava.ui.input.TextEditHandler;

/**
 * An edit field: its value is the text typed in it. What is typed runs through the input handler
 * that its input type and mask choose (ui/input): InputMask for a text, whose mask is the code of
 * its mode ("0": no control), NumericInputFormatter for a number, DateMaskField for a
 * date or a time.
 */
public class WDChampSaisie extends ChampBase implements TextControl
{
	/** Input types, as setTypeSaisie takes them. */
	public static final int TYPE_TEXTE = 0;
	public static final int TYPE_NUMERIQUE = 1;
	public static final int TYPE_DATE = 2;
	public static final int TYPE_HEURE = 3;

	private int couleurTexte = -1;
	private TypefaceFont police;
	private int typeSaisie = TYPE_TEXTE;
	private String masque = "";
	/**
	 * Text with no mask until setTypeSaisie or setMasqueSaisie choose another.
	 */
	private TextEditHandler gestionnaire = new InputMask();
	/** The text shown, as it was before the change being handled. */
	private String texteAffiche = "";
	private int debutSelection, finSelection;
	/** The change being typed: where, how many characters it replaces and what it puts there. */
	private int debutModif, nbRemplaces;
	private String saisi = "";
	/** Set while the field itself changes its text, which is then not typing. */
	private boolean enMiseAJour;

	public void setTypeSaisie(int type)
	{
		typeSaisie = type;
		choisirGestionnaire();
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
		this.masque = masque.getString();
		choisirGestionnaire();
	}

	/**
	 * Rebuilt by both setters, so the outcome does not depend on which of type and mask is set
	 * first.
	 */
	private void choisirGestionnaire()
	{
		switch (typeSaisie)
		{
			case TYPE_NUMERIQUE:
				gestionnaire = new NumericInputFormatter(this, false);
				gestionnaire.setText(masque);
				break;
			case TYPE_DATE:
			case TYPE_HEURE:
				gestionnaire = new DateMaskField(this, typeSaisie == TYPE_DATE);
				gestionnaire.setText(masque);
				break;
			default:
				gestionnaire = new InputMask(lireNombre(masque).intValue());
				break;
		}
	}

	public void setStyleSaisie(int couleur, int couleurFond, TypefaceFont police)
	{
		this.couleurTexte = couleur;
		this.police = police;
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		EditText v = new EditText(contexte);
		v.setBackground(null);
		v.setSingleLine(true);
		v.setGravity(Gravity.CENTER_VERTICAL);
		int marge = dp(contexte, 8);
		v.setPadding(marge, 0, marge, 0);
		v.setTextColor(couleurARGB(couleurTexte));
		if (police != null)
			police.applyToTextView(v);
		v.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int debut, int avant, int apres)
			{
				// Changes the field makes itself leave the recorded selection and change as they
				// were.
				if (enMiseAJour)
					return;
				// The selection before the change, which the handler reads through
				// getDebutSelection and getFinSelection.
				debutSelection = Selection.getSelectionStart(s);
				finSelection = Selection.getSelectionEnd(s);
			}

			@Override
			public void onTextChanged(CharSequence s, int debut, int avant, int apres)
			{
				if (enMiseAJour)
					return;
				debutModif = debut;
				nbRemplaces = avant;
				// The characters put in at debut, empty for a deletion.
				saisi = s.subSequence(debut, debut + apres).toString();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (!enMiseAJour)
					saisir(s);
			}
		});
		return v;
	}

	/**
	 * Runs the change typed into the view through the handler and shows its outcome. InputMask and
	 * NumericInputFormatter give what replaces the typed text ("" rejects it) and may place the
	 * selection; DateMaskField gives the whole text and the selection.
	 */
	private void saisir(Editable s)
	{
		String texte = gestionnaire.formatText(this, saisi, debutModif, nbRemplaces, gestionnaire);
		int debut = gestionnaire.getSelectionStart();
		int fin = gestionnaire.getSelectionEnd();
		if (!(gestionnaire instanceof DateMaskField))
		{
			// A start of 0 or less means the handler placed no selection, so the caret goes after
			// the inserted text. Example: a change at 3 that gives "ab" puts the caret at 5.
			if (debut <= 0)
				debut = fin = debutModif + texte.length();
			// Splices the handler's text into the text as it was before the change. Example:
			// "1234" with a change at 1 replacing 2 characters, and "x" from the handler, gives
			// "1x4".
			texte = texteAffiche.substring(0, debutModif) + texte + texteAffiche.substring(debutModif + nbRemplaces);
		}
		// Rewritten only when the outcome differs, and flagged so the watcher does not take its
		// own change for typing.
		if (!texte.equals(s.toString()))
		{
			enMiseAJour = true;
			s.replace(0, s.length(), texte);
			enMiseAJour = false;
		}
		// Clamped to 0..length, since the handler's positions may fall outside the new text.
		Selection.setSelection(s, Math.min(Math.max(debut, 0), s.length()), Math.min(Math.max(fin, 0), s.length()));
		texteAffiche = texte;
		// Only a text field's value follows the shown text here.
		if (gestionnaire instanceof InputMask)
			valeur = new WDChaineU(texte);
	}

	@Override
	public void afficher(View v, String texte, boolean visible)
	{
		super.afficher(v, texte, visible);
		// Number and date handlers turn the value into the text to show.
		if (gestionnaire instanceof NumericInputFormatter)
			texte = ((NumericInputFormatter) gestionnaire).applyValue(texte);
		else if (gestionnaire instanceof DateMaskField)
			texte = ((DateMaskField) gestionnaire).setValue(texte, true, null);
		EditText saisie = (EditText) v;
		// Recorded before setText, so the next change is spliced against this text.
		texteAffiche = texte;
		if (!saisie.getText().toString().equals(texte))
		{
			enMiseAJour = true;
			saisie.setText(texte);
			enMiseAJour = false;
		}
	}

	@Override
	public String getTexteAffiche()
	{
		return texteAffiche;
	}

	@Override
	public int getDebutSelection()
	{
		return debutSelection;
	}

	@Override
	public int getFinSelection()
	{
		return finSelection;
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		this.valeur = new WDChaineU(valeur);
	}

	/** The app's fields keep the focus when an entry is complete. */
	@Override
	public boolean isFinSaisieAutomatique()
	{
		return false;
	}

	@Override
	public void selectionnerTout()
	{
		if (vue != null)
			((EditText) vue).selectAll();
	}

	/** The app's fields show a zero value as such. */
	@Override
	public boolean isMiseABlancSiZero()
	{
		return false;
	}
}
