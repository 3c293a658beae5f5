package fr.pcsoft.wdjava.core.charset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.exception.CodedException;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.IntegerType;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Outil de centralisation de la gestion de l'ouverture de URI et partage de fichiers.
 */
public class ActivityLauncher {
	private static final int MODE_DEFAULT=	0;
	private static final int MODE_SINGLE=	1;
	private static final int MODE_TEXT=		2;
	private static final int MODE_FILE=		1;
	private static final int MODE_TEXT_STREAM=2;

//	-------------------------------------------------------------------------
	
	private static final int FLAG_WAIT=3;

//	-------------------------------------------------------------------------

	private static final String fileScheme;
	private static final String[] strings;

	static {
		strings=new String[26];

		fileScheme=decodeString(toCharArray(""));
		strings[0]=decodeString(toCharArray(""));
		strings[1]=decodeString(toCharArray(""));
		strings[2]=decodeString(toCharArray(""));
		strings[3]=decodeString(toCharArray(""));
		strings[4]=decodeString(toCharArray(""));
		strings[5]=decodeString(toCharArray(""));
		strings[6]=decodeString(toCharArray(""));
		strings[7]=decodeString(toCharArray(""));
		strings[8]=decodeString(toCharArray(""));
		strings[9]=decodeString(toCharArray(""));
		strings[10]=decodeString(toCharArray(""));
		strings[11]=decodeString(toCharArray(""));
		strings[12]=decodeString(toCharArray(""));
		strings[13]=decodeString(toCharArray(""));
		strings[14]=decodeString(toCharArray(""));
		strings[15]=decodeString(toCharArray(""));
		strings[16]=decodeString(toCharArray(""));
		strings[17]=decodeString(toCharArray(""));
		strings[18]=decodeString(toCharArray(""));
		strings[19]=decodeString(toCharArray(""));
		strings[20]=decodeString(toCharArray(""));
		strings[21]=decodeString(toCharArray(""));
		strings[22]=decodeString(toCharArray(""));
		strings[23]=decodeString(toCharArray(""));
		strings[24]=decodeString(toCharArray(""));
		strings[25]=decodeString(toCharArray(""));
	}

//	-------------------------------------------------------------------------

	/**
	 * <p>
	 * Ouvre une URI ou un fichier.
	 * 
	 * @param pszUri
	 *           Adresse vers la ressource &agrave; ouvrir ou chemin du fichier &agrave; ouvrir.
	 * @throws CodedException
	 *            En cas d'erreur.
	 */
	public final static void openUri(String pszUri) throws CodedException {
		Intent intent=new Intent();
		intent.setAction(strings[11]);
		String strScheme=fileScheme;
		int nPosSeparator=pszUri.indexOf(':');
		if(nPosSeparator>=0) {
			strScheme=pszUri.substring(0,nPosSeparator+1);
		}
		if(strScheme.equalsIgnoreCase(fileScheme)) {
			if(pszUri.startsWith(fileScheme) && pszUri.length()>fileScheme.length()+1) {
				pszUri=pszUri.substring(fileScheme.length()+1);
			}
			File file=FileUtils.getFile(pszUri);
			if(!file.exists()) {
				throw new CodedException(MessageBundles.getMessage(strings[14]));
			}
			String strMime=FileUtils.getMimeType(file);
			if(!strMime.equals("")) {//$NON-NLS-1$
				intent.setDataAndType(Uri.fromFile(file),strMime);
			} else {
				AlertDialog.Builder dlgBox=new AlertDialog.Builder(ActivityManager.getCurrentActivity());
				dlgBox.setCancelable(true);
				dlgBox.setTitle(MessageBundles.getMessage(strings[22]));
				final int[] nRetour={ModalWaiter.nextId()};
				dlgBox.setItems(new String[]{MessageBundles.getMessage(strings[24]),MessageBundles.getMessage(strings[25]),MessageBundles.getMessage(strings[18]),MessageBundles.getMessage(strings[21])},new ChooserClickListener(intent,file));
				final AlertDialog dialog=dlgBox.create();
				dialog.setOnDismissListener(new DismissListener(nRetour));
				dialog.show();
				ModalWaiter.waitFor(0L,nRetour[0],FLAG_WAIT,null);
			}
		} else {
			Uri uri=Uri.parse(pszUri);
			strScheme=uri.getScheme();				
			if(strScheme.equals(strings[17])) {
				intent.setAction(strings[20]);
			} else if(strScheme.equals(strings[16]) || strScheme.equals(strings[19])) {
				intent.setAction(strings[23]);
			}
			intent.setData(uri);
		}
		try {
			ActivityManager.getCurrentActivity().startActivity(intent);
		}catch(ActivityNotFoundException e) {
			throw new CodedException(MessageBundles.getMessage(strings[15]));
		}
	}

//	-------------------------------------------------------------------------

	/**
	 * <p>
	 * Fonction permettant d'ouvrir une bo&icirc;te de partage
	 * <ul>
	 * <li>Par &eacute;dition de texte :<br>
	 * Le 1er param&egrave;tre indique le mode texte, les autres seront consid&eacute;r&eacute;s 
	 * comme les textes &agrave; envoyer.</li>
	 * <li>Par envoi de fichiers (mode fichier ou valeur omise) :<br>
	 * Partage les fichiers sp&eacute;cifi&eacute;s.</li>
	 * </ul>
	 * <p>
	 * Le partage ne se fera que si les applications install&eacute;es sur le p&eacute;riph&eacute;rique
	 * peuvent traiter les donn&eacute;es transmises.
	 * 
	 * @param parametres
	 *           Le premier &eacute;l&eacute;ment peut indiquer le mode de partage ; les suivants sont
	 *           <ul>
	 *           <li>Autant de fichiers &agrave; partager en mode fichier ou si le mode n'est pas sp&eacute;cifi&eacute;</li>
	 *           <li>Autant de textes &agrave; envoyer en mode texte</li>
	 *           </ul>
	 * @throws WDFileException
	 *            En cas d'erreur.
	 */
	public final static void shareFiles(WDObjet... parametres) throws WDFileException {

		// R&eacute;cup&eacute;ration des param&egrave;tres
		int nTabLength=parametres.length;
		int nMode=MODE_FILE;
		int nParam=0;
		
		// Teste si le premier param&egrave;tre indique le mode de partage
		if(parametres.length>1 && parametres[0].checkType(IntegerType.class)!=null) {
			nMode=parametres[0].getInt();
			nTabLength--;
			nParam++;
		}

		Intent intent=new Intent();
		if(nMode==MODE_TEXT) {
			intent.setAction(strings[4]);
			intent.setType(strings[0]);
			
			String strTexte;
			
			if(nTabLength>1) {
				StringBuilder buffer=new StringBuilder();
				for(int i=nParam;i<parametres.length;i++) {
					if(i>nParam) {
						buffer.append(strings[6]);
					}
					buffer.append(parametres[i].getString());
				}
				strTexte=buffer.toString();
			} else if(nTabLength>0){
				strTexte=parametres[nParam].getString();
			} else { 
				strTexte="";
			}
			intent.putExtra(strings[3], strTexte);
		} else if(nMode==MODE_SINGLE) {
			if(nTabLength==1) {
				intent.setAction(strings[4]);
				File file=FileUtils.getFile(parametres[nParam].getString());
				if(!file.exists()) {
					throw new WDFileException(MessageBundles.getMessage(strings[5],file.getPath()));
				}
				if(WDAppManager.isInternalFile(file)) {
					throw new WDFileException(MessageBundles.getMessage(strings[8],file.getPath()));
				}
				intent.setType(FileUtils.getMimeType(file));
				intent.putExtra(strings[10],Uri.fromFile(file));
			} else {
				intent.setAction(strings[2]);
				ArrayList<Uri> uris=new ArrayList<Uri>();
				String[] tabTypes=new String[nTabLength];
				for(int i=nParam;i<parametres.length;i++) {
					File file=FileUtils.getFile(parametres[i].getString());
					if(!file.exists()) {
						throw new WDFileException(MessageBundles.getMessage(strings[5],file.getPath()));
					}
					if(WDAppManager.isInternalFile(file)) {
						throw new WDFileException(MessageBundles.getMessage(strings[8],file.getPath()));
					}
					uris.add(ResourceCache.getResourceUri(file.getPath()));
					tabTypes[uris.size()-1]=FileUtils.getMimeType(file);
				}
				// On cherche le type commun des ressources
				String szType=tabTypes[0];
				int idx=szType.indexOf('/');
				String szPrefix=idx>0 ? szType.substring(0,idx+1) : null;
				for(int n=1;n<nTabLength;n++) {
					if(!szType.equals(tabTypes[n])) {
						if(szPrefix==null || !tabTypes[n].startsWith(szPrefix)) {
							szType=strings[1];
							break;
						}
						szType=szPrefix+"";
					}
				}
				intent.setType(szType);
				// -> Ajoute les &eacute;l&eacute;ments &agrave; partager
				intent.putParcelableArrayListExtra(strings[10],uris);
			}
		} else {
			WDErreurManager.raiseError(new String[]{MessageBundles.getMessage(strings[7])});
		}
		
		// Teste si l'intent a rencontr&eacute; un receveur compatible
		Activity activity=ActivityManager.getCurrentActivity();
		List<ResolveInfo> lstResInfos=activity.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		if(lstResInfos==null || lstResInfos.isEmpty()) {
			// -> G&eacute;n&eacute;re une erreur et arr&ecirc;te le traitement
			throw new WDFileException(MessageBundles.getMessage(strings[9]));
		}
		// -> Affiche la bo&icirc;te de partage
		String titreSuivant=WDProjet.getInstance().getTitreSuivant();
		activity.startActivity(Intent.createChooser(intent,titreSuivant==null ? "" : titreSuivant)); //$NON-NLS-1$
	}

//	-------------------------------------------------------------------------

	public static final void openAppSettings(String application) {
		Intent appSettings=new Intent(strings[11]);
		String packageName;
		if(TextUtils.isNullOrEmpty(application)) {
			packageName=WDAppManager.getAppInfo().packageName;
		} else {
			packageName=application;
		}
		appSettings.setData(Uri.parse(strings[13]+packageName));
		appSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			WDAppManager.getContext().startActivity(appSettings);
		}catch(ActivityNotFoundException ex) {
			// L'erreur est seulement trac&eacute;e, l'application continue
			DebugChecks.logError(strings[12],ex);
		}
	}
	
	private static String decodeString(char[] input){
		char key;
		int length=input.length;
		for(int i=0;length>i;++i){
			char c=input[i];
			switch (i%5) {
				case 0: key=(char)0x6f; break;
				case 1: key=(char)0x46; break;
				case 2: key=(char)0x6f; break;
				case 3: key=(char)0x8; break;
				default: key=(char)0x5a; break;
			}
			input[i]=(char)(c ^ key);
		}
		return new String(input).intern();
	}

	private static char[] toCharArray(String value){
		char[]tab=value.toCharArray();
		if(tab.length==1) {
			tab[0]^=0x5a;
		}
		return tab;
	}
}
