/*
 * Holds one private int constant, DEFAULT_SIZE, equal to 4.
 */
package fr.pcsoft.wdjava.core.charset;

public class SizeConstants {
	private static final int DEFAULT_SIZE=4;
}
