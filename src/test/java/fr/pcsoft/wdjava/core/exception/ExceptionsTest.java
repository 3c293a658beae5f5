package fr.pcsoft.wdjava.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.annotation.Component;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.xml.XmlException;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest
{
	@Test
	public void exceptionsCarryTheirMessageDetailCodeAndComponent()
	{
		CodedException c = new CodedException("échec", 12);
		assertEquals("échec", c.getMessage());
		assertEquals(12, c.getCode());
		assertEquals("", c.getDetail());
		assertEquals("raison", new CodedException("m", "raison").getDetail());
		BaseException[] toutes = {new MessageException("a"), new XmlException("x", "d"), new WDFileException("f", "g")};
		assertEquals("d", toutes[1].getDetail());
		assertEquals("g", toutes[2].getDetail());
		CauseException cause = new CauseException("trop ancien", Component.HONEYCOMB);
		assertEquals("trop ancien", cause.getMessage());
		assertSame(Component.HONEYCOMB, cause.getComponent());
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
