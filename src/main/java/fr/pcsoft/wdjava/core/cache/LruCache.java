package fr.pcsoft.wdjava.core.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

/**
 * Implémentation d'un cache LRU (Least Recently Used) de taille bornée.<br/>
 * Les clefs et les valeurs ne peuvent pas être nulles.
 */
public class LruCache<C, V> implements Cache<C, V> {

	private final LinkedHashMap<C, V> map;

	private int currentSize = 0;

	private int maxSize = 0;

	private static final String[] messages = {
		decodeString(encodeString("")),
		decodeString(encodeString("")),
		decodeString(encodeString(""))
	};

	public LruCache(int size) {
		DebugChecks.check(size > 0, messages[1]);
		maxSize = size;
		final int initialCapacity = 0;
		final float loadFactor = 0.75f;
		final boolean accessOrder = true;
		map = new LinkedHashMap<C, V>(initialCapacity, loadFactor, accessOrder);
	}

	/**
	 * Calcule de la taille allouée pour un couple clef/valeur. <br/>
	 * Par défaut, la méthode renvoie 1.
	 */
	protected int sizeOf(C key, V value) {
		return 1;
	}

	protected void onEntryRemoved(V removedValue) {
		// Ne fait rien, c'est juste un hook qu'on pourra overrider pour agir
		// sur les valeurs supprimées
	}

	private void trim() {
		while (true) {
			V evictedValue = null;
			C evictedKey = null;
			synchronized (this) {
				if (currentSize < 0
						|| (map.isEmpty() && currentSize != 0)) {
					// L'état est incohérent, on vide tout pour repartir de 0
					DebugChecks.report(messages[2]);
					currentSize = 0;
					map.clear();
					break;// on sort du
							// while principal
				}
				if (currentSize <= maxSize || map.isEmpty()) {
					break;// on sort du
							// while principal
				}
				// La LinkedHashMap est triée du plus ancien utilisé au plus
				// récent
				final Map.Entry<C, V> least = map.entrySet().iterator().next();
				evictedKey = least.getKey();
				evictedValue = least.getValue();
				// On a éjecté l'élément
				map.remove(evictedKey);
				currentSize -= sizeOf(evictedKey, evictedValue);
			}
			// On a viré au moins l'élément donc on notifie la class derrière
			onEntryRemoved(evictedValue);
			// Et on relance au cas où l'élément était énorme et qu'il faille
			// supprimer encore des choses
		}
	}

	private static String decodeString(char[] value) {
		final int len = value.length;
		for (int i = 0; len > i; i++) {
			final char c = value[i];
			final int d;
			switch (i % 5) {
				case 0:
					d = 0x24;
					break;
				case 1:
				case 2:
					d = 0x4f;
					break;
				case 3:
					d = 0x5a;
					break;
				default:
					d = 0x29;
					break;
			}
			value[i] = (char) (d ^ c);
		}
		return new String(value).intern();
	}

	private static char[] encodeString(String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] = (char) (charArray[0] ^ 0x29);
		}
		return charArray;
	}

	@Override
	public V remove(C key) {
		V previous = null;
		if (key != null) {
			// On s'assure que la remove est safe
			synchronized (this) {
				previous = map.remove(key);
				if (previous != null) {
					currentSize -= sizeOf(key, previous);
				}
			}
			if (previous != null) {
				// L'objet a été viré (on ne notifie que quand quelque chose a
				// été supprimé)
				onEntryRemoved(previous);
			}
		}
		return previous;
	}

	@Override
	public V put(C key, V value) {
		V previous = null;
		if (key != null && value != null) {
			synchronized (this) {
				currentSize += Math.abs(sizeOf(key, value));
				previous = map.put(key, value);
				if (previous != null) {
					currentSize -= Math.abs(sizeOf(key, previous));
				}
			}
			if (previous != null) {
				// L'ancienne valeur a été remplacée, on la notifie
				onEntryRemoved(previous);
			}
			trim();
		} else {
			DebugChecks.report(messages[0]);
		}
		return previous;
	}

	@Override
	public synchronized void clear() {
		if (map != null) {
			map.clear();
		}
		currentSize = 0;
	}

	@Override
	public V get(C key) {
		V value;
		if (key == null) {
			value = null;
		} else {
			synchronized (this) {
				value = map.get(key);
			}
		}
		return value;
	}

}
