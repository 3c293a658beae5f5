/*
 * Checks that an ObjetException built with a null object gives an empty message for the argument
 * 1000 rather than failing.
 */
package fr.pcsoft.wdjava.core.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest
{
	@Test
	public void anExceptionWithoutObjectBuildsAnEmptyMessage()
	{
		assertEquals("", new ObjetException(null).buildMessage(1000));
	}
}
