/*
 * At class load, the context class loader loads a class and reads one of its static fields as
 * instance. It then loads a second class and looks up, on it, a method that takes a CharSequence
 * and an argument of the first class. available becomes true only if every step succeeds. Any
 * exception resets all three fields, so callers should test isAvailable before using getInstance
 * or getFormatMethod.
 */
package fr.pcsoft.wdjava.core.charset;

import java.lang.reflect.Method;

/**
 * Charge par réflexion une instance et une méthode de formatage, si elles sont disponibles.
 */
class ReflectionBridge {
	private static boolean available=false;
	private static Method formatMethod=null;
	private static Object instance=null;
	
	static {
		try {
			ClassLoader loader= Thread.currentThread().getContextClassLoader();
			// With no context class loader nothing is loaded, and available keeps its initial
			// false.
			if(loader!=null) {
				Class<?> clazz=loader.loadClass(decrypt(toKeyChars("")));
				instance=clazz.getField(decrypt(toKeyChars(""))).get(null);
				formatMethod=loader.loadClass(decrypt(toKeyChars(""))).getMethod(decrypt(toKeyChars("")),CharSequence.class,clazz);
				available=true;
			}
		}catch(Exception e){
			available=false;
			formatMethod=null;
			instance=null;
		}
	}
	
	private ReflectionBridge() {
		/** Prevent from instanciation */ 
	}

	static boolean isAvailable() {
		return available;
	}

	static Object getInstance() {
		return instance;
	}

	static Method getFormatMethod() {
		return formatMethod;
	}

	/**
	 * Each char is XORed in place with one of five constants chosen by index mod 5, so the
	 * argument array is changed. The result is interned.
	 */
	private static String decrypt(char[] key) { 
		int nSize=key.length;
		for (int iIndex=0;iIndex<nSize;iIndex++){
			char k=key[iIndex];
			switch(iIndex % 5){
				case 0:k^=/*\r*/0x0D;break;
				case 1: k^=/*?*/0x3F; break;
				case 2: k^=/*d*/0x64; break;
				case 3: k^=/*$*/0x24; break;
				default: k^=/*\007*/0x07;
			}
			key[iIndex]=k;
		}
		return new String(key).intern();
	}
	
	private static char[] toKeyChars(String s) { 
		char[] c=s.toCharArray();
		if(c.length==1){
			c[0]^=/*\007*/0x07;
		}
		return c;
	}

 }
