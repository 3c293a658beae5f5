/*
 * Shows the player's messages as rows of a repeated zone. The zone's init and refresh overrides
 * call fWD_lectureMessages, which requests the list for the player id given to the window, splits
 * the response text and fills one row per message with a subject, a local date and a read or
 * unread envelope. declarerGlobale keeps that id and allocates the window variables the reading
 * method writes into. The inner classes set each field's initial look; the zone builds and names
 * its row fields, and the window creates, initialises and adds the zone and the action bar.
 * Clicking a row's button narrows the selection to one row and opens a child window with that
 * row's stored id.
 */
package com.pritetec.sgl_my_empire.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPIRtf;
import fr.pcsoft.wdjava.api.WDAPITrace;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDAttributZR;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

public class GWDFFEN_Vos_Messages extends WDFenetre
{
	public GWDZR_Messages mWD_ZR_Messages;
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	public WDObjet vWD_gIdjoueur = WDVarNonAllouee.ref;
	public WDObjet vWD_Res_HTTP = WDVarNonAllouee.ref;
	public WDObjet vWD_ErreurHTTP = WDVarNonAllouee.ref;
	public WDObjet vWD_reponse = WDVarNonAllouee.ref;
	public WDObjet vWD_reussi = WDVarNonAllouee.ref;
	public WDObjet vWD_LesMessages = WDVarNonAllouee.ref;
	public WDObjet vWD_LeMessage = WDVarNonAllouee.ref;
	public WDObjet vWD_flotte = WDVarNonAllouee.ref;

	/**
	 * Fetches and parses the message list for vWD_gIdjoueur, then appends one zone row per
	 * message. The response is a success flag and a message list joined by |#|. Messages are
	 * joined by |@|, and each message has four fields joined by ||-||: id, HTML title, timestamp
	 * in seconds, and read state. For example "1|#|12||-||Hi||-||90061||-||0" yields one row with
	 * id 12, subject Hi and the unread envelope.
	 */
	public void fWD_lectureMessages()
	{
		// The local-procedure context opened here is closed in the finally block, so it is
		// released even when an API call throws.
		initExecProcLocale("LectureMessages");
		try
		{
			// The player id is appended as is to the query string.
			WDAPIHttp.HTTPRequete(new WDChaineU("https://game.example/Android/message.php?iduser=").opPlus(vWD_gIdjoueur).getString());
			vWD_Res_HTTP.setValeur(WDAPIHttp.HTTPDonneResultat());

			// An empty result body is treated as a failure: the result fetched with selector 1 is
			// shown in an error dialog and no rows are added.
			if (WDAPIChaine.taille(vWD_Res_HTTP).opEgal(0))
			{
				vWD_ErreurHTTP.setValeur(WDAPIHttp.HTTPDonneResultat(1));
				WDAPIDialogue.erreur(new WDChaineU("Erreur 2 : \r\n").opPlus(vWD_ErreurHTTP).getString());
			}
			else
			{
				// The body is read again and converted from ANSI to Unicode before splitting;
				// vWD_Res_HTTP keeps the raw form only for the emptiness check above.
				vWD_reponse.setValeur(WDAPIChaine.ansiVersUnicode(WDAPIHttp.HTTPDonneResultat()));
				WDAPITrace.trace(new WDChaineU("rep ").opPlus(vWD_reponse));
				// Field 1 is the success flag, stored into an integer variable; field 2 holds the
				// message list, or the server's error text when the flag is 0.
				vWD_reussi.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, 1, new WDChaineU("|#|")));
				WDAPITrace.trace(vWD_reussi);

				vWD_LesMessages.setValeur(WDAPIChaine.extraitChaine(vWD_reponse, 2, new WDChaineU("|#|")));

				// A flag of 0 shows field 2 in an info dialog and leaves the zone untouched.
				if (vWD_reussi.opEgal(0))
				{
					WDAPIDialogue.info(new WDChaineU("Erreur  : ").opPlus(vWD_LesMessages).getString());
				}
				else
				{
					// vWD_i counts processed messages and doubles as the 1-based row index,
					// because each pass appends exactly one row before filling row vWD_i.
					WDObjet vWD_i = new WDEntier();
					vWD_i.setValeur(0);

					// Walk the message list: first sub-string, then next ones until the end marker
					WDObjet vWD_SousChaine = new WDChaineU();
					vWD_SousChaine.setValeur(WDAPIChaine.extraitChaine(vWD_LesMessages, WDAPIChaine.PREMIER_RANG, new WDChaineU("|@|")));

					while (vWD_SousChaine.opDiff(WDAPIChaine.FIN))
					{
						vWD_i.setValeur(vWD_i.opPlus(1));
						WDAPITrace.trace(new WDChaineU("sous chaine : ").opPlus(vWD_SousChaine));
						// The new row is appended with an empty value; its fields are filled
						// further down through get(vWD_i).
						WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_Messages, new WDObjet[]{new WDChaineU( "")});

						WDObjet vWD_idMes = new WDChaineU();
						vWD_idMes.setValeur(WDAPIChaine.extraitChaine(vWD_SousChaine, 1, new WDChaineU("||-||")));
						WDObjet vWD_titre = new WDChaineU();
						vWD_titre.setValeur(WDAPIChaine.extraitChaine(vWD_SousChaine, 2, new WDChaineU("||-||")));
						WDObjet vWD_laDate = new WDEntier();
						// vWD_laDate is an integer variable, so the extracted text is converted to
						// a number of seconds.
						vWD_laDate.setValeur(WDAPIChaine.extraitChaine(vWD_SousChaine, 3, new WDChaineU("||-||")));
						WDObjet vWD_gsEtatLut = new WDChaineU();
						vWD_gsEtatLut.setValeur(WDAPIChaine.extraitChaine(vWD_SousChaine, 4, new WDChaineU("||-||")));
						WDObjet vWD_gsSujet = new WDChaineU();
						// The title is converted from HTML to plain text before it becomes the
						// displayed subject.
						vWD_gsSujet.setValeur(WDAPIRtf.htmlVersTexte(vWD_titre.getString()));
						// The date is a timestamp in seconds since 1970-01-01 (UTC)
						WDObjet vWD_dhDateHeure = new WDDateHeure();
						WDObjet vWD_nOffSet = new WDEntier();
						// vWD_nOffSet is the day number of the epoch start, so adding the
						// whole-day count gives the message's calendar day.
						vWD_nOffSet.setValeur(WDAPIDate.dateVersEntier(new WDChaineU("19700101")));
						WDObjet vWD_nEntierDate = new WDEntier();
						// The seconds are split into whole days and a remainder, and the remainder
						// is scaled by 100 before entierVersHeure. Example: 90061 s gives 1 day
						// and (90061 - 86400) × 100 = 366100, which is 01:01:01 on the day after
						// the epoch start.
						vWD_nEntierDate.setValeur(WDAPIMath.partieEntiere(vWD_laDate.opDiv(86400)));
						WDObjet vWD_nEntierHeure = new WDEntier();
						vWD_nEntierHeure.setValeur(vWD_laDate.opMoins(vWD_nEntierDate.opMult(86400)).opMult(100));

						vWD_dhDateHeure.setPartieDate(WDAPIDate.entierVersDate(vWD_nOffSet.opPlus(vWD_nEntierDate).getInt()));
						vWD_dhDateHeure.setPartieHeure(WDAPIDate.entierVersHeure(vWD_nEntierHeure.getInt()));
						WDObjet vWD_dateHeure = new WDChaineU();
						// The date-time is built as UTC and converted to local time; storing it in
						// a string variable gives the compact text that the following substrings
						// slice.
						vWD_dateHeure.setValeur(WDAPIDate.DateHeureUTCVersLocale(vWD_dhDateHeure));
						WDObjet vWD_gsAnnee = new WDChaineU();
						// The slicing expects the text to start with a four-digit year, then two
						// digits each for month, day, hour and minute: positions 1-4, 5-6, 7-8,
						// 9-10 and 11-12. Anything after the minute is dropped.
						vWD_gsAnnee.setValeur(WDAPIChaine.gauche(vWD_dateHeure, 4));
						WDObjet vWD_gsMois = new WDChaineU();
						vWD_gsMois.setValeur(WDAPIChaine.milieu(vWD_dateHeure, 5, 2));
						WDObjet vWD_jour = new WDChaineU();
						vWD_jour.setValeur(WDAPIChaine.milieu(vWD_dateHeure, 7, 2));
						WDObjet vWD_heure = new WDChaineU();
						vWD_heure.setValeur(WDAPIChaine.milieu(vWD_dateHeure, 9, 2));

						WDObjet vWD_minute = new WDChaineU();
						vWD_minute.setValeur(WDAPIChaine.milieu(vWD_dateHeure, 11, 2));
						// vWD_dateHeure is reused to hold the display form day/month/year à
						// hour:minute.
						vWD_dateHeure.setValeur(vWD_jour.opPlus("/").opPlus(vWD_gsMois).opPlus("/").opPlus(vWD_gsAnnee).opPlus(" à ").opPlus(vWD_heure).opPlus(":").opPlus(vWD_minute));
						WDAPITrace.trace(new WDChaineU("id :").opPlus(vWD_idMes));

						WDAPITrace.trace(new WDChaineU("IMG: ").opPlus(mWD_ZR_Messages.mWD_IMG_Enveloppe));
						// Read state "0" shows the unread envelope and hides the read one; any
						// other value, including an empty field, shows the read envelope. Both
						// images are set on each row, so exactly one of them is visible.
						if (vWD_gsEtatLut.opEgal("0"))
						{
							mWD_ZR_Messages.get(vWD_i).get("IMG_Enveloppe").setVisible(true);
							mWD_ZR_Messages.get(vWD_i).get("IMG_EnveloppeLu").setVisible(false);
						}
						else
						{
							WDAPITrace.trace("Etat :1");
							mWD_ZR_Messages.get(vWD_i).get("IMG_Enveloppe").setVisible(false);
							mWD_ZR_Messages.get(vWD_i).get("IMG_EnveloppeLu").setVisible(true);
						}
						// The id goes into LIB_IdCacher, which starts invisible; BTN_Message later
						// passes this field to the message window.
						mWD_ZR_Messages.get(vWD_i).get("LIB_IdCacher").setValeur(vWD_idMes);
						mWD_ZR_Messages.get(vWD_i).get("LIB_Message").setValeur(vWD_gsSujet);
						mWD_ZR_Messages.get(vWD_i).get("LIB_Date").setValeur(vWD_dateHeure);
						// Advances to the next |@| segment. It must stay the last step of the loop
						// body, because the loop ends only when this extraction returns FIN.
						vWD_SousChaine.setValeur(WDAPIChaine.extraitChaine(vWD_LesMessages, WDAPIChaine.RANG_SUIVANT, new WDChaineU("|@|")));
					}
					WDAPIZoneRepetee.zoneRepeteeSupprime(mWD_ZR_Messages, vWD_i.getInt());

				}

			}
		}
		finally
		{
			finExecProcLocale();
		}
	}


	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam) {
		super.declarerGlobale(WD_tabParam);
		int WD_ntabParamLen=0;
		if (WD_tabParam != null) WD_ntabParamLen = WD_tabParam.length;
		if (WD_ntabParamLen > 0) {			vWD_gIdjoueur = WD_tabParam[0];
		} else {			vWD_gIdjoueur = null;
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
		vWD_LesMessages = new WDChaineU();
		super.ajouterVariableGlobale("LesMessages", vWD_LesMessages);
		vWD_LeMessage = new WDChaineU();
		super.ajouterVariableGlobale("LeMessage", vWD_LeMessage);
		vWD_flotte = new WDChaineU();
		super.ajouterVariableGlobale("flotte", vWD_flotte);
	}

	/**
	 * Read-message image for each row. It starts hidden and sits one unit right of IMG_Enveloppe
	 * with the same 13×19 size, so the two overlap and fWD_lectureMessages switches which one is
	 * shown.
	 */
	class GWDIMG_EnveloppeLu extends WDChampImage
	{
		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Binds the field to the enclosing window before its properties are set; every field
			// class here follows the same order, with terminerInitialisation last.
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782626047L);
			super.setChecksum("1083022895");
			super.setNom("IMG_EnveloppeLu");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(16, 2);
			super.setTailleInitiale(13, 19);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\SGL, My Empire\\MessageRead.png");
			super.setPlan(10);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(false);
			super.setAltitude(5);
			super.setAncrageInitial(0, 1000, 1000, 1000, 1000);
			super.setTransparence(1);
			super.setParamImage(6, 0, true, 100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(false, 300, true, false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(15461355, creerPolice("Trebuchet MS", -11.0, 0), -1);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 0, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Holds each row's message id. It is not shown at start, but it still carries the value that
	 * BTN_Message passes on.
	 */
	class GWDLIB_IdCacher extends WDLibelle
	{
		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782691583L);
			super.setChecksum("1083086151");
			super.setNom("LIB_IdCacher");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU( "0"));
			super.setLibelle("ID Caché");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(249, 20);
			super.setTailleInitiale(56, 13);
			super.setPlan(10);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(false);
			super.setAltitude(6);
			super.setAncrageInitial(0, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -5.0, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Zone attribute bound to the value property. Its initialisation calls activerEcoute on the
	 * window's mWD_ZR_Messages. That field is already assigned by then, since the window
	 * dereferences it to start the zone's own initialisation.
	 */
	class GWDATT_Sujet extends WDAttributZR
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setNom("ATT_Sujet");
			super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
			mWD_ZR_Messages.activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Action bar with only the left button enabled, no right button and no background image.
	 */
	class GWDACTB_ActionBar extends WDActionBar
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setNom("ACTB_ActionBar");
			super.setNote("");
			super.setParamBoutonGauche(true, 1, "", "");
			super.setParamBoutonDroit(false, 0, "", "");
			super.setStyleActionBar(-16777215, -16777215, true);
			super.setImageFond("");
			super.terminerInitialisation();
		}
	}

	class GWDBTN_Message extends WDBouton
	{
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}


		/**
		 * Apart from the super call, does nothing when the zone has no rows. With more than one
		 * row selected, it takes the first selected index, clears the selection and reselects that
		 * row, so one row stays selected. It then opens FEN_LeMessage as a child window, passing
		 * the zone's LIB_IdCacher field as its parameter.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Only written in the multi-selection branch.
			WDObjet vWD_nIndiceSelection = new WDEntier();
			if (!mWD_ZR_Messages.getOccurrence().opEgal(0))
			{
				// Keep only one selected row
				if (WDAPIZoneRepetee.zoneRepeteeSelectOccurrence(mWD_ZR_Messages).opSup(1))
				{
					vWD_nIndiceSelection.setValeur(WDAPIZoneRepetee.zoneRepeteeSelect(mWD_ZR_Messages, 1));
					WDAPIZoneRepetee.zoneRepeteeSelectMoins(mWD_ZR_Messages);
					WDAPIZoneRepetee.zoneRepeteeSelectPlus(mWD_ZR_Messages, new int[]{vWD_nIndiceSelection.getInt()});

				}

				WDAPIFenetre.ouvreFille(GWDPSGL_My_Empire.ms_Project.mWD_FEN_LeMessage, new WDObjet[]{mWD_ZR_Messages.mWD_LIB_IdCacher});
			}

		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782363903L);
			super.setChecksum("1082758927");
			super.setNom("BTN_Message");
			super.setType(4);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(2, 2);
			// The button spans the row at 313×60 with altitude 1, below the images and labels
			// (altitudes 2 to 6), which lie on top of it.
			super.setTailleInitiale(313, 60);
			super.setPlan(5);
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
			super.setImage("", 0, 2);
			super.setStyleLibelleRepos(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleSurvol(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setStyleLibelleEnfonce(15461355, creerPolice("Trebuchet MS", -11.0, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 6908265, 0, 45563, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 6908265, 0, 45563, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 6908265, 0, 45563, 4, 4, 1, 1));
			super.setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			super.setImageFond("C:\\Mes Projets Mobile\\SGL, My Empire\\Pure Automn_Btn_Std.gif?E5_A6_3NP_8_8_10_10", 1, 0, 1, 6);
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Unread-message image for each row, visible by default; fWD_lectureMessages hides it for read
	 * messages.
	 */
	class GWDIMG_Enveloppe extends WDChampImage
	{
		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782429439L);
			super.setChecksum("1082826287");
			super.setNom("IMG_Enveloppe");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(15, 2);
			super.setTailleInitiale(13, 19);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\SGL, My Empire\\MessageNoRead.png");
			super.setPlan(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(0, 1000, 1000, 1000, 1000);
			super.setTransparence(1);
			super.setParamImage(6, 0, true, 100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(false, 300, true, false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(15461355, creerPolice("Trebuchet MS", -11.0, 0), -1);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 0, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Date label; fWD_lectureMessages writes the formatted local date-time into it for each row.
	 */
	class GWDLIB_Date extends WDLibelle
	{
		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782494975L);
			super.setChecksum("1082889543");
			super.setNom("LIB_Date");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU( "0"));
			super.setLibelle("Date");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(49, 2);
			super.setTailleInitiale(266, 28);
			super.setPlan(10);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(0, 1000, 1000, 1000, 1000);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -8.0, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Subject label; it receives the plain-text title for each row and is anchored like the
	 * button.
	 */
	class GWDLIB_Message extends WDLibelle
	{
		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setQuid(2773848965782560511L);
			super.setChecksum("1082955079");
			super.setNom("LIB_Message");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU( "0"));
			super.setLibelle("Message");
			super.setNote("");
			super.setEtatInitial(0);
			super.setPositionInitiale(5, 35);
			super.setTailleInitiale(310, 27);
			super.setPlan(10);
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
			super.setStyleLibelle(15461355, -1, creerPolice("Trebuchet MS", -9.0, 0), 3);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 6908265, 0, -1, 4, 4, 1, 1));
			activerEcoute();
			super.terminerInitialisation();
		}
	}

	/**
	 * Each row holds the button, two envelope images and three labels. They are created as fields
	 * here, then initialised and registered under their names in initialiserSousObjets.
	 * fWD_lectureMessages looks fields up by those exact names through get(vWD_i).get, so renaming
	 * a field breaks that lookup.
	 */
	class GWDZR_Messages extends WDZoneRepetee
	{
		public GWDATT_Sujet mWD_ATT_Sujet = new GWDATT_Sujet();
		public GWDBTN_Message mWD_BTN_Message = new GWDBTN_Message();
		public GWDIMG_Enveloppe mWD_IMG_Enveloppe = new GWDIMG_Enveloppe();
		public GWDLIB_Date mWD_LIB_Date = new GWDLIB_Date();
		public GWDLIB_Message mWD_LIB_Message = new GWDLIB_Message();
		public GWDIMG_EnveloppeLu mWD_IMG_EnveloppeLu = new GWDIMG_EnveloppeLu();
		public GWDLIB_IdCacher mWD_LIB_IdCacher = new GWDLIB_IdCacher();

		@Override
		public void activerEcoute()
		{
		}


		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Sujet.initialiserObjet();
			super.ajouterAttributZR(mWD_ATT_Sujet);
			mWD_BTN_Message.initialiserObjet();
			super.ajouterChamp("BTN_Message", mWD_BTN_Message);
			mWD_IMG_Enveloppe.initialiserObjet();
			super.ajouterChamp("IMG_Enveloppe", mWD_IMG_Enveloppe);
			mWD_LIB_Date.initialiserObjet();
			super.ajouterChamp("LIB_Date", mWD_LIB_Date);
			mWD_LIB_Message.initialiserObjet();
			super.ajouterChamp("LIB_Message", mWD_LIB_Message);
			mWD_IMG_EnveloppeLu.initialiserObjet();
			super.ajouterChamp("IMG_EnveloppeLu", mWD_IMG_EnveloppeLu);
			mWD_LIB_IdCacher.initialiserObjet();
			super.ajouterChamp("LIB_IdCacher", mWD_LIB_IdCacher);
			// Runs after the attribute and all six fields are registered.
			creerAttributAuto();
		}


		@Override
		public WDObjet raffraichissementPTR()
		{
			// The super call runs first, then the list is reloaded through fWD_lectureMessages;
			// init below does the same when the zone starts.
			super.raffraichissementPTR();
			GWDFFEN_Vos_Messages.this.fWD_lectureMessages();
			return new WDVoid("raffraichissementPTR");
		}


		@Override
		public void init()
		{
			super.init();
			GWDFFEN_Vos_Messages.this.fWD_lectureMessages();
		}


		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Vos_Messages.this.getWDFenetreThis());
			super.setRectCompPrincipal(1, 1, 321, 64);
			super.setQuid(2773848965782232831L);
			super.setChecksum("1082639711");
			super.setNom("ZR_Messages");
			super.setType(30);
			super.setLibelle("Zone répétée");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(-4, 2);
			super.setTailleInitiale(322, 404);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(10, 1000, 1000, 1000, 1000);
			super.setNumTab(1);
			super.setModeAscenseur(1, 1);
			super.setModeSelection(99);
			super.setSaisieEnCascade(false);
			super.setLettreAppel(65535);
			super.setEnregistrementSortieLigne(true);
			super.setPersistant(false);
			super.setParamAffichage(0, 1, 317, 64);
			super.setBtnEnrouleDeroule(true);
			super.setScrollRapide(false, null);
			super.setDeplacementParDnd(0);
			super.setSwipe(0, "", false, false, "", false, false);
			super.setRecyclageChamp(true);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(15461355, creerPolice("Trebuchet MS", -11.0, 0), -1);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(2, 6908265, 0, -1, 4, 4, 1, 1));
			super.setStyleSeparateurVerticaux(true, 6908265);
			super.setStyleSeparateurHorizontaux(3, 6908265);
			super.setDessinerLigneVide(false);
			super.setPullToRefresh("");
			super.setCadreCelluleSelection(WDCadreFactory.creerCadre_GEN("C:\\Mes Projets Mobile\\SGL, My Empire\\Pure Automn_Select.gif?E5_3NP_4_4_4_4", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, 33259, 1, 5));
			super.setCouleurCellule(3355443, 2960685, 16777215, 33259);
			super.setCadreFondLigne(WDCadreFactory.creerCadre_GEN("", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, -1, 0, 5));
			activerEcoute();
			// Sub-objects are initialised after the zone's own properties and activerEcoute, and
			// before terminerInitialisation.
			initialiserSousObjets();
			super.terminerInitialisation();
		}
	}

	@Override
	public void activerEcoute()
	{
	}


	/**
	 * This and the following overrides return constants for the window's template name and display
	 * options, and read no state.
	 */
	@Override
	public String getNomGabarit()
	{
		return "140 Pure Summer";
	}


	@Override
	public boolean isAvecAscenseurAuto()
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
	public int getModeActionBar()
	{
		return 1;
	}


	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}


	@Override
	public int getModeBarreSysteme()
	{
		return 1;
	}


	@Override
	public boolean isMaximisee()
	{
		return true;
	}


	@Override
	protected void creerChamps()
	{
		mWD_ZR_Messages = new GWDZR_Messages();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
	}


	@Override
	public void initialiserObjet()
	{
		super.setQuid(2773848965782101759L);
		super.setChecksum("1086894968");
		super.setNom("FEN_Vos_Messages");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(3355443);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(320, 408);
		super.setTitre("Vos Messages");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 1, 0, 1);
		activerEcoute();
		// The zone is initialised and added first, then the action bar, all before
		// terminerInitialisation.
		mWD_ZR_Messages.initialiserObjet();
		super.ajouter("ZR_Messages", mWD_ZR_Messages);
		mWD_ACTB_ActionBar.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_ActionBar);
		super.terminerInitialisation();
	}


	// Activité / Fenêtre (inner)
	public static class WDActiviteFenetre extends WDActivite {
		/**
		 * Returns the project's shared window instance instead of building a new one, so the
		 * activity shows that single FEN_Vos_Messages object.
		 */
		@Override
		protected WDFenetre getFenetre() {
			return GWDPSGL_My_Empire.ms_Project.mWD_FEN_Vos_Messages;
		}
	}

}
