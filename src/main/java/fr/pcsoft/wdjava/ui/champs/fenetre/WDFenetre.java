package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivityListener;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/**
 * A window: its controls by name, its global variables, and its opening on an activity, which
 * runs creerChamps(), initialiserObjet(), declarerGlobale(parameters), then each control's init().
 */
public abstract class WDFenetre extends ChampBase
{
	private final List<ChampBase> champs = new ArrayList<>();
	private final Map<String, ChampBase> champsParNom = new HashMap<>();
	private final Map<String, WDObjet> variablesGlobales = new HashMap<>();
	private WDActionBar actionBar;
	private Activity activite;
	/**
	 * Kept across openings until setParametres is called again.
	 */
	private WDObjet[] parametres;
	private String titre = "";
	private int couleurFond = -1;
	private int animationFenetre;
	private int idThemeActivity;
	private final List<WDActivityListener> ecouteursActivite = new ArrayList<>();

	/** Creates the window's controls; initialiserObjet then sets them up. */
	protected void creerChamps()
	{
	}

	/** Declares the window's global variables from the parameters it was opened with. */
	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	/** Called when the window closes. */
	public void fermetureFenetre()
	{
	}

	/** The parameters of the next opening of this window. */
	public void setParametres(WDObjet[] parametres)
	{
		this.parametres = parametres;
	}

	/** Opens the window on its activity. */
	public void ouvrir(Activity activite)
	{
		this.activite = activite;
		// A reopening starts from nothing, so controls and variables from the last opening are not
		// doubled.
		champs.clear();
		champsParNom.clear();
		variablesGlobales.clear();
		// creerChamps gives it again through ajouterActionBar when the window has one.
		actionBar = null;
		creerChamps();
		initialiserObjet();
		// The cast holds because creerVueChamp here always builds a FrameLayout.
		FrameLayout conteneur = (FrameLayout) creerVue(activite);
		setVue(conteneur);
		// Views added later draw on top, so the highest altitude is added last.
		for (ChampBase champ : parAltitude(champs))
		{
			View v = champ.creerVue(activite);
			champ.setVue(v);
			conteneur.addView(v, champ.creerParametresPosition(activite));
		}
		activite.setContentView(conteneur);
		activite.setTitle(titre);
		ActionBar barre = activite.getActionBar();
		// getActionBar is null when the activity's theme has no action bar.
		if (barre != null && actionBar != null)
			barre.setDisplayHomeAsUpEnabled(actionBar.isBoutonGaucheActif());
		if (actionBar != null)
			PlatformCompat.getInstance().setHomeButtonEnabled(activite, actionBar.isBoutonGaucheActif());
		// Globals are declared after the views exist and before any init. A parameter error raised
		// here stops the opening before the controls' init.
		declarerGlobale(parametres);
		// init runs in the order the controls were added, not by altitude.
		for (ChampBase champ : champs)
			champ.init();
	}

	public void fermer()
	{
		fermetureFenetre();
		// A null activity is what verifierOuverte takes as closed.
		activite = null;
	}

	public Activity getActivite()
	{
		return activite;
	}

	public View getCompConteneur()
	{
		return vue;
	}

	public void verifierOuverte()
	{
		if (activite == null)
			WDErreurManager.raiseError("La fenêtre " + nom + " n'est pas ouverte.");
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	/** Reports that the window got fewer parameters than it declares; the opening stops there. */
	protected void erreurPassageParametreFenetre(int recus, int attendus)
	{
		WDErreurManager.raiseError("Erreur de passage de paramètres à la fenêtre " + nom + " :",
			attendus + " paramètre(s) attendu(s), " + recus + " reçu(s).");
	}

	public void ajouter(String nom, ChampBase champ)
	{
		champs.add(champ);
		// A duplicate name replaces the earlier control in the map, but both stay in the list and
		// are shown.
		champsParNom.put(nom, champ);
	}

	@Override
	public WDObjet get(String nom)
	{
		return champsParNom.get(nom);
	}

	public void ajouterActionBar(WDActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(nom, variable);
	}

	public void initExecProcLocale(String nomProcedure)
	{
	}

	public void finExecProcLocale()
	{
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public void setCouleur(int couleur)
	{
		proprietes.put("Couleur", couleur);
	}

	public void setCouleurFond(int couleur)
	{
		couleurFond = couleur;
	}

	public void setGFI(boolean gfi)
	{
		proprietes.put("GFI", gfi);
	}

	public void setAnimationFenetre(int animation)
	{
		animationFenetre = animation;
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
		proprietes.put("ImageFond", image);
	}

	public int getModeActionBar()
	{
		return 0;
	}

	public boolean isMaximisee()
	{
		return false;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public int getModeBarreSysteme()
	{
		return 0;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isThemeDark()
	{
		return false;
	}

	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "";
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		FrameLayout conteneur = new FrameLayout(contexte);
		conteneur.setBackgroundColor(couleurARGB(couleurFond));
		return conteneur;
	}

	/** The transition of the window's opening and closing (ActivityTransitions' effect codes). */
	public int getAnimationFenetre()
	{
		return animationFenetre;
	}

	/** Whether the window shows an action bar: its own, or the one of its title bar. */
	public boolean isAvecActionBarExt()
	{
		// With this class's defaults, the title bar makes this true.
		return getModeActionBar() != 0 || isAvecBarreDeTitre();
	}

	/** The theme that ThemeHelper gave the window's activity. */
	public void setIdThemeActivity(int idTheme)
	{
		idThemeActivity = idTheme;
	}

	public void ajouterEcouteurActivite(WDActivityListener ecouteur)
	{
		ecouteursActivite.add(ecouteur);
	}

	public void supprimerEcouteurActivite(WDActivityListener ecouteur)
	{
		ecouteursActivite.remove(ecouteur);
	}

	/** Tells the window's activity listeners that its activity has been finished. */
	public void finActivite(Activity activite)
	{
		// A copy, so a listener may remove itself while being told.
		for (WDActivityListener ecouteur : new ArrayList<>(ecouteursActivite))
			ecouteur.onFinish(activite);
	}
}
