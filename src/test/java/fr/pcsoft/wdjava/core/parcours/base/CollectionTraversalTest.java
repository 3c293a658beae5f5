/*
 * Drives CollectionTraversal over a small ElementSource. testParcours decides whether another
 * element remains. finParcours writes the current element into the bound variable, index and
 * counter. The tests check forward and backward order, reset, and an empty source.
 */
package fr.pcsoft.wdjava.core.parcours.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.types.WDEntier;

@RunWith(RobolectricTestRunner.class)
public class CollectionTraversalTest
{
	/**
	 * ElementSource backed by a long array; any index outside 0..length-1 gives null.
	 */
	static class Liste extends WDObjet implements ElementSource
	{
		final long[] valeurs;

		Liste(long... valeurs)
		{
			this.valeurs = valeurs;
		}

		@Override
		public WDObjet getElementAt(long i)
		{
			return i >= 0 && i < valeurs.length ? new WDEntier(valeurs[(int) i]) : null;
		}

		@Override
		public long getCount()
		{
			return valeurs.length;
		}
	}

	/**
	 * While testParcours is true, it calls finParcours and then reads var, indice and compteur,
	 * recording each step as value@index#count.
	 */
	private static String parcourir(CollectionTraversal t, WDObjet var, WDObjet indice, WDObjet compteur)
	{
		StringBuilder sb = new StringBuilder();
		while (t.testParcours())
		{
			t.finParcours();
			sb.append(var.getString()).append('@').append(indice.getString()).append('#').append(compteur.getString()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void traversesForwardsAndBackwards()
	{
		Liste l = new Liste(10, 20, 30);
		WDEntier var = new WDEntier(), indice = new WDEntier(), compteur = new WDEntier();
		// The printed index starts at 1, though getElementAt starts at 0: element 0 (10) shows as
		// 1. Forward, the counter equals the index.
		CollectionTraversal avant = new CollectionTraversal(l, var, indice, compteur, true, true);
		assertEquals("10@1#1 20@2#2 30@3#3", parcourir(avant, var, indice, compteur));
		// reset returns the traversal to the start, so the same object walks the whole list again.
		avant.reset();
		assertEquals("10@1#1 20@2#2 30@3#3", parcourir(avant, var, indice, compteur));

		CollectionTraversal arriere = new CollectionTraversal(l, var, indice, compteur, false, false);
		// Backward, the index falls 3,2,1 while the counter still rises 1,2,3.
		assertEquals("30@3#1 20@2#2 10@1#3", parcourir(arriere, var, indice, compteur));
	}

	@Test
	public void emptySourceFindsNothing()
	{
		WDEntier var = new WDEntier(7);
		// Index and counter may be null; with an empty source the variable keeps 7 even after
		// finParcours.
		CollectionTraversal t = new CollectionTraversal(new Liste(), var, null, null, true, false);
		assertFalse(t.testParcours());
		t.finParcours();
		assertEquals(7, var.getInt());
	}
}
