/*
 * Builds a dot-separated version string from four BUILD settings, then appends a suffix when a
 * BUILD boolean setting is true. The setting keys come from a table decoded once at class load.
 */
package fr.pcsoft.wdjava.core.build;

import fr.pcsoft.wdjava.core.application.ApplicationKey;
import fr.pcsoft.wdjava.core.application.ApplicationSettings;

/**
 * Construit la version du runtime à partir des paramètres de build.
 */
public final class BuildVersion {
	/**
	 * Each decode call runs during static initialisation, before getVersion can read the table.
	 */
	private final static String encodedStrings[] = new String[]{decode(toCharArrayForDecode("")),decode(toCharArrayForDecode("")),decode(toCharArrayForDecode("")),decode(toCharArrayForDecode("")),decode(toCharArrayForDecode("")),decode(toCharArrayForDecode(""))};

	public static String getVersion(){
		// Eight is only the starting capacity; the builder grows as needed.
		StringBuilder buff = new StringBuilder(8);
		buff.append(ApplicationSettings.getString(ApplicationKey.BUILD, encodedStrings[4]))
			.append('.')
			.append(ApplicationSettings.getString(ApplicationKey.BUILD, encodedStrings[3]))
			.append('.')
			.append(ApplicationSettings.getString(ApplicationKey.BUILD, encodedStrings[0]))
			.append('.')
			.append(ApplicationSettings.getString(ApplicationKey.BUILD, encodedStrings[1]));
		if( ApplicationSettings.getBoolean(ApplicationKey.BUILD,encodedStrings[2])){
			buff.append(encodedStrings[5]);
		}
	    return buff.toString();
	}
	
	private static char[] toCharArrayForDecode(String chaine){
		char[] charArray = chaine.toCharArray();
		// Only one-character strings get this extra XOR before decode.
		if(charArray.length==1){
			charArray[0]^=0x67;			
		}
		return charArray;
	}

	private final static String decode(char[] value){
		for (int i = 0,len=value.length; len > i; i++) {
			// The XOR key cycles through five values by index modulo 5.
			switch (i % 5) {
				case 0:
					value[i] = (char) (value[i] ^ 0x3E);
					break;
				case 1:
					value[i] = (char) (value[i] ^ 0x6E);
					break;
				case 2:
					value[i] = (char) (value[i] ^ 0xF);
					break;
				case 3:
					value[i] = (char) (value[i] ^ 0x11);
					break;
				default:
					value[i] = (char) (value[i] ^ 0x67);
			}
		}
		// intern makes equal decoded keys share one reference.
		return new String(value).intern();
	}
}
