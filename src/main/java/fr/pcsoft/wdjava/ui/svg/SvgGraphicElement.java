/*
 * Holds a graphic element's name, unit, transform matrix and display flag. The parser fills these
 * through string attributes, and reset clears them again. Only OffsetElement nodes are accepted as
 * children; any other node is refused with an SvgException.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

abstract class SvgGraphicElement extends SvgContainer implements Transformable
{
	public SvgUnits unit;
	public String name;
	public Matrix transform;
	public boolean enabled=false;

	@Override
	public void setTransform(Matrix transform)
	{
		this.transform=transform;
	}

	@Override
	public void addChild(SvgNode child) throws SvgException
	{
		// The type check runs before super.addChild, so a refused child never enters the
		// container's list.
		if (!(child instanceof OffsetElement))
		{
			throw new SvgException(strings[0]);
		}
		super.addChild(child);
	}

	@Override
	public void setStringAttribute(SvgAttribute type,String value) throws SvgException
	{
		switch(type)
		{
			case name:
				this.name=value;
				break;
			case unit:
				try
				{
					// valueOf needs the exact constant name, case included. An unknown value
					// throws before the assignment, so unit keeps its previous value.
					unit=SvgUnits.valueOf(value);
				}
				catch(IllegalArgumentException ex)
				{
					throw new SvgException(strings[3]);
				}
				break;
			case display:
				// Only two display values are accepted. Any other value throws and leaves enabled
				// unchanged.
				if (value.equals(strings[4]))
				{
					enabled=false;
				}
				else if (value.equals(strings[1]))
				{
					enabled=true;
				}
				else
				{
					throw new SvgException(strings[5]);
				}
				break;
			default:
				DebugChecks.fail(strings[2]+type.name());
				break;
		}
	}

	@Override
	public void reset()
	{
		// The container's own state is reset first. This reset then clears transform, unit and
		// name, but it does not touch enabled.
		super.reset();
		transform=null;
		unit=null;
		name=null;
	}

	public final String getName()
	{
		return name;
	}

	@Override
	public Matrix getTransform()
	{
		return transform;
	}

	private static final String[] strings=new String[]{"","","","","",""};

	static
	{
		for( int i=0;i<strings.length;i++)
		{
			strings[i]=decrypt(toDecodeChars(strings[i]));
		}
	}

	private static String decrypt( char[] value)
	{
		for( int i=0,ml=value.length;ml>i;i++)
		{
			// Each character is XORed with one of five keys, chosen by its index modulo 5, and the
			// result is interned.
			value[i]^=( i%5 == 0)?0x50:( i%5 == 1)?0x35:( i%5 == 2)?0x7D:( i%5 == 3)?0x6E:0x9;
		}
		return new String(value).intern();
	}

	private static char[] toDecodeChars( String encode)
	{
		final char[] c=encode.toCharArray();
		// A one-character array is first XORed with the fifth key, so after decrypt it carries
		// both that key and the index-0 key.
		if(c.length==1)
		{
			c[0]^=0x09;
		}
		return c;
	}
}
