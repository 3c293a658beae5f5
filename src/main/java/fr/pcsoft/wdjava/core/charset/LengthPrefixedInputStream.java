package fr.pcsoft.wdjava.core.charset;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.debug.DebugChecks;

/**
 * Classe d'aide pour lire des chaines de caractères préfixées par leur taille.
 */
public final class LengthPrefixedInputStream extends DataInputStream {
	
	private final static String[] strings={
		decrypt(toKeyChars("")),
		decrypt(toKeyChars(""))};
	
	/**
	 * Construit la classe à partir d'un flux.
	 * @param stream
	 */
	public LengthPrefixedInputStream(InputStream stream){
		super(stream);
	}
	
	/**
	 * Lit une chaine de caractères préfixée par sa taille (entier). Une taille <= 0 donne null, une taille de 1 une
	 * chaine vide; sinon taille-1 octets sont décodés, suivis d'un octet terminal ignoré.
	 * @return	la chaine de caractère ou null
	 * @throws IOException si la lecture dans le flux a échoué
	 */
	public final String readString() throws IOException {
		final int len=readInt();
        String value=null;
		if (len <= 0) {
			DebugChecks.check(0 == len,strings[0]);
		} else if (len == 1) {
			// seul l'octet terminal est présent : on le lit et on le jette
			read();
			value="";
		} else {
			// on lit le tableau...
			final byte []tableau=new byte[len-1];
			readFully(tableau,0,len-1);
	        // puis l'octet terminal
			read();
			value=Conversions.decodeBytes(tableau,strings[1]);
		}
		return value;
	}
	
	private static String decrypt(char[] key) { 
		int nSize=key.length;
		for (int iIndex=0;iIndex<nSize;iIndex++){
			char k=key[iIndex];
			switch(iIndex % 5){
				case 0:k^=/*k*/0x6B;break;
				case 1: k^=/*\006*/0x06; break;
				case 2: k^=/*k*/0x6B; break;
				case 3: k^=/*\"*/0x22; break;
				default: k^=/*\002*/0x02;
			}
			key[iIndex]=k;
		}
		return new String(key).intern();
	}
	
	private static char[] toKeyChars(String s) { 
		char[] c=s.toCharArray();
		if(c.length==1){
			c[0]^=/*\002*/0x02;
		}
		return c;
	}

}
