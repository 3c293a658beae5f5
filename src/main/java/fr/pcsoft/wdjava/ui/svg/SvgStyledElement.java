/*
 * Adds fill, opacity, stroke and stroke width lengths to a graphic element. setProperty sets them
 * one attribute at a time, and reset disposes them after the inherited fields are cleared. An
 * unknown attribute only triggers a debug failure.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

final class SvgStyledElement extends SvgGraphicElement
{
	public SvgLength fill=null;
	public SvgLength opacity=null;
	public SvgLength stroke=null;
	public SvgLength strokeWidth=null;

	@Override
	public void setProperty(SvgAttribute type, SvgLength value) throws SvgException
	{
		switch (type)
		{
			case fill:
				fill=value;
				break;
			case opacity:
				opacity=value;
				break;
			case stroke:
				stroke=value;
				break;
			case strokeWidth:
				strokeWidth=value;
				break;
			default:
				DebugChecks.fail(errorPrefix+type.name());
				break;
		}
	}

	@Override
	public void reset()
	{
		// After the inherited reset, each paint length is disposed and set to null, so a repeated
		// reset finds nothing left to dispose.
		super.reset();

		if ( fill != null)
		{
			fill.dispose();
			fill = null;
		}

		if ( opacity != null)
		{
			opacity.dispose();
			opacity = null;
		}

		if ( stroke != null)
		{
			stroke.dispose();
			stroke = null;
		}

		if ( strokeWidth != null)
		{
			strokeWidth.dispose();
			strokeWidth = null;
		}
	}

	private static final String	strings[]={""};

	static
	{
		for (int i=0;i<strings.length;i++)
		{
			strings[i]=decrypt(toDecodeChars(strings[i]));
		}
	}

	private static String decrypt(char[] value)
	{
		for (int i=0,ml=value.length;ml>i;i++)
		{
			value[i]^=(i%5==0)?0x2C:(i%5==1)?0x26:(i%5==2)?0x64:(i%5==3)?0x47:0x3C;
		}
		return new String(value).intern();
	}

	private static char[] toDecodeChars(String encode)
	{
		final char[] c=encode.toCharArray();
		if (c.length==1)
		{
			c[0]^=0x3C;
		}
		return c;
	}

	/**
	 * Declared after the static block, so strings[0] has already been processed when this field is
	 * initialized.
	 */
	private static final String errorPrefix=strings[0];
}
