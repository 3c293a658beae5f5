/*
 * Caches values behind soft references in a hash map, so the garbage collector may reclaim a value
 * while its key stays mapped. Each public method synchronizes on the instance around map access.
 * Null keys are ignored by lookups and removals, and put reports a null key or value through
 * DebugChecks without storing anything.
 */
package fr.pcsoft.wdjava.core.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

public class SoftCache<C, V> implements Cache<C, V> {

	private static final String nullKeyWarning = StringEnDurSC(encodeString(""));

	private final HashMap<C, SoftReference<V>> softMap = new HashMap<C, SoftReference<V>>();

	private static String StringEnDurSC(char[] charArray) {
		final int len = charArray.length;
		for (int i = 0; len > i; i++) {
			final char c = charArray[i];
			final int d;
			switch (i % 5) {
				case 0:
					d = 0x2d;
					break;
				case 1:
					d = 0x35;
					break;
				case 2:
					d = 0x3b;
					break;
				case 3:
					d = 0x7a;
					break;
				default:
					d = 0x6b;
					break;
			}
			charArray[i] = (char) (d ^ c);
		}
		return new String(charArray).intern();
	}

	private static char[] encodeString(String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] = (char) (charArray[0] ^ 0x6b);
		}
		return charArray;
	}

	@Override
	public V remove(C _key) {
		V result = null;
		if (_key != null) {
			synchronized (this) {
				if (softMap.containsKey(_key)) {
					// put never stores a null reference, so the mapped reference exists here;
					// get() yields null if the value was already collected.
					result = softMap.remove(_key).get();
				}
			}
		}
		return result;
	}

	@Override
	public V put(C _key, V _value) {
		V result = null;
		if (_key != null && _value != null) {
			synchronized (this) {
				if (softMap.containsKey(_key)) {
					// The previous value returned is null whether it was absent or already
					// collected; either way the entry is then replaced with a fresh reference.
					result = softMap.get(_key).get();
				}
				// Il faut toujours mettre à jour puisque c'est une ref faible
				softMap.put(_key, new SoftReference<V>(_value));
			}
		} else {
			DebugChecks.report(nullKeyWarning);
		}
		return result;
	}

	@Override
	public synchronized void clear() {
		if (softMap != null) {
			softMap.clear();
		}
	}

	@Override
	public V get(C _key) {
		V result = null;
		if (_key != null) {
			synchronized (this) {
				if (softMap.containsKey(_key)) {
					result = softMap.get(_key).get();
				}
			}
		}
		return result;
	}

}
