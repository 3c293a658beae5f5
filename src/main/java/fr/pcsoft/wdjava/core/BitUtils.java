package fr.pcsoft.wdjava.core;

/**
 * Bits and flags of an int.
 */
public class BitUtils
{
	/** The value with its bit of the given index (0 for the lowest) set or cleared. */
	public static int setBit(int valeur, int bit, boolean actif)
	{
		// The bit index must be 0 to 31. Java uses only the low 5 bits of a shift count, so 32
		// acts as 0.
		return actif ? valeur | (1 << bit) : valeur & ~(1 << bit);
	}

	/** True when the bit of the given index is set. */
	public static boolean isBitSet(int valeur, int bit)
	{
		return (valeur & (1 << bit)) != 0;
	}

	/** True when the value holds the flag (a mask of one or more bits) in part. */
	public static boolean hasFlag(int valeur, int drapeau)
	{
		// Example: hasFlag(5, 6) is true, since 101 and 110 share the bit 100.
		return (valeur & drapeau) != 0;
	}
}
