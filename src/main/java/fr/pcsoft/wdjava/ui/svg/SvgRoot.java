/*
 * Top node of an SVG tree, keeping the viewBox and the x, y, width and height lengths that
 * SvgImage reads to compute drawing bounds. Only the viewBox, those four lengths and the version
 * attribute are handled; any other attribute reaches a debug failure rather than an exception. The
 * version is stored on the owning document, and only when this root is that document's root.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.RectF;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

public final class SvgRoot extends SvgContainer
{
	private RectF viewBox=null;

	// Position x
	SvgLength posX = null;
	// Position y
	SvgLength posY = null;
	// Largeur
	SvgLength width = null;
	// Hauteur
	SvgLength height = null;

	@Override
	public void setViewBox(SvgAttribute type, RectF viewbox) throws SvgException
	{
		if (type==SvgAttribute.viewBox)
		{
			this.viewBox=viewbox;
		}
		else
			DebugChecks.fail(strings[0] + type.name());
	}

	@Override
	public void setProperty(SvgAttribute type, SvgLength value) throws SvgException
	{
		switch( type)
		{
			case x:
				posX = value;
				break;
			case y:
				posY = value;
				break;
			case width:
				// The value is stored before the sign check, so a negative width stays set even
				// though the call throws.
				width = value;
				if ( value.getValue() < 0)
				{
					throw new SvgException(strings[4]);
				}
				break;
			case height:
				// Same order as width: a negative height is kept and then reported by the
				// exception.
				height = value;
				if ( value.getValue() < 0)
				{
					throw new SvgException(strings[3]);
				}
				break;
			default:
				DebugChecks.fail(strings[0]+type.name());
				break;
		}
	}

	@Override
	public void setStringAttribute(SvgAttribute type, String value) throws SvgException
	{
		if (type==SvgAttribute.version)
		{
			SvgImage document=getDocument();
			if (document!=null)
			{
				// A root that belongs to a document without being its root does not set the
				// version and only hits a debug failure.
				if (document.getRoot()==this)
				{
					document.setVersion(value);
				}
				else
				{
					DebugChecks.fail(strings[1]);
				}
			}
			else
			{
				DebugChecks.fail(strings[2]);
			}
		}
		else
		{
			DebugChecks.fail(strings[0]+type.name());
		}

	}

	@Override
	public void reset()
	{
		// Children are reset first. Each length is then disposed and set to null, so a later reset
		// finds nothing left to dispose.
		super.reset();
		viewBox = null;
		if ( posX != null)
		{
			posX.dispose();
			posX = null;
		}
		if ( posY != null)
		{
			posY.dispose();
			posY = null;
		}
		if ( width != null)
		{
			width.dispose();
			width = null;
		}
		if ( height != null)
		{
			height.dispose();
			height = null;
		}
	}

	public final RectF getViewBox()
	{
		return viewBox;
	}

	private static final String[] strings=new String[]
			{"","","","",""};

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
			value[i]^=( i%5 == 0)?0x5E:( i%5 == 1)?0x45:( i%5 == 2)?0x13:( i%5 == 3)?0x32:0x2A;
		}
		return new String(value).intern();
	}

	private static char[] toDecodeChars( String encode)
	{
		final char[] c=encode.toCharArray();
		if(c.length==1)
		{
			c[0]^=0x2a;
		}
		return c;
	}
}
