/*
 * Holds the application's single project object, a static instance built when the class loads. It
 * creates one instance of each of the four windows and registers each under its name. The static
 * block sets language options right after construction. WDLanceur's init passes the project name
 * and type to initialiserProjet, run then starts the project, and the termination method clears
 * the shared reference. The other overrides report fixed settings: version, package, icon,
 * reference screen metrics and the image resources that windows look up by design-time path.
 */
package com.pritetec.sgl_my_empire.wdgen;

import com.pritetec.sgl_my_empire.R;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;

public class GWDPSGL_My_Empire extends WDProjet
{
	public GWDFFEN_Vos_Messages mWD_FEN_Vos_Messages;
	public GWDFFEN_Vue mWD_FEN_Vue;
	public GWDFFEN_LeMessage mWD_FEN_LeMessage;
	public GWDFFEN_Accueil mWD_FEN_Accueil;
	/**
	 * Shared instance that windows reach through this field, as when the Vue button opens
	 * FEN_Vos_Messages; it becomes null after GWDPSGL_My_Empire_TermineProjet.
	 */
	static public GWDPSGL_My_Empire ms_Project = new GWDPSGL_My_Empire();
	
	static
	{
		ms_Project.setLangueProjet(new int[] {1}, new int[] {0}, 1, false);
		ms_Project.setNomCollectionProcedure(new String[] {});
	}
	
	public GWDPSGL_My_Empire()
	{
		// All four windows are constructed here, when the static instance is created, and are then
		// registered by name.
		mWD_FEN_Vos_Messages = new GWDFFEN_Vos_Messages();
		mWD_FEN_Vue = new GWDFFEN_Vue();
		mWD_FEN_LeMessage = new GWDFFEN_LeMessage();
		mWD_FEN_Accueil = new GWDFFEN_Accueil();
		ajouterFenetre("FEN_Vos_Messages", mWD_FEN_Vos_Messages);
		ajouterFenetre("FEN_Vue", mWD_FEN_Vue);
		ajouterFenetre("FEN_LeMessage", mWD_FEN_LeMessage);
		ajouterFenetre("FEN_Accueil", mWD_FEN_Accueil);
	}
	
	public GWDFFEN_Vos_Messages getFEN_Vos_Messages()
	{
		// Each getter calls verifierOuverte before returning its window, unlike direct field
		// access such as ms_Project.mWD_FEN_Vue.
		mWD_FEN_Vos_Messages.verifierOuverte();
		return mWD_FEN_Vos_Messages;
	}
	
	public GWDFFEN_Vue getFEN_Vue()
	{
		mWD_FEN_Vue.verifierOuverte();
		return mWD_FEN_Vue;
	}
	
	public GWDFFEN_LeMessage getFEN_LeMessage()
	{
		mWD_FEN_LeMessage.verifierOuverte();
		return mWD_FEN_LeMessage;
	}
	
	public GWDFFEN_Accueil getFEN_Accueil()
	{
		mWD_FEN_Accueil.verifierOuverte();
		return mWD_FEN_Accueil;
	}
	
	@Override
	public String getVersionApplication()
	{
		return "1.2.3.0";
	}
	
	@Override
	public String getNomAPK()
	{
		return "SGL_ My Empire";
	}
	
	@Override
	public int getIdNomApplication()
	{
		return R.string.app_name;
	}
	
	@Override
	public boolean isModeAnsi()
	{
		return false;
	}
	
	@Override
	public boolean isAffectationTableauParCopie()
	{
		return true;
	}
	
	@Override
	public boolean isAssistanceAutoHFActive()
	{
		return true;
	}
	
	@Override
	public String getPackageRacine()
	{
		return "com.pritetec.sgl_my_empire";
	}
	
	@Override
	public int getIdIconeApplication()
	{
		return R.drawable.sgl_logo_0;
	}
	
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme pInfo)
	{
		// Fixed design-time metrics: a 320 by 480 screen at 160 dpi, 24 for the system bar, 48
		// each for the title and action bars and 0 for a bottom bar; any other key yields 0.
		int WD_nInfoOut = 0;
		switch (pInfo)
		{
		case DPI_ECRAN :
			WD_nInfoOut = (160);
			break;
		case HAUTEUR_BARRE_SYSTEME :
			WD_nInfoOut = (24);
			break;
		case HAUTEUR_BARRE_TITRE :
			WD_nInfoOut = (48);
			break;
		case HAUTEUR_BARRE_BAS :
			WD_nInfoOut = (0);
			break;
		case HAUTEUR_ECRAN :
			WD_nInfoOut = (480);
			break;
		case LARGEUR_ECRAN :
			WD_nInfoOut = (320);
			break;
		case HAUTEUR_ACTION_BAR :
			WD_nInfoOut = (48);
			break;
		default :
			WD_nInfoOut = (0);
			break;
		}
		return WD_nInfoOut;
	}
	
	@Override
	public boolean isActiveThemeMaterialDesign()
	{
		return true;
	}
	
	@Override
	public boolean isIgnoreErreurCertificatHTTPS()
	{
		return false;
	}
	
	@Override
	protected void declarerRessources()
	{
		// Each design-time file path is mapped to the drawable built from it. The paths must match
		// the names used in setImageFond, including the suffix after "?"; case does not count.
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\PURE AUTOMN_SELECT.GIF?E5_3NP_4_4_4_4",R.drawable.pure_automn_select_8_np3_4_4_4_4_selector, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\PURE AUTOMN_ROLLOVER.GIF",R.drawable.pure_automn_rollover_7, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\PURE AUTOMN_BREAK.GIF",R.drawable.pure_automn_break_6, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\MESSAGEREAD.PNG",R.drawable.messageread_5, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\MESSAGENOREAD.PNG",R.drawable.messagenoread_4, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\SGL-LOGO.PNG",R.drawable.sgl_logo_3, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\PURE AUTOMN_EDT.GIF?E5_3NP_8_8_8_8",R.drawable.pure_automn_edt_2_np3_8_8_8_8_selector, "");
		super.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\SGL, MY EMPIRE\\PURE AUTOMN_BTN_STD.GIF?E5_A6_3NP_8_8_10_10",R.drawable.pure_automn_btn_std_1_np3_8_8_10_10_selector_anim, "");
	}
	
	/**
	 * Called from WDLanceur.init with null, so no command-line parameters reach initialiserProjet.
	 */
	static void GWDPSGL_My_Empire_InitProjet(String[] pTabParamLine)
	{
		ms_Project.initialiserProjet("SGL, My Empire", "Application Android", pTabParamLine);
	}
	
	protected static void GWDPSGL_My_Empire_TermineProjet()
	{
		// After this ms_Project is null, so code that reads it, such as WDLanceur.run or
		// WDActiviteFenetre.getFenetre, cannot run afterwards.
		ms_Project = null;
	}
	
	
	/**
	 * Launcher entry point: init must come before run, because run starts the project that init
	 * has initialised.
	 */
	public static class WDLanceur extends WDAbstractLanceur
	{
		@Override
		public void init()
		{
			GWDPSGL_My_Empire_InitProjet(null);
		}
		
		@Override
		public void run()
		{
			ms_Project.lancerProjet();
		}
	}
}
