/*
 * Builds the home window from three controls (a logo image, an entry field for the player id and
 * an "Entrer" button) and opens FEN_Vue when the button is clicked. creerChamps creates the inner
 * control objects, then initialiserObjet sets up the window and initializes and adds each control
 * by name, so creerChamps must run first or those fields are still null. A click hands the entry
 * field object itself to WDAPIFenetre.ouvreFille, which stores it as FEN_Vue's parameters and
 * starts that window's activity. The nested WDActiviteFenetre is the activity that opening this
 * window starts.
 */
package com.pritetec.sgl_my_empire.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/**
 * Home window: the game's logo, the field where the player types his id, and the button that
 * opens the player's view for that id.
 */
public class GWDFFEN_Accueil extends WDFenetre
{
	/**
	 * Null until creerChamps runs; initialiserObjet and the button's click handler dereference
	 * these fields.
	 */
	public GWDIMG_Logo mWD_IMG_Logo;
	public GWDSAI_IdJoueur mWD_SAI_IdJoueur;
	public GWDBTN_Entrer mWD_BTN_Entrer;

	@Override
	public void activerEcoute()
	{
	}


	class GWDIMG_Logo extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Binds the control to this enclosing window instance, the one that later adds it
			// under the same name.
			super.setFenetre(GWDFFEN_Accueil.this.getWDFenetreThis());
			super.setNom("IMG_Logo");
			super.setType(30001);
			super.setLibelle("");
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(85, 24);
			super.setTailleInitiale(150, 150);
			// The image is named by its design-time file path, the kind of path that
			// ajouterFichierAssocie registers drawables under.
			super.setValeurInitiale("C:\\Mes Projets Mobile\\SGL, My Empire\\SGL-Logo.png");
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setTransparence(1);
			super.setParamImage(6, 0, true, 100);
			super.setChargementEnTacheDeFond(false);
			super.setPresenceLibelle(false);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN((1), 6908265, (0), (-1), 4, 4, 0, 1));
			// The override below is empty, so the logo gets no event listener; the call still has
			// to come before terminerInitialisation.
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Field where the player types his id; the button hands the field itself to FEN_Vue.
	 */
	class GWDSAI_IdJoueur extends WDChampSaisie
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Accueil.this.getWDFenetreThis());
			super.setNom("SAI_IdJoueur");
			super.setType(2);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Identifiant du joueur");
			super.setNote("");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(40, 200);
			super.setTailleInitiale(240, 40);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setNumTab(1);
			super.setPresenceLibelle(false);
			super.setStyleSaisie(15461355, (-1), creerPolice("Trebuchet MS", -11.0, 0));
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN("C:\\Mes Projets Mobile\\SGL, My Empire\\Pure Automn_Edt.gif?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{8, 8, 8, 8}, (-1), 1, 5));
			// As with the logo, activerEcoute here is empty, so typing in the field triggers no
			// handler of this window.
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Button that opens the player's view, with the field holding the typed id as its parameter.
	 */
	class GWDBTN_Entrer extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Accueil.this.getWDFenetreThis());
			super.setNom("BTN_Entrer");
			super.setType(4);
			super.setLibelle("Entrer");
			super.setNote("");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(40, 260);
			super.setTailleInitiale(240, 48);
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setNumTab(2);
			super.setTypeBouton(0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setStyleLibelleRepos(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleSurvol(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleEnfonce(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN((2), 6908265, (0) , 45563, 4, 4, 1, 1));
			super.setImageFond9Images(new int[]{(1),(4),(1),(2),(2),(2),(1),(4),(1)}, 10, 10, 8, 8);
			super.setImageFond("C:\\Mes Projets Mobile\\SGL, My Empire\\Pure Automn_Btn_Std.gif?E5_A6_3NP_8_8_10_10", (1), 0, 1, 6);
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			// The base click handling runs before FEN_Vue is opened.
			super.clicSurBoutonGauche();
			// The field object is passed rather than its text, so FEN_Vue sees whatever the field
			// holds when it reads it, through getValeur.
			WDAPIFenetre.ouvreFille(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue, new WDObjet[]{mWD_SAI_IdJoueur});
		}

		@Override
		public void activerEcoute()
		{
			// Only the button registers a click listener; the logo and the entry field leave
			// activerEcoute empty.
			super.activerEcouteurClic();
		}
	}


	@Override
	protected void creerChamps()
	{
		// Created in the same order that initialiserObjet later initializes and adds them.
		mWD_IMG_Logo = new GWDIMG_Logo();
		mWD_SAI_IdJoueur = new GWDSAI_IdJoueur();
		mWD_BTN_Entrer = new GWDBTN_Entrer();
	}

	@Override
	public void initialiserObjet()
	{
		super.setNom("FEN_Accueil");
		super.setType(1);
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(3355443);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(320, 408);
		super.setTitre("SGL, My Empire");
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 1, 0, 1);
		// Runs the window's own empty activerEcoute before any control is set up.
		activerEcoute();
		// Each control is initialized before ajouter, under the same name that the control sets
		// for itself with setNom.
		mWD_IMG_Logo.initialiserObjet();
		super.ajouter("IMG_Logo", mWD_IMG_Logo);
		mWD_SAI_IdJoueur.initialiserObjet();
		super.ajouter("SAI_IdJoueur", mWD_SAI_IdJoueur);
		mWD_BTN_Entrer.initialiserObjet();
		super.ajouter("BTN_Entrer", mWD_BTN_Entrer);
		// Completes the window only after all three controls have been added.
		super.terminerInitialisation();
	}

	/**
	 * These fixed answers make the window maximized, with a title bar, in the dark theme, on the
	 * named template.
	 */
	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isThemeDark()
	{
		return true;
	}

	@Override
	public String getNomGabarit()
	{
		return "140 Pure Summer";
	}


	/**
	 * WDAPIFenetre.ouvre finds this class by the window class name plus "$WDActiviteFenetre", so
	 * renaming or moving it stops the window from opening.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			// Returns the single window object kept by the project, so every start of this
			// activity shows that same persistent window.
			return GWDPSGL_My_Empire.ms_Project.mWD_FEN_Accueil;
		}
	}
}
