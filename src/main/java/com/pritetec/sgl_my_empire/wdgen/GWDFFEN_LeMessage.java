/*
 * Shows one message fetched from a server in a read-only window made of four labels under an
 * action bar. creerChamps builds the controls, and initialiserObjet configures the window and
 * attaches them. declarerGlobale takes the message id as its first parameter and sends an HTTP
 * request carrying it. It splits the reply on "|#|" into a success flag and a payload, then splits
 * the payload on "||-||" into author, subject, HTML body and a seconds count. It turns the count
 * into a local date-time text and writes the four results into the date, author, subject and
 * message labels, registering each value as a named window global along the way.
 */
package com.pritetec.sgl_my_empire.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPIRtf;
import fr.pcsoft.wdjava.api.WDAPITrace;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;



public class GWDFFEN_LeMessage extends WDFenetre
{
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	public GWDLIB_Auteur mWD_LIB_Auteur;
	public GWDLIB_Date mWD_LIB_Date;
	public GWDLIB_Message mWD_LIB_Message;
	public GWDLIB_Sujet mWD_LIB_Sujet;

	/**
	 * Each of these holds the shared WDVarNonAllouee placeholder set by the constructor until
	 * declarerGlobale allocates it; the fields from vWD_auteur onward are allocated only when the
	 * server reports success, so on the failure paths they keep the placeholder.
	 */
	public WDObjet vWD_IdMessage;
	public WDObjet vWD_Res_HTTP;
	public WDObjet vWD_ErreurHTTP;
	public WDObjet vWD_reponse;
	public WDObjet vWD_reussi;
	public WDObjet vWD_lemessage;
	public WDObjet vWD_auteur;
	public WDObjet vWD_leSujet;
	public WDObjet vWD_leCorpMesg;
	public WDObjet vWD_date;
	public WDObjet vWD_gsSujet;
	public WDObjet vWD_gsCorpMesg;
	public WDObjet vWD_dhDateHeure;
	public WDObjet vWD_nOffSet;
	public WDObjet vWD_nEntierDate;
	public WDObjet vWD_nEntierHeure;
	public WDObjet vWD_dateHeure;
	public WDObjet vWD_gsAnnee;
	public WDObjet vWD_gsMois;
	public WDObjet vWD_jour;
	public WDObjet vWD_heure;
	public WDObjet vWD_minute;


	public GWDFFEN_LeMessage()
	{
		WDVarNonAllouee ref = WDVarNonAllouee.ref;
		vWD_IdMessage  = ref;
		vWD_Res_HTTP  = ref;
		vWD_ErreurHTTP  = ref;
		vWD_reponse  = ref;
		vWD_reussi  = ref;
		vWD_lemessage  = ref;
		vWD_auteur  = ref;
		vWD_leSujet  = ref;
		vWD_leCorpMesg  = ref;
		vWD_date  = ref;
		vWD_gsSujet  = ref;
		vWD_gsCorpMesg  = ref;
		vWD_dhDateHeure  = ref;
		vWD_nOffSet  = ref;
		vWD_nEntierDate  = ref;
		vWD_nEntierHeure  = ref;
		vWD_dateHeure  = ref;
		vWD_gsAnnee  = ref;
		vWD_gsMois  = ref;
		vWD_jour  = ref;
		vWD_heure  = ref;
		vWD_minute  = ref;
	}

	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam)
	{
		super.declarerGlobale(WD_tabParam);
		int WD_ntabParamLen = 0;
		if (WD_tabParam != null)
		WD_ntabParamLen = WD_tabParam.length;
		// The message id is required: with no parameter it becomes null and
		// erreurPassageParametreFenetre is given the count received against the one expected.
		if (WD_ntabParamLen > 0)
		{
			vWD_IdMessage = WD_tabParam[0];
		}
		else
		{
			vWD_IdMessage = null;
			erreurPassageParametreFenetre(WD_ntabParamLen, 1);
		}
		super.ajouterVariableGlobale("IdMessage", vWD_IdMessage);
		vWD_Res_HTTP = new WDChaineU();
		super.ajouterVariableGlobale("Res_HTTP", vWD_Res_HTTP);
		vWD_ErreurHTTP = new WDChaineU();
		super.ajouterVariableGlobale("ErreurHTTP", vWD_ErreurHTTP);
		vWD_reponse = new WDChaineU();
		super.ajouterVariableGlobale("reponse", vWD_reponse);
		vWD_reussi = new WDEntier();
		super.ajouterVariableGlobale("reussi", vWD_reussi);
		vWD_lemessage = new WDChaineU();
		super.ajouterVariableGlobale("lemessage", vWD_lemessage);
// Builds the request URL by appending the id to the query string, then reads the reply body with
// HTTPDonneResultat.
WDAPIHttp.HTTPRequete(new WDChaineU("https://messages.example/Android/liremessage.php?idmessage=").opPlus(vWD_IdMessage).getString()) ;
vWD_Res_HTTP.setValeur(WDAPIHttp.HTTPDonneResultat());
// An empty body counts as a transport failure: HTTPDonneResultat(1) supplies the error text shown
// in the error dialog, and no label is updated.
if (WDAPIChaine.taille(vWD_Res_HTTP).opEgal(0))
{
                                  vWD_ErreurHTTP.setValeur(WDAPIHttp.HTTPDonneResultat(1));
                                  WDAPIDialogue.erreur(new WDChaineU("Erreur 1: \r\n").opPlus(vWD_ErreurHTTP).getString());
}
else
{
                                  // la réponse est de la forme reussi|#|message
                                  vWD_reponse.setValeur(WDAPIChaine.ansiVersUnicode(WDAPIHttp.HTTPDonneResultat()));
                                  WDAPITrace.trace(new WDChaineU("rep ").opPlus(vWD_reponse));
                                  // The reply was read a second time and converted from ANSI to
                                  // Unicode before splitting; field 1 is the success flag stored
                                  // as an integer, field 2 the payload, so for
                                  // 1|#|A||-||S||-||B||-||90061 reussi is 1 and lemessage is
                                  // A||-||S||-||B||-||90061.
                                  vWD_reussi.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, 1, new WDChaineU("|#|")));
                                  WDAPITrace.trace(new WDChaineU("reussi: ").opPlus(vWD_reussi));
                                  vWD_lemessage.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, 2, new WDChaineU("|#|")));
                                  // A flag of 0 means the server refused; the payload is then its
                                  // explanation, shown in an info dialog, and the labels keep
                                  // their design-time captions.
                                  if (vWD_reussi.opEgal(0))
                                  {
                                      WDAPIDialogue.info(new WDChaineU("Erreur  : ").opPlus(vWD_lemessage).getString());
														
                                  }
                                  else
                                  {
					// le message est de la forme auteur||-||sujet||-||corps||-||date
					vWD_auteur = new WDChaineU();
					// Fields 1 to 4 of the payload split on "||-||" are author, subject, body and
					// date; the example above gives A, S, B and 90061.
					vWD_auteur.setValeur(WDAPIChaine.extraitChaine(vWD_lemessage, 1, new WDChaineU("||-||")));
					super.ajouterVariableGlobale("auteur", vWD_auteur);
					
					vWD_leSujet = new WDChaineU();
					vWD_leSujet.setValeur(WDAPIChaine.extraitChaine(vWD_lemessage, 2, new WDChaineU("||-||")));
					super.ajouterVariableGlobale("leSujet", vWD_leSujet);
					vWD_leCorpMesg = new WDChaineU();
					vWD_leCorpMesg.setValeur(WDAPIChaine.extraitChaine(vWD_lemessage, 3, new WDChaineU("||-||")));
					super.ajouterVariableGlobale("leCorpMesg", vWD_leCorpMesg);
					vWD_date = new WDEntier();
					// date is an integer variable, so the fourth field is held as a number of
					// seconds for the arithmetic below.
					vWD_date.setValeur(WDAPIChaine.extraitChaine(vWD_lemessage, 4, new WDChaineU("||-||"))); 
					super.ajouterVariableGlobale("date", vWD_date);
					vWD_gsSujet = new WDChaineU();
					// Subject and body arrive as HTML and are converted to plain text before
					// display, while the raw leSujet and leCorpMesg are kept separately.
					vWD_gsSujet.setValeur(WDAPIRtf.htmlVersTexte(vWD_leSujet.getString()));
					super.ajouterVariableGlobale("gsSujet", vWD_gsSujet);
					vWD_gsCorpMesg = new WDChaineU();
					vWD_gsCorpMesg .setValeur(WDAPIRtf.htmlVersTexte(vWD_leCorpMesg.getString()));
					super.ajouterVariableGlobale("gsCorpMesg", vWD_gsCorpMesg);
	
					vWD_dhDateHeure = new WDDateHeure();
					super.ajouterVariableGlobale("dhDateHeure", vWD_dhDateHeure);
					vWD_nOffSet = new WDEntier();
					// nOffSet converts the epoch day to the framework's day integer, so adding a
					// day count to it gives the message's day on the same scale.
					vWD_nOffSet.setValeur(WDAPIDate.dateVersEntier(new WDChaineU("19700101")));
					super.ajouterVariableGlobale("nOffSet", vWD_nOffSet);
					// affectation 'Jours écoulés'
					vWD_nEntierDate = new WDEntier();
					// Whole days elapsed: 90061 / 86400 = 1.04, truncated to 1.
					vWD_nEntierDate.setValeur(WDAPIMath.partieEntiere(vWD_date.opDiv(86400)));
					super.ajouterVariableGlobale("nEntierDate", vWD_nEntierDate);

					// affectation 'Heures écoulées'
					vWD_nEntierHeure = new WDEntier();
					// The remaining seconds of the day, scaled by 100 before entierVersHeure:
					// 90061 − 1 × 86400 = 3661, giving 366100.
					vWD_nEntierHeure.setValeur(vWD_date.opMoins(vWD_nEntierDate.opMult(86400)).opMult(100));
					super.ajouterVariableGlobale("nEntierHeure", vWD_nEntierHeure);

					// The date part is the epoch day plus 1 and the time part comes from 366100;
					// the combined value is treated as UTC and shifted to the device's local time,
					// and the substrings below rely on that local value's string form.
					vWD_dhDateHeure.setPartieDate(WDAPIDate.entierVersDate(vWD_nOffSet.opPlus(vWD_nEntierDate).getInt()));
					vWD_dhDateHeure.setPartieHeure(WDAPIDate.entierVersHeure(vWD_nEntierHeure.getInt()));
					vWD_dateHeure = new WDChaineU();
					vWD_dateHeure.setValeur(WDAPIDate.DateHeureUTCVersLocale(vWD_dhDateHeure));
					super.ajouterVariableGlobale("dateHeure", vWD_dateHeure);

					vWD_gsAnnee = new WDChaineU();
					// The local value is read by position as YYYYMMDDHHMM, with 1-based positions:
					// year 1-4, month 5-6, day 7-8, hour 9-10, minute 11-12.
					vWD_gsAnnee.setValeur(WDAPIChaine.gauche(vWD_dateHeure,4));
					super.ajouterVariableGlobale("gsAnnee", vWD_gsAnnee);
		
					vWD_gsMois = new WDChaineU();
					vWD_gsMois.setValeur(WDAPIChaine.milieu(vWD_dateHeure,5,2));
					super.ajouterVariableGlobale("gsMois", vWD_gsMois);
		
					vWD_jour = new WDChaineU();
					vWD_jour.setValeur(WDAPIChaine.milieu(vWD_dateHeure,7,2));
					super.ajouterVariableGlobale("jour", vWD_jour);
		
					vWD_heure = new WDChaineU();
					vWD_heure.setValeur(WDAPIChaine.milieu(vWD_dateHeure,9,2));
					super.ajouterVariableGlobale("heure", vWD_heure);
		
					vWD_minute = new WDChaineU();
					vWD_minute.setValeur(WDAPIChaine.milieu(vWD_dateHeure,11,2));
					super.ajouterVariableGlobale("minute", vWD_minute);
								// dateHeure is overwritten with the display form DD/MM/YYYY à
								// HH:MM built from those pieces, so the registered dateHeure
								// global ends up holding the formatted text.
								vWD_dateHeure.setValeur(vWD_jour.opPlus("/").opPlus(vWD_gsMois).opPlus("/").opPlus(vWD_gsAnnee).opPlus(" à ").opPlus(vWD_heure).opPlus(":").opPlus(vWD_minute));
	// on initialise les labels
	mWD_LIB_Date.setValeur(vWD_dateHeure);
	mWD_LIB_Auteur.setValeur(vWD_auteur);
	mWD_LIB_Sujet.setValeur(vWD_gsSujet);
	mWD_LIB_Message.setValeur(vWD_gsCorpMesg);

}

}
	}

	public void fermetureFenetre()
	{
		super.fermetureFenetre();
	}

	/**
	 * Registers no listeners for the window, yet initialiserObjet still calls this hook.
	 */
	public void activerEcoute()
	{
	}

	/**
	 * Only instantiates the controls; initialiserObjet applies their settings later and
	 * dereferences these fields, so this must run first.
	 */
	protected void creerChamps()
	{
		mWD_LIB_Message = new GWDLIB_Message();
		mWD_LIB_Date = new GWDLIB_Date();
		mWD_LIB_Sujet = new GWDLIB_Sujet();
		mWD_LIB_Auteur = new GWDLIB_Auteur();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
	}

	/**
	 * Applies the window settings (320 × 408, title, colours, persistence), then initialises each
	 * control and attaches it under its name, action bar last; terminerInitialisation runs only
	 * after every child is added.
	 */
	public void initialiserObjet()
	{
		super.setQuid(2773847647216218008L);
		super.setChecksum("1075970782");
		super.setNom("FEN_LeMessage");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(3355443);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(320, 408);
		super.setTitre("Lecture d\'un message");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 1, 0, 1);

		activerEcoute();


		mWD_LIB_Message.initialiserObjet();
		super.ajouter("LIB_Message", mWD_LIB_Message);
		mWD_LIB_Date.initialiserObjet();
		super.ajouter("LIB_Date", mWD_LIB_Date);
		mWD_LIB_Sujet.initialiserObjet();
		super.ajouter("LIB_Sujet", mWD_LIB_Sujet);
		mWD_LIB_Auteur.initialiserObjet();
		super.ajouter("LIB_Auteur", mWD_LIB_Auteur);
		mWD_ACTB_ActionBar.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_ActionBar);
		super.terminerInitialisation();
	}

	/**
	 * These constant overrides fix the window's display: maximised, with a title bar, automatic
	 * scrollbars and the dark theme, an action bar that is never auto-hidden, and the named
	 * template.
	 */
	public int getModeActionBar()
	{
		return 1;
	}

	public boolean isMaximisee()
	{
		return true;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public int getModeBarreSysteme()
	{
		return 1;
	}

	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	public boolean isThemeDark()
	{
		return true;
	}

	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "140 Pure Summer";
	}

	/**
	 * Activity wrapper that resolves to the window instance stored in the project object's
	 * mWD_FEN_LeMessage field rather than creating one.
	 */
	static public class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPSGL_My_Empire.ms_Project.mWD_FEN_LeMessage;
		}
	}

	/**
	 * Action bar bound to this window, with the left button enabled and the right button disabled.
	 */
	class GWDACTB_ActionBar extends WDActionBar
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_LeMessage.this.getWDFenetreThis());
			super.setNom("ACTB_ActionBar");
			super.setNote("");
			super.setParamBoutonGauche(true, 1, "", "");
			super.setParamBoutonDroit(false, 0, "", "");
			super.setStyleActionBar(-16777215, -16777215, true);
			super.setImageFond("");

			super.terminerInitialisation();
		}
	}

	/**
	 * Labels are stacked 27 high with a 2-pixel gap: Date at y 2, Auteur at 31 (2 + 27 + 2), Sujet
	 * at 60; the caption Auteur stays visible when no message is loaded.
	 */
	class GWDLIB_Auteur extends WDLibelle
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_LeMessage.this.getWDFenetreThis());
			super.setQuid(2773847707346494626L);
			super.setChecksum("1072306629");
			super.setNom("LIB_Auteur");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Auteur");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 31);
			super.setTailleInitiale(316, 27);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(8, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -8.000000, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));

			activerEcoute();
			super.terminerInitialisation();
		}

		/**
		 * Empty listener hook called from initialiserObjet; each label class repeats this pattern.
		 */
		public void activerEcoute()
		{
		}
	}

	/**
	 * Subject label, later filled with the plain-text subject; it uses the font size -11 like the
	 * message label, larger than the date and author labels.
	 */
	class GWDLIB_Sujet extends WDLibelle
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_LeMessage.this.getWDFenetreThis());
			super.setQuid(2773847707346363554L);
			super.setChecksum("1072175557");
			super.setNom("LIB_Sujet");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Sujet");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 60);
			super.setTailleInitiale(316, 27);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(8, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -11.000000, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));

			activerEcoute();
			super.terminerInitialisation();
		}

		public void activerEcoute()
		{
		}
	}

	/**
	 * Date label on the top row at y 2; declarerGlobale writes the formatted DD/MM/YYYY à HH:MM
	 * text into it.
	 */
	class GWDLIB_Date extends WDLibelle
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_LeMessage.this.getWDFenetreThis());
			super.setQuid(2773847707346232482L);
			super.setChecksum("1072044485");
			super.setNom("LIB_Date");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Date");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 2);
			super.setTailleInitiale(316, 27);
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
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -8.000000, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));

			activerEcoute();
			super.terminerInitialisation();
		}

		public void activerEcoute()
		{
		}
	}

	/**
	 * Message label starting at y 89 (60 + 27 + 2) and 317 high, ending at 406 inside the window's
	 * 408; its anchoring value is 10 where the other labels use 8.
	 */
	class GWDLIB_Message extends WDLibelle
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_LeMessage.this.getWDFenetreThis());
			super.setQuid(2773847707346101395L);
			super.setChecksum("1071913398");
			super.setNom("LIB_Message");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Message...");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 89);
			super.setTailleInitiale(316, 317);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(10, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -11.000000, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));

			activerEcoute();
			super.terminerInitialisation();
		}

		public void activerEcoute()
		{
		}
	}

}
