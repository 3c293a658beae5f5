/*
 * Exercises LruCache with count-based and custom-sized entries, and SoftCache, through put, get,
 * remove and clear, checking what each call returns and which entries survive.
 */
package fr.pcsoft.wdjava.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachesTest
{
	@Test
	public void lruKeepsItsSizeAndEvictsTheLeastRecentlyUsed()
	{
		LruCache<String, String> c = new LruCache<>(2);
		c.put("a", "1");
		c.put("b", "2");
		// Reading a marks it as recently used, so putting c into the cache of 2 evicts b, not a.
		c.get("a");
		c.put("c", "3");
		assertNull(c.get("b"));
		assertEquals("1", c.get("a"));
		assertEquals("3", c.get("c"));
		// put returns the value it replaced, and remove returns the value it removed.
		assertEquals("3", c.put("c", "4"));
		assertEquals("4", c.remove("c"));
		assertNull(c.get("c"));
	}

	@Test
	public void lruCountsSizeOfEachEntry()
	{
		LruCache<String, String> c = new LruCache<String, String>(5)
		{
			@Override
			protected int sizeOf(String key, String value)
			{
				return value.length();
			}
		};
		// Sizes: a=2 and b=2 fill 4 of 5, then c adds 4 for a total of 8, so a and then b are
		// evicted, leaving 4.
		c.put("a", "xx");
		c.put("b", "xx");
		c.put("c", "xxxx");
		assertNull(c.get("a"));
		assertNull(c.get("b"));
		assertEquals("xxxx", c.get("c"));
		// d alone (6) is larger than the max of 5, so the cache ends holding neither c nor d.
		c.put("d", "xxxxxx");
		assertNull(c.get("c"));
		assertNull(c.get("d"));
	}

	@Test
	public void softCacheKeepsValuesByKey()
	{
		SoftCache<String, String> c = new SoftCache<>();
		assertNull(c.put("a", "1"));
		assertEquals("1", c.put("a", "2"));
		assertEquals("2", c.get("a"));
		// A null key gives null rather than throwing.
		assertNull(c.get(null));
		assertEquals("2", c.remove("a"));
		assertNull(c.get("a"));
		c.put("b", "3");
		c.clear();
		assertNull(c.get("b"));
	}
}
