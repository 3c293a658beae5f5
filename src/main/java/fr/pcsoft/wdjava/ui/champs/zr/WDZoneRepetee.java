/*
 * Keeps column controls by name. Each Ligne makes one Cellule per column, holding that column's
 * text and visibility. Row numbers start at 1, and the selection is a sorted set of them. Rows can
 * be added, removed and selected before any view exists. creerVueChamp then builds a ScrollView
 * around a vertical LinearLayout with one FrameLayout per row, filled with views made by the
 * column controls. Once liste is set, row, cell and selection changes also update those views.
 * majSelection and majFond repaint row backgrounds from the selection.
 */
package fr.pcsoft.wdjava.ui.champs.zr;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;

/**
 * A repeated zone: rows (from 1) that each hold a value for every column control, drawn one under
 * the other in a scrolling list, with a selection. A column control used as a value gives its
 * value in the selected row; a tap on a row's control selects that row before the control's click
 * code runs. Pulling the list down from its top refreshes it.
 */
public class WDZoneRepetee extends ChampBase
{
	/**
	 * Insertion order is kept, and registering a second column under the same name replaces the
	 * first.
	 */
	private final Map<String, ChampBase> colonnes = new LinkedHashMap<>();
	private final List<WDAttributZR> attributs = new ArrayList<>();
	private final List<Ligne> lignes = new ArrayList<>();
	/**
	 * Sorted and free of duplicates, so first() is the lowest selected row and getSelection counts
	 * in ascending order.
	 */
	private final TreeSet<Integer> selection = new TreeSet<>();
	private int largeurLigne, hauteurLigne;
	private boolean pullToRefresh;
	private WDCadre cadreSelection;
	/**
	 * Null until creerVueChamp runs; every method that touches views checks it, so rows can be
	 * managed before the view exists.
	 */
	private LinearLayout liste;

	/** One row: a cell for each column. */
	public class Ligne extends WDObjet
	{
		private final Map<String, Cellule> cellules = new LinkedHashMap<>();
		private FrameLayout vueLigne;

		Ligne()
		{
			// Cells come from the columns registered when the row is made, so a column added later
			// is not in existing rows. Their order, as given by parAltitude, is the order
			// ajouteLigne fills values in.
			for (ChampBase c : parAltitude(colonnes.values()))
				cellules.put(c.getNom(), new Cellule(c));
		}

		@Override
		public WDObjet get(String nom)
		{
			// Null for a name that is not a column.
			return cellules.get(nom);
		}
	}

	/** The value and visibility of one column in one row. */
	public class Cellule extends WDObjet
	{
		private final ChampBase colonne;
		private String texte;
		private boolean visible;
		private View vue;

		Cellule(ChampBase colonne)
		{
			this.colonne = colonne;
			// A new cell starts with the column's default value and current visibility.
			this.texte = colonne.getValeurDefaut().getString();
			this.visible = colonne.isVisible();
		}

		@Override
		public String getString()
		{
			return texte;
		}

		@Override
		public void setValeur(WDObjet valeur)
		{
			texte = valeur.getString();
			majCellule();
		}

		@Override
		public void setVisible(boolean visible)
		{
			this.visible = visible;
			majCellule();
		}

		private void majCellule()
		{
			// Without a view only the stored text and visibility change; creerVueLigne shows them
			// when the row's view is built.
			if (vue != null)
				colonne.afficher(vue, texte, visible);
		}
	}

	public void initialiserSousObjets()
	{
		colonnes.clear();
		attributs.clear();
		lignes.clear();
		selection.clear();
	}

	public void ajouterChamp(String nom, ChampBase champ)
	{
		champ.setZone(this);
		colonnes.put(nom, champ);
	}

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		attributs.add(attribut);
	}

	public void creerAttributAuto()
	{
	}

	/** Pull-to-refresh: the list is emptied, then the zone's code fills it again. */
	public WDObjet raffraichissementPTR()
	{
		supprimeTout();
		return null;
	}

	@Override
	public WDObjet get(int ligne)
	{
		// Rows are numbered from 1; 0 or a number past the last row throws
		// IndexOutOfBoundsException.
		return lignes.get(ligne - 1);
	}

	public WDObjet getOccurrence()
	{
		return new WDEntier(lignes.size());
	}

	/** Adds a row whose columns take the given values in order; gives the row's number. */
	public int ajouteLigne(WDObjet[] valeurs)
	{
		Ligne ligne = new Ligne();
		int i = 0;
		// Values are assigned by position. With 3 columns and 2 values, the third cell keeps its
		// default, and extra values are ignored.
		for (Cellule c : ligne.cellules.values())
			if (i < valeurs.length)
				c.texte = valeurs[i++].getString();
		lignes.add(ligne);
		if (liste != null)
			liste.addView(creerVueLigne(ligne));
		// The new row is last, so its number is the row count.
		return lignes.size();
	}

	public void supprime(int numero)
	{
		Ligne ligne = lignes.remove(numero - 1);
		if (liste != null)
			liste.removeView(ligne.vueLigne);
		// Later selected rows move up by one. Deleting row 4 from the selection {2, 4, 5} gives
		// {2, 4}: 2 stays, 4 goes and 5 becomes 4.
		TreeSet<Integer> suivantes = new TreeSet<>();
		for (int s : selection)
			if (s != numero)
				suivantes.add(s > numero ? s - 1 : s);
		selection.clear();
		selection.addAll(suivantes);
		majSelection();
	}

	public void supprimeTout()
	{
		lignes.clear();
		selection.clear();
		if (liste != null)
			liste.removeAllViews();
	}

	public int getNbSelection()
	{
		return selection.size();
	}

	/** The k-th selected row (from 1), or -1. */
	public int getSelection(int k)
	{
		// For the selection {3, 7}, getSelection(2) is 7 and getSelection(3) is -1.
		return k >= 1 && k <= selection.size() ? new ArrayList<>(selection).get(k - 1) : -1;
	}

	public void deselectionneTout()
	{
		selection.clear();
		majSelection();
	}

	public void selectionne(int numero)
	{
		// A number outside 1 to the row count is ignored. Otherwise it is added to the selection
		// without clearing it, and the backgrounds are repainted either way.
		if (numero >= 1 && numero <= lignes.size())
			selection.add(numero);
		majSelection();
	}

	/** A column's value in the first selected row; with no selection, the column's own value. */
	public WDObjet getValeurColonne(ChampBase colonne)
	{
		if (selection.isEmpty())
			return colonne.getValeurDefaut();
		// Reads the cell of the lowest selected row under the column's name.
		return new WDChaineU(lignes.get(selection.first() - 1).get(colonne.getNom()).getString());
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		proprietes.put("RectCompPrincipal", new int[] {x, y, largeur, hauteur});
	}

	public void setModeAscenseur(int vertical, int horizontal)
	{
		proprietes.put("ModeAscenseur", new int[] {vertical, horizontal});
	}

	public void setModeSelection(int mode)
	{
		proprietes.put("ModeSelection", mode);
	}

	public void setSaisieEnCascade(boolean cascade)
	{
		proprietes.put("SaisieEnCascade", cascade);
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
		proprietes.put("EnregistrementSortieLigne", enregistrement);
	}

	public void setParamAffichage(int mode, int nbColonnes, int largeurLigne, int hauteurLigne)
	{
		// Kept in dp; creerVueLigne converts them to pixels for each row's fixed size.
		this.largeurLigne = largeurLigne;
		this.hauteurLigne = hauteurLigne;
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
		proprietes.put("BtnEnrouleDeroule", bouton);
	}

	public void setScrollRapide(boolean rapide, String image)
	{
		proprietes.put("ScrollRapide", rapide);
	}

	public void setDeplacementParDnd(int mode)
	{
		proprietes.put("DeplacementParDnd", mode);
	}

	public void setSwipe(int mode, String imageGauche, boolean a, boolean b, String imageDroite, boolean c, boolean d)
	{
		proprietes.put("Swipe", mode);
	}

	public void setRecyclageChamp(boolean recyclage)
	{
		proprietes.put("RecyclageChamp", recyclage);
	}

	public void setStyleLibelle(int couleur, TypefaceFont police, int couleurFond)
	{
		proprietes.put("StyleLibelle", couleur);
	}

	public void setStyleSeparateurVerticaux(boolean visible, int couleur)
	{
		proprietes.put("SeparateurVerticaux", couleur);
	}

	public void setStyleSeparateurHorizontaux(int epaisseur, int couleur)
	{
		proprietes.put("SeparateurHorizontaux", couleur);
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
		proprietes.put("DessinerLigneVide", dessiner);
	}

	public void setPullToRefresh(String libelle)
	{
		// Turns on the pull gesture that tirage checks.
		pullToRefresh = true;
	}

	public void setCadreCelluleSelection(WDCadre cadre)
	{
		cadreSelection = cadre;
	}

	public void setCouleurCellule(int fond, int fondAlterne, int texte, int selection)
	{
		proprietes.put("CouleurCellule", new int[] {fond, fondAlterne, texte, selection});
	}

	public void setCadreFondLigne(WDCadre cadre)
	{
		proprietes.put("CadreFondLigne", cadre);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		ScrollView defilement = new ScrollView(contexte)
		{
			// The Y of the last ACTION_DOWN, from which the pull distance is measured.
			private float debut;

			@Override
			public boolean onInterceptTouchEvent(MotionEvent e)
			{
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					debut = e.getY();
				// Once the pull passes the threshold, returning true takes the gesture from the
				// row controls, so the rest goes to onTouchEvent.
				return tirage(e) || super.onInterceptTouchEvent(e);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e)
			{
				boolean tire = tirage(e);
				// A refresh happens only when the finger is lifted past the threshold. For
				// example, down at y=100 and up at y=300, with 64 dp equal to 168 px, gives 200 >
				// 168, so the list refreshes.
				if (e.getAction() == MotionEvent.ACTION_UP && tire)
					raffraichissementPTR();
				return tire || super.onTouchEvent(e);
			}

			/** Whether the list, at its top, is pulled down far enough to be refreshed. */
			private boolean tirage(MotionEvent e)
			{
				// Only counts at the very top of the scroll, and only for a downward move of more
				// than 64 dp.
				return pullToRefresh && getScrollY() == 0 && e.getY() - debut > dp(getContext(), 64);
			}
		};
		liste = new LinearLayout(contexte);
		liste.setOrientation(LinearLayout.VERTICAL);
		defilement.addView(liste);
		// Rows added before the view existed get their views here.
		for (Ligne ligne : lignes)
			liste.addView(creerVueLigne(ligne));
		return defilement;
	}

	private View creerVueLigne(Ligne ligne)
	{
		Context contexte = liste.getContext();
		FrameLayout vueLigne = new FrameLayout(contexte);
		vueLigne.setLayoutParams(new LinearLayout.LayoutParams(dp(contexte, largeurLigne), dp(contexte, hauteurLigne)));
		for (Cellule c : ligne.cellules.values())
		{
			// Each cell keeps its own view so that majCellule can redraw it later.
			c.vue = c.colonne.creerVue(contexte);
			c.colonne.afficher(c.vue, c.texte, c.visible);
			// Only a view that already has a click listener gets this one, which replaces it. The
			// new listener looks up the row number at click time, so it stays right after
			// deletions. It makes that row the only selected one, then runs the column's click
			// code.
			if (c.vue.hasOnClickListeners())
				c.vue.setOnClickListener(v -> {
					deselectionneTout();
					selectionne(lignes.indexOf(ligne) + 1);
					c.colonne.executerClic();
				});
			vueLigne.addView(c.vue, c.colonne.creerParametresPosition(contexte));
		}
		ligne.vueLigne = vueLigne;
		// The row must already be in lignes: ajouteLigne adds it before this call, and
		// creerVueChamp iterates lignes.
		majFond(lignes.indexOf(ligne) + 1);
		return vueLigne;
	}

	private void majSelection()
	{
		// Before the view exists there are no backgrounds to repaint.
		if (liste == null)
			return;
		for (int numero = 1; numero <= lignes.size(); numero++)
			majFond(numero);
	}

	/** Gives a row's view the selection's frame if the row is selected, else no background. */
	private void majFond(int numero)
	{
		// Rows without a view are skipped. Each selected row gets a new drawable from the
		// selection frame.
		FrameLayout v = lignes.get(numero - 1).vueLigne;
		if (v != null)
			v.setBackground(selection.contains(numero) && cadreSelection != null ? cadreSelection.creerDrawable(v.getContext()) : null);
	}
}
