package fr.pcsoft.wdjava.core.charset;

import android.text.ClipboardManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Classe outil encapsulant les accès au gestionnaire de presse papier.
 * Les méthodes sont statiques.
 */
public class ClipboardHelper {
	private static final String clipboardServiceName=decrypt(toKeyChars(""));

	/**
	 * Retourne le contenu du presse papier de manière synchronisée a moins que le composant soit vide en quel cas
	 * une chaine vide sera renvoyée.
	 */
	public final synchronized static String getClipboardText() {
		ClipboardManager clipboard= getClipboardManager();
		return clipboard.hasText()?clipboard.getText().toString():""; //$NON-NLS-1$
	}

	/**
	 * Place le contenu du WDObjet dans le presse papier de manière synchronisée
	 * @param wrapper
	 * @return true
	 */
	public final synchronized static boolean setClipboardText(WDObjet wrapper) {
		ClipboardManager clipboard= getClipboardManager();
		clipboard.setText(wrapper.getValeur().getString());
		return true;
	}

	/**
	 * Retourne 1 si le presse-papier contient du texte, -1 s'il est vide.
	 */
	public synchronized static int getClipboardState() {
		ClipboardManager clipboard= getClipboardManager();
		return clipboard.hasText()?1:-1;
	}

	// **********************
	// methodes utilitaires
	// **********************
	private final static ClipboardManager getClipboardManager() {
		return (ClipboardManager)WDAppManager.getContext().getSystemService(clipboardServiceName);
	}

	private static String decrypt(char[] key) { 
		int nSize=key.length;
		for (int iIndex=0;iIndex<nSize;iIndex++){
			char k=key[iIndex];
			switch(iIndex % 5){
				case 0:k^=/*/*/0x2F;break;
				case 1: k^=/*]*/0x5D; break;
				case 2: k^=/*`*/0x60; break;
				case 3: k^=0x0E; break;
				default: k^=/*}*/0x7D;
			}
			key[iIndex]=k;
		}
		return new String(key).intern();
	}
	
	private static char[] toKeyChars(String s) { 
		char[] c=s.toCharArray();
		if(c.length==1){
			c[0]^=/*}*/0x7D;
		}
		return c;
	}

}
