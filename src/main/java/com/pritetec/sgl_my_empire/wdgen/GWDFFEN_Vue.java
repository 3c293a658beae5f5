/*
 * Builds a screen that, while its globals are declared, asks a web endpoint for the status of the
 * player whose id arrives as the first window parameter, then shows the reply. declarerGlobale
 * registers every window variable, makes a blocking HTTP call, splits the semicolon-separated
 * reply and writes the results into BTN_Messages and LIB_Alerte. Those controls must therefore
 * already exist: creerChamps constructs them and initialiserObjet configures them and attaches
 * them to the window. The button opens the message-list window with the same player id.
 * WDActiviteFenetre binds the Android activity to the single instance of this window held by the
 * project object.
 */
package com.pritetec.sgl_my_empire.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

public class GWDFFEN_Vue extends WDFenetre
{
	public GWDBTN_Messages mWD_BTN_Messages;
	public GWDLIB_Alerte mWD_LIB_Alerte;
	/**
	 * Player id from the first window parameter. It is appended to the request and handed on when
	 * the button opens the messages window.
	 */
	public WDObjet vWD_gIdjoueur = WDVarNonAllouee.ref;
	/**
	 * Raw reply body; only its length is tested, to tell failure from success.
	 */
	public WDObjet vWD_Res_HTTP = WDVarNonAllouee.ref;
	public WDObjet vWD_ErreurHTTP = WDVarNonAllouee.ref;
	public WDObjet vWD_reponse = WDVarNonAllouee.ref;
	/**
	 * First reply field stored as an integer; comparing it with 0 chooses between the error dialog
	 * and filling the controls.
	 */
	public WDObjet vWD_reussi = WDVarNonAllouee.ref;
	/**
	 * Second reply field: shown in the error dialog on failure, and used as the count in the
	 * button caption on success.
	 */
	public WDObjet vWD_Lemessage = WDVarNonAllouee.ref;
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	/**
	 * Third reply field, which replaces the label's initial searching text on success.
	 */
	public WDObjet vWD_flotte = WDVarNonAllouee.ref;
	
	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam)
	{
		super.declarerGlobale(WD_tabParam);

		// A null parameter array counts as zero parameters, so it takes the error branch below
		// just like an empty array.
		int WD_ntabParamLen = 0;
		if (WD_tabParam != null)
			WD_ntabParamLen = WD_tabParam.length;

		if (WD_ntabParamLen>0)
			vWD_gIdjoueur = WD_tabParam[0];
		else
		{
			vWD_gIdjoueur = null;
			// Reports that 1 parameter was expected while WD_ntabParamLen were received.
			erreurPassageParametreFenetre(WD_ntabParamLen, 1);
		}
		super.ajouterVariableGlobale("gIdjoueur", vWD_gIdjoueur);
		vWD_Res_HTTP = new WDChaineU();
		super.ajouterVariableGlobale("Res_HTTP", vWD_Res_HTTP);
		vWD_ErreurHTTP = new WDChaineU();
		super.ajouterVariableGlobale("ErreurHTTP", vWD_ErreurHTTP);
		vWD_reponse = new WDChaineU();
		super.ajouterVariableGlobale("reponse", vWD_reponse);
		vWD_reussi = new WDEntier();
		super.ajouterVariableGlobale("reussi", vWD_reussi);
		vWD_Lemessage = new WDChaineU();
		super.ajouterVariableGlobale("Lemessage", vWD_Lemessage);
		vWD_flotte = new WDChaineU();
		super.ajouterVariableGlobale("flotte", vWD_flotte);
		// The player id is appended as the iduser query value, so id 42 is sent as iduser=42. The
		// request runs inside declarerGlobale, so none of the following steps happen until a
		// result or a failure comes back.
		WDAPIHttp.HTTPRequete(new WDChaineU("https://game.example/Android/vue.php?iduser=").opPlus(vWD_gIdjoueur).getString());
		vWD_Res_HTTP.setValeur(WDAPIHttp.HTTPDonneResultat());
		// An empty result is treated as failure. The dialog shows the text fetched into ErreurHTTP.
		if (WDAPIChaine.taille(vWD_Res_HTTP).opEgal(0))
		{
			vWD_ErreurHTTP.setValeur(WDAPIHttp.HTTPDonneResultat(1));
			WDAPIDialogue.erreur(new WDChaineU("Erreur 1:\r\n").opPlus(vWD_ErreurHTTP).getString());
		}
		else
		{
			// Response format: success;message;fleet
			vWD_reponse.setValeur(WDAPIChaine.ansiVersUnicode(WDAPIHttp.HTTPDonneResultat()));
			// Worked case: the reply "1;12;Fleet A" gives reussi 1, Lemessage "12" and flotte
			// "Fleet A".
			vWD_reussi.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, (1), new WDChaineU(";")));
			vWD_Lemessage.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, (2), new WDChaineU(";")));
			vWD_flotte.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, (3), new WDChaineU(";")));
			// Only a first field equal to 0 counts as a server-side failure; the controls are left
			// unchanged in that case.
			if (vWD_reussi.opEgal(0))
				WDAPIDialogue.info(new WDChaineU("Erreur : ").opPlus(vWD_Lemessage).getString());
			else
			{
				// With Lemessage "12" the button reads "12 messages", and the label then shows the
				// fleet text.
				mWD_BTN_Messages.setValeur(vWD_Lemessage.opPlus(" messages"));
				mWD_LIB_Alerte.setValeur(vWD_flotte);
			}
		}
	}
	
	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();
	}
	
	@Override
	public void activerEcoute()
	{
	}
	
	
	/**
	 * Action bar with only the left button enabled; it installs no listener of its own.
	 */
	class GWDACTB_ActionBar extends WDActionBar
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Vue.this.getWDFenetreThis());
			super.setNom("ACTB_ActionBar");
			super.setNote("");
			super.setParamBoutonGauche(true, (1), "", "");
			super.setParamBoutonDroit(false, (0), "", "");
			super.setStyleActionBar((-16777215), (-16777215), true);
			super.setImageFond("");
			super.terminerInitialisation();
		}
	}
	
	
	class GWDBTN_Messages extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Vue.this.getWDFenetreThis());
			super.setQuid(2773848282879192950L);
			super.setChecksum("1079387879");
			super.setNom("BTN_Messages");
			super.setType(4);
			super.setLibelle("Messages");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 2);
			super.setTailleInitiale(316, 48);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(8, 1000, 1000, 1000, 1000);
			super.setNumTab(1);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", (0), 2);
			super.setStyleLibelleRepos(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleSurvol(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleEnfonce(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN((2), 6908265, (0) , 45563, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN((2), 6908265, (0) , 45563, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN((2), 6908265, (0) , 45563, 4, 4, 1, 1));
			super.setImageFond9Images(new int[]{(1),(4),(1),(2),(2),(2),(1),(4),(1)}, 10, 10, 8, 8);
			// This path string, suffix included, matches the last image entry registered in the
			// project's declarerRessources.
			super.setImageFond("C:\\Mes Projets Mobile\\SGL, My Empire\\Pure Automn_Btn_Std.gif?E5_A6_3NP_8_8_10_10", (1), 0, 1, 6);
			// Installs the click listener defined below before initialisation completes, so a tap
			// reaches clicSurBoutonGauche.
			activerEcoute();
			super.terminerInitialisation();
		}
		
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Opens the messages window as a child, with the same player id as its single
			// parameter.
			WDAPIFenetre.ouvreFille(GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vos_Messages, new WDObjet[]{GWDFFEN_Vue.this.vWD_gIdjoueur});
		}
		
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}
	
	
	/**
	 * Text area that keeps its searching caption until a successful reply puts the fleet field in
	 * its place.
	 */
	class GWDLIB_Alerte extends WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Vue.this.getWDFenetreThis());
			super.setQuid(2773848282879258486L);
			super.setChecksum("1079452959");
			super.setNom("LIB_Alerte");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Recherche de flotte en cours...");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(17, 134);
			super.setTailleInitiale(284, 171);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(8, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, (-1), creerPolice("Trebuchet MS", -11.0, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN((1), 6908265, 0, (-1), 4, 4, 1, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
		
		/**
		 * The label takes no input, so no listener is installed.
		 */
		@Override
		public void activerEcoute()
		{
		}
	}
	
	
	/**
	 * Only constructs the three controls; initialiserObjet configures and attaches them, and
	 * declarerGlobale writes into two of them.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_BTN_Messages = new GWDBTN_Messages();
		mWD_LIB_Alerte = new GWDLIB_Alerte();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
	}
	
	@Override
	public void initialiserObjet()
	{
		super.setQuid(2773848282879061878L);
		super.setChecksum("1083654992");
		super.setNom("FEN_Vue");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(3355443);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(320, 408);
		super.setTitre("Vue");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 1, 0, 1);
		activerEcoute();
		// Each control is configured before it is added. The action bar is attached through
		// ajouterActionBar rather than ajouter.
		mWD_BTN_Messages.initialiserObjet();
		super.ajouter("BTN_Messages", mWD_BTN_Messages);
		mWD_LIB_Alerte.initialiserObjet();
		super.ajouter("LIB_Alerte", mWD_LIB_Alerte);
		mWD_ACTB_ActionBar.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_ActionBar);
		super.terminerInitialisation();
	}
	
	@Override
	public int getModeActionBar()
	{
		return 1;
	}
	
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
	public int getModeBarreSysteme()
	{
		return 1;
	}
	
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}
	
	@Override
	public boolean isThemeDark()
	{
		return true;
	}
	
	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}
	
	@Override
	public String getNomGabarit()
	{
		return "140 Pure Summer";
	}
	
	
	/**
	 * Android activity for this screen. It always returns the project's shared window instance, so
	 * the activity and the project code act on the same fields.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vue;
		}
	}
}
