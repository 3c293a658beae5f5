package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.UIContext;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.pcsoft.wdjava.ui.font.FontFactory;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;

/**
 * Base of the controls and windows: design properties set by the generated code, a value, and the
 * view built from them. Design units are dp of the 320x480, 160 dpi design screen.
 */
public abstract class ChampBase extends WDObjet implements UIContext
{
	/** The event number of a click, for WDAppelContexte. */
	public static final int EVENEMENT_CLIC = 1;

	protected WDFenetre fenetre;
	protected String nom = "";
	protected int x, y, largeur, hauteur;
	protected boolean visible = true;
	protected int altitude;
	/**
	 * An empty text until the generated code or setValeur sets one.
	 */
	protected WDObjet valeur = new WDChaineU();
	protected WDCadre cadre;
	protected View vue;
	protected boolean ecouteClic;
	/** The repeated zone that this control is a column of, or null. */
	protected WDZoneRepetee zone;
	/** Properties that change nothing these windows show or do, kept as they were given. */
	protected final Map<String, Object> proprietes = new HashMap<>();

	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void activerEcoute()
	{
	}

	/** The control's initialisation code, run once its window is open. */
	public void init()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public WDFenetre getFenetreMere()
	{
		return fenetre;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public void setLibelle(String libelle)
	{
		proprietes.put("Libelle", libelle);
	}

	public void setValeurInitiale(String valeur)
	{
		this.valeur = new WDChaineU(valeur);
	}

	public void setCadreExterieur(WDCadre cadre)
	{
		this.cadre = cadre;
	}

	public void setQuid(long quid)
	{
		proprietes.put("Quid", quid);
	}

	public void setChecksum(String checksum)
	{
		proprietes.put("Checksum", checksum);
	}

	public void setType(int type)
	{
		proprietes.put("Type", type);
	}

	public void setMenuContextuelSysteme()
	{
		proprietes.put("MenuContextuelSysteme", true);
	}

	public void setNote(String note)
	{
		proprietes.put("Note", note);
	}

	public void setNavigable(boolean navigable)
	{
		proprietes.put("Navigable", navigable);
	}

	public void setEtatInitial(int etat)
	{
		proprietes.put("Etat", etat);
	}

	public void setPlan(int plan)
	{
		proprietes.put("Plan", plan);
	}

	public void setTailleMin(int largeur, int hauteur)
	{
		proprietes.put("TailleMin", new int[] {largeur, hauteur});
	}

	public void setTailleMax(int largeur, int hauteur)
	{
		proprietes.put("TailleMax", new int[] {largeur, hauteur});
	}

	/** Controls of higher altitude are drawn over those of lower altitude. */
	public void setAltitude(int altitude)
	{
		this.altitude = altitude;
	}

	/** The controls in drawing order, lowest altitude first. */
	public static List<ChampBase> parAltitude(Collection<ChampBase> champs)
	{
		// A copy, so the caller's collection keeps its order.
		List<ChampBase> tries = new ArrayList<>(champs);
		// List.sort is stable, so controls of equal altitude keep the order they were given in.
		tries.sort(Comparator.comparingInt(c -> c.altitude));
		return tries;
	}

	public void setAncrageInitial(int ancrage, int a, int b, int c, int d)
	{
		proprietes.put("Ancrage", new int[] {ancrage, a, b, c, d});
	}

	public void setTauxParallaxe(int x, int y)
	{
		proprietes.put("Parallaxe", new int[] {x, y});
	}

	public void setPresenceLibelle(boolean presence)
	{
		proprietes.put("PresenceLibelle", presence);
	}

	public void setNumTab(int numero)
	{
		proprietes.put("NumTab", numero);
	}

	public void setLettreAppel(int lettre)
	{
		proprietes.put("LettreAppel", lettre);
	}

	public void setPersistant(boolean persistant)
	{
		proprietes.put("Persistant", persistant);
	}

	/** Makes a click on the control run clicSurBoutonGauche(). */
	public void activerEcouteurClic()
	{
		ecouteClic = true;
	}

	public void clicSurBoutonGauche()
	{
	}

	/** Runs the control's click code as the code being run (WDAppelContexte). */
	public void executerClic()
	{
		// debut and fin always pair: the finally ends the context even when the click code throws.
		WDAppelContexte.getContexte().debut(EVENEMENT_CLIC, this);
		try
		{
			clicSurBoutonGauche();
		}
		finally
		{
			WDAppelContexte.getContexte().fin();
		}
	}

	@Override
	public void prendreFocus()
	{
		if (vue != null)
			vue.requestFocus();
	}

	@Override
	public String _getNom()
	{
		return nom;
	}

	/** A font by name, size in points (negative as the design gives it) and style (1 bold, 2 italic, 4 underline, 8 struck through). */
	public TypefaceFont creerPolice(String nom, double taille, int style)
	{
		// The style bits add up: 3 is bold and italic.
		return FontFactory.getScaledFont(nom, taille, (style & 1) != 0, (style & 2) != 0, (style & 4) != 0, (style & 8) != 0);
	}

	/** Joins this control to the repeated zone it is a column of. */
	public void setZone(WDZoneRepetee zone)
	{
		this.zone = zone;
	}

	/** The control's value; a column's value is the one in its zone's selected row. */
	@Override
	public WDObjet getValeur()
	{
		// A column has one value per row. Its own value stays in valeur.
		return zone != null ? zone.getValeurColonne(this) : valeur;
	}

	/** The control's own value, whichever row of a zone is selected. */
	public WDObjet getValeurDefaut()
	{
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// The value is kept as its text. majVue shows it at once if the view is built.
		this.valeur = new WDChaineU(valeur.getString());
		majVue();
	}

	@Override
	public void setVisible(boolean visible)
	{
		this.visible = visible;
		majVue();
	}

	public boolean isVisible()
	{
		return visible;
	}

	/** Builds a new view of this control, showing its own value. */
	public View creerVue(Context contexte)
	{
		View v = creerVueChamp(contexte);
		// A background set by creerVueChamp, such as a button's image, wins over the frame.
		if (cadre != null && v.getBackground() == null)
			v.setBackground(cadre.creerDrawable(contexte));
		if (ecouteClic)
			v.setOnClickListener(clic -> executerClic());
		// The view shows the control's own value, not a zone row's.
		afficher(v, valeur.getString(), visible);
		return v;
	}

	protected abstract View creerVueChamp(Context contexte);

	/** Shows a text and a visibility in a view built by creerVue. */
	public void afficher(View v, String texte, boolean visible)
	{
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The layout that puts a view at this control's design position and size. */
	public FrameLayout.LayoutParams creerParametresPosition(Context contexte)
	{
		// At density 2, a 100 x 40 control is 200 x 80 pixels.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(dp(contexte, largeur), dp(contexte, hauteur));
		p.leftMargin = dp(contexte, x);
		p.topMargin = dp(contexte, y);
		return p;
	}

	public void setVue(View vue)
	{
		this.vue = vue;
	}

	public View getCompPrincipal()
	{
		return vue;
	}

	protected void majVue()
	{
		if (vue != null)
			afficher(vue, valeur.getString(), visible);
	}

	public static int dp(Context contexte, int dp)
	{
		// Rounded to the nearest pixel: 3 dp at density 1.5 gives 4.5, so 5.
		return Math.round(dp * contexte.getResources().getDisplayMetrics().density);
	}

	/** A colour as the generated code writes it (0xBBGGRR, -1 for none) in Android's ARGB. */
	public static int couleurARGB(int bgr)
	{
		// 0xFF000000 makes every colour opaque. 0x0000FF becomes 0xFFFF0000, since its low byte is
		// red.
		return bgr == -1 ? 0 : 0xFF000000 | (bgr & 0xFF) << 16 | (bgr & 0xFF00) | (bgr >> 16 & 0xFF);
	}

	/** The nearest control of the given class that holds this one (its zone, then its window), or null. */
	public <T> T getChampParent(Class<T> classe)
	{
		ChampBase parent = zone != null ? zone : fenetre;
		// The walk ends at null, on coming back to this control, or at a window whose fenetre is
		// itself.
		while (parent != null && parent != this)
		{
			// checkType gives null when the control is not of the class, so the walk goes on
			// upward.
			T champ = parent.checkType(classe);
			if (champ != null)
				return champ;
			parent = parent.zone != null ? parent.zone : parent.fenetre != parent ? parent.fenetre : null;
		}
		return null;
	}

	/** Moves the focus to the next control of the window. */
	public void transfererFocus()
	{
		// focusSearch gives null when nothing follows, and then the focus stays where it is.
		View suivante = vue != null ? vue.focusSearch(View.FOCUS_FORWARD) : null;
		if (suivante != null)
			suivante.requestFocus();
	}
}
