package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;

/**
 * An edit field: its value is the text typed in it.
 */
public class WDChampSaisie extends ChampBase
{
	private int couleurTexte = -1;
	private TypefaceFont police;

	public void setTypeSaisie(int type)
	{
		proprietes.put("TypeSaisie", type);
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
		proprietes.put("MasqueSaisie", masque.getString());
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
			}

			@Override
			public void onTextChanged(CharSequence s, int debut, int avant, int apres)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				valeur = new WDChaineU(s.toString());
			}
		});
		return v;
	}

	@Override
	public void afficher(View v, String texte, boolean visible)
	{
		super.afficher(v, texte, visible);
		EditText saisie = (EditText) v;
		if (!saisie.getText().toString().equals(texte))
			saisie.setText(texte);
	}
}
