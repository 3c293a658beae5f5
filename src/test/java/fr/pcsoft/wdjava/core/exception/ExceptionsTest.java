package fr.pcsoft.wdjava.core.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.xml.XmlException;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest
{
	@Test
	public void exceptionsGiveAnEmptyDetailOrMessageWhenNoneIsKnown()
	{
		assertEquals("", new CodedException("échec", 12).getDetail());
		assertEquals("d", new XmlException("x", "d").getDetail());
		assertEquals("", new ObjetException(null).buildMessage(1000));
	}

	@Test
	public void raisedErrorsStopWithTheirLines()
	{
		try
		{
			WDErreurManager.raiseError("première", "seconde");
		}
		catch (WDException e)
		{
			assertEquals("première\nseconde", e.getMessage());
			return;
		}
		throw new AssertionError("raiseError returned");
	}
}
