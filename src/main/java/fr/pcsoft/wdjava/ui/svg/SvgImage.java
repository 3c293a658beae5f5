/*
 * Loads SVG documents from app resources, files, streams or byte arrays and parses them into a
 * tree under a single SvgRoot. The tree is then rendered through SvgRenderer into a Bitmap or a
 * wrapped Picture. Each load-and-render helper follows the same path: parse, render, then reset
 * the document in a finally block, so the tree is released whether rendering returns or throws.
 * Path-based loading first asks ResourceCache for a registered resource id and otherwise reads the
 * path as a file. The instance also works out drawing bounds from the root's width, height and
 * viewBox, and finds nodes by id.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SvgImage implements SvgElement
{
	public static final int KIND_ROOT=1;
	
	private SvgRoot root=null;
	private String id=null;
	private String styleClass=null;
	private String version=null;
		
	SvgImage()
	{
	}

	/**
	 * Méthode permettant d'obtenir une image bitmap Android représentant le contenu du fichier vectoriel SVG stocké parmi les
	 * ressources de l'application.
	 * 
	 * @param resource l'id de la ressource stockant le fichier vectoriel SVG
	 * @param width la largeur à appliquer à l'image bitmap
	 * @param height la hauteur à appliquer à l'image bitmap
	 * @return une image bitmap Android ou null si une erreur à eu lieu lors du chargement du fichier SVG
	 */
	public static final Bitmap loadBitmapFromResource(int resource, int width, int height)
	{
		Bitmap bitmap = null;
		// A missing resource or a parse error gives a null document, which leads straight to a
		// null bitmap.
		SvgImage svg = loadFromResource( resource);
		if ( svg != null)
		{
			try
			{
				bitmap = renderBitmap( svg, width, height);
			}
			finally
			{
				// Runs even if rendering throws, so the parsed tree is always released once this
				// call is done with it.
				svg.reset();
			}
		}
		return bitmap;
	}
	
	private static final Bitmap renderBitmap(SvgImage svg, int width, int height)
	{
		Bitmap bitmap = null;
		
		// A null document yields null; otherwise the result is whatever SvgRenderer builds.
		if ( svg != null)
		{
			bitmap = SvgRenderer.createBitmap(svg, width, height);
		}
		
		return bitmap;
	}

	/**
	 * Méthode permettant d'obtenir une image bitmap Android représentant le contenu du fichier vectoriel SVG stocké dans le <code>InputStream</code> passé en paramètre.
	 * 
	 * @param in le <code>InputStream</code> contenant les données propres au fichier vectoriel SVG
	 * @param width la largeur à appliquer à l'image bitmap
	 * @param height la hauteur à appliquer à l'image bitmap
	 * @return une image bitmap Android ou null si une erreur à eu lieu lors du chargement du fichier SVG
	 */
	public static final Bitmap loadBitmapFromStream(InputStream in, int width, int height)
	{
		Bitmap bitmap = null;
		SvgImage svg = SvgImage.parseStream(in, 0);
		if ( svg != null)
		{
			try
			{
				bitmap = SvgImage.renderBitmap( svg, width, height);
			}
			finally
			{
				svg.reset();
			}
		}
		return bitmap;
	}

	public static final Bitmap loadBitmapFromPath(String path, int width, int height)
	{
		Bitmap bitmap = null;
		
		// A positive id means the path is registered as an app resource. Zero or a negative id
		// sends it to the file system through FileUtils.
		int resource = ResourceCache.getRegisteredId( path); 
		if ( resource > 0)
		{
			bitmap = loadBitmapFromResource(resource, width, height);
		}
		else
		{
			SvgImage svg = SvgImage.loadFromFile( FileUtils.getFile(path));
			if ( svg != null)
			{
				try
				{
					bitmap = renderBitmap( svg, width, height);
				}
				finally
				{
					svg.reset();
				}
			}
		}
		return bitmap;
	}

	public static final Bitmap loadBitmapFromBytes(byte[] data, int width, int height)
	{
		// The bytes are wrapped in memory so they take the same parse, render and reset path as
		// any stream.
		return loadBitmapFromStream(new ByteArrayInputStream(data), width, height);
	}

	public static final SvgPicture loadPictureFromResource(int resource)
	{
		SvgPicture picture = null;
		
		SvgImage svg = SvgImage.loadFromResource( resource);
		if ( svg != null)
		{
			try
			{
				picture = renderPicture( svg);
			}
			finally
			{
				svg.reset();
			}
		}
		return picture;
	}
	
	private static final SvgPicture renderPicture(SvgImage svg)
	{
		SvgPicture picture = null;

		if ( svg != null)
		{
			Picture picturesvg = SvgRenderer.createPicture(svg);
			// A null Picture from the renderer gives a null result rather than an empty
			// SvgPicture.
			if ( picturesvg != null)
			{
				picture = new SvgPicture( picturesvg);
			}
		}
		
		return picture;
	}

	public static final SvgPicture loadPictureFromStream(InputStream in)
	{
		SvgPicture picture = null;
		
		SvgImage svg = SvgImage.parseStream(in, 0);
		if ( svg != null)
		{
			try
			{
				picture = renderPicture( svg);
			}
			finally
			{
				svg.reset();
			}
		}

		return picture;
	}

	public static final SvgPicture loadPictureFromBytes(byte[] data)
	{
		return loadPictureFromStream(new ByteArrayInputStream(data));
	}

	/**
	 * Tries the root's viewBox first, then the size from computeBounds, then a 512 by 512 square.
	 * With no root at all, the result is an empty rectangle at the origin.
	 */
	public final RectF resolveBounds(float em)
	{
		RectF bounds = null;
		
	    if ( root != null)
	    {
	    	// This is the root's own RectF, not a copy, so changing the returned bounds changes
	    	// the root's viewBox.
	    	bounds = root.getViewBox();
	    	if ( bounds == null)
	    	{
	    		bounds = computeBounds(em);
	    		if ( bounds == null)
	    		{
	    			bounds = new RectF(0, 0, 512, 512);
	    		}
	    	}
	    }
	    else
	    {
	    	bounds = new RectF(0, 0, 0, 0);
	    }
		
		return bounds;
	}

	/**
	 * Percent lengths are taken against the viewBox; every other unit, and a percent with no
	 * viewBox, goes through toPixels with em. When width is set and height is not, height follows
	 * the viewBox ratio. For example, width 200 on a 100 by 50 viewBox gives 200*50/100 = 100;
	 * with no viewBox, height equals width.
	 */
	public final RectF computeBounds(float em)
	{
		RectF bounds = null;
		
	    if ( root != null)
	    {
	    	SvgLength widthObj = root.width;
	    	SvgLength heightObj = root.height;
	    	
	    	RectF viewBox = root.getViewBox();
	    	if ( widthObj != null)
	    	{
		    	float width = 0;
		    	
	    		if ( widthObj.getUnit() == SvgUnit.percent && viewBox != null)
	    		{
	    			// For example, 50% of a 300-wide viewBox gives 50*300/100 = 150.
	    			width = widthObj.getValue() * viewBox.width() / 100f;
	    		}
	    		else
	    		{
					width = widthObj.toPixels(em);
	    		}
	    		
	    		float height = 0;

	    		if ( heightObj != null)
	    		{
		    		if ( heightObj.getUnit() == SvgUnit.percent && viewBox != null)
		    		{
		    			height = heightObj.getValue() * viewBox.height() / 100f;
		    		}
		    		else
		    		{
		    			height = heightObj.toPixels(em);
		    		}
	    		}
	    		else
	    		{
	    			if ( viewBox != null)
	    			{
	    				height = width * viewBox.height() / viewBox.width();
	    			}
	    			else
	    			{
	    				height = width;
	    			}
	    		}
	    		
	    		bounds = new RectF(0, 0, width, height);
	    	}
	    	else if ( heightObj != null && viewBox != null)
	    	{
	    		float height = heightObj.getUnit() == SvgUnit.percent ? heightObj.getValue() * viewBox.height() / 100f : heightObj.toPixels(em);
	    		bounds = new RectF(0, 0, height * viewBox.width() / viewBox.height(), height);
	    	}
	    	else if ( viewBox != null)
	    	{
	    		// Returns the viewBox object itself, shared with the root.
	    		bounds = viewBox;
	    	}
	    }
		
		return bounds;
	}
	
	@Override
	public SvgElement getParent()
	{
		return null;
	}

	/**
	 * The document is the top of the tree, so giving it a parent always throws.
	 */
	@Override
	public void setParent(GroupElement element) throws SvgException
	{
		throw new SvgException(strings[1]);
	}

	@Override
	public SvgImage getDocument()
	{
		return this;
	}
	
	/**
	 * The parser calls this with the node being added to. The document itself accepts only an
	 * SvgRoot, which becomes its root. A GroupElement receives the child and then becomes the
	 * child's parent, in that order. Any other target throws.
	 */
	final void attachChild(SvgElement element, SvgNode child) throws SvgException
	{
		if ( element == this)
		{
			if ( !(child instanceof SvgRoot))
			{
				throw new SvgException(strings[2]);
			}
			DebugChecks.assertTrue( root == null, strings[4]);
			root = (SvgRoot) child;
		}
		else if ( element instanceof GroupElement)
		{
			GroupElement ge = (GroupElement) element;
			ge.addChild( child);
			child.setParent( ge);
		}
		else
		{
			throw new SvgException(strings[3]);
		}

	}

	@Override
	public void reset()
	{
		// The root tree is reset before the reference is dropped, so its nodes dispose their own
		// values.
		if ( root != null)
		{
			root.reset();
			root = null;
		}
		id = null;
		styleClass = null;
		version = null;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getId()
	{
		// A null id is reported as an empty string, unlike getVersion, which can return null.
		return id != null?id:"";
	}
	
	public final void setStyleClass(String styleClass)
	{
		this.styleClass = styleClass;
	}
	
	public final String getStyleClass()
	{
		return styleClass != null?styleClass:"";
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}
	
	public final String getVersion()
	{
		return version;
	}

	public final SvgRoot getRoot()
	{
		return root;
	}

	public static final SvgImage loadFromFile(File file)
	{
		SvgImage svg=null;
		try
		{
			// Only a missing file is caught; it is logged and null is returned. Parse errors are
			// handled inside parseStream.
			svg=SvgImage.parseStream(new BufferedInputStream( new FileInputStream( file)), 0);
		}
		catch (FileNotFoundException e)
		{
			DebugChecks.logError(strings[6], e);
		}
		
		return svg;
	}

	
	public static final SvgImage loadFromResource(int resource)
	{
		SvgImage svg=null;
		try
		{
			// Only a missing resource id is caught here; it is logged and gives null.
			svg=parseStream(WDAppManager.getResources().openRawResource(resource),0);
		}
		catch ( Resources.NotFoundException e)
		{
			DebugChecks.logError(strings[5],e);
		}
		return svg;
	}
	
	public static final SvgPicture loadPictureFromPath(String path)
	{
		SvgPicture picture = null;
		
		int resource = ResourceCache.getRegisteredId( path); 
		if ( resource > 0)
		{
			picture = loadPictureFromResource( resource);
		}
		else
		{
			SvgImage svg = SvgImage.loadFromFile( FileUtils.getFile(path));
			if ( svg != null)
			{
				try
				{
					picture = renderPicture( svg);
				}
				finally
				{
					svg.reset();
				}
			}
		}
		
		return picture;
	}

	
	public static final SvgImage parseStream(InputStream stream, int resource)
	{
		SvgParser parser=new SvgParser();
		
		SvgImage svg=null;
		
		try
		{
			// A parse error is logged and gives null. The finally block closes the parser whether
			// parse returns, fails or throws anything else.
			svg=parser.parse(stream, resource);
		}
		catch (SvgException e)
		{
			DebugChecks.logError(strings[0], e);
		}
		finally
		{
			parser.close();
		}
		
		return svg;
	}

	/**
	 * Recherche récursive d'un noeud par son identifiant, à partir du groupe donné ou de la racine si le groupe est null.
	 */
	private SvgNode findById(GroupElement group, String id)
	{
		// Starts from the root when group is null. The container itself is tested first, then each
		// child in order, descending depth-first into nested groups, so the first match in
		// document order wins.
		GroupElement container=(group==null?root:group);
		SvgNode e=(SvgNode) container;

		if (!id.equals(e.getElementId()))
		{
			for(SvgNode child:container.getChildren())
			{
				if (child instanceof SvgNode)
				{
					e=child;
					
					if (id.equals(e.getElementId()))
					{
						return e;
					}
					else if (e instanceof GroupElement)
					{
						e=findById((GroupElement) e, id);
						if (e!=null)
						{
							return e;
						}
					}
				}
			}
			// Nothing matched in this subtree; the caller moves on to the next sibling.
			return null;
		}
		return e;
	}

	final SvgNode findElement(String id)
	{
		SvgNode element=null;
		// The first character is dropped before the search, so a null id or one of length 1 or
		// less gives null.
		if (id!=null && id.length()>1 && id.startsWith(""))
		{
			element=findById(null, id.substring(1));
		}
		return element;
	}
	
	/** A copy of the document and of its tree. */
	@Override
	public SvgElement copy()
	{
		SvgImage copie=new SvgImage();
		copie.id=id;
		copie.styleClass=styleClass;
		copie.version=version;
		if (root!=null)
		{
			// setDocument points the copied root at the new document, so lookups from the copied
			// tree refer to the copy rather than to this document.
			copie.root=(SvgRoot) root.copy();
			copie.root.setDocument(copie);
		}
		return copie;
	}

	/** A document is in no group: as setParent, this throws. */
	@Override
	public void addTo(GroupElement group) throws SvgException
	{
		setParent(group);
	}

	private static final String[] strings=new String[]{"","","","",""
		,"",""};
	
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
	            // Each character is XORed with one of five keys, chosen by its index modulo 5, and
	            // the result is interned.
	            value[i]^=( i%5 == 0)?0x01:( i%5 == 1)?0x2E:( i%5 == 2)?0x49:( i%5 == 3)?0x1E:0xC;
	        }
	        return new String(value).intern();
	    }
	    
	    private static char[] toDecodeChars( String encode)
	    {
	        final char[] c=encode.toCharArray();
	        if(c.length==1)
	        {
	            c[0]^=0xc;
	        }
	        return c;
	    }
}
