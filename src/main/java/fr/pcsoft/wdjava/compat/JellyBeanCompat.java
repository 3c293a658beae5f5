/*
 * Compatibility class that adds nothing to IceCreamSandwichCompat.
 */
package fr.pcsoft.wdjava.compat;

public class JellyBeanCompat extends IceCreamSandwichCompat {
	
	public JellyBeanCompat() {
	}
	
}
