package fr.pcsoft.wdjava.core.annotation;

/**
 * The Android versions that the runtime tells apart, each with its API level.
 */
public enum AndroidVersion {
	ECLAIR(5),
	FROYO(8),
	GINGERBREAD(9),
	HONEYCOMB(11),
	ICE_CREAM_SANDWICH(14),
	JELLY_BEAN(16),
	JELLY_BEAN_MR1(17),
	LOLLIPOP(21);

	private final int numero;

	/**
	 * Declared in rising API level, so ordinal order follows level order; keep it so when adding
	 * one.
	 */
	AndroidVersion(int numero) {
		this.numero = numero;
	}

	/** The API level of this version. */
	public int getNumero() {
		return numero;
	}
}
