/*
 * Declares a keyed cache with operations to store, remove, look up and empty its entries.
 */
package fr.pcsoft.wdjava.core.cache;

public interface Cache<C, V> {
	public abstract V put(C _key, V _value);

	public abstract V remove(C _key);

	public abstract void clear();

	public V get(C _key);
}
