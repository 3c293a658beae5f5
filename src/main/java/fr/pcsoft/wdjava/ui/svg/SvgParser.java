/*
 * parse walks the pull events once. The element that receives new children is kept in courant, and
 * the ones around it are kept on a stack. Each start tag pushes and each end tag pops, even for a
 * skipped tag, so a skipped tag's children go to the element around it, and courant is back in
 * place once the skipped tag ends. XML, number and index errors all leave as SvgException, and a
 * document without an svg element is refused.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an SVG document with Android's XmlPullParser into the elements of this folder: svg (SvgRoot),
 * g (MatrixGroupElement), image (ImageElement), stop (OffsetElement), radialGradient and
 * linearGradient (GeometryElement), and the shapes (SvgStyledElement), calling their attribute
 * setters. Other elements are skipped: their children go to the element around them. close()
 * closes the stream read.
 */
public class SvgParser
{
	private static final Pattern TRANSFORMATION = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

	private final XmlPullParser parser = Xml.newPullParser();
	/**
	 * The stream last given to parse, kept for close(); parse itself does not close it.
	 */
	private InputStream flux = null;

	public SvgImage parse(InputStream in, int resource) throws SvgException
	{
		flux = in;
		SvgImage document = new SvgImage();
		ArrayDeque<SvgElement> parents = new ArrayDeque<>();
		SvgElement courant = document;
		try
		{
			parser.setInput(in, null);
			for (int evenement = parser.next(); evenement != XmlPullParser.END_DOCUMENT; evenement = parser.next())
			{
				if (evenement == XmlPullParser.START_TAG)
				{
					// Pushed before the name is checked, so the end tag of a skipped element pops
					// the same courant back.
					parents.push(courant);
					BaseElement element = createElement(parser.getName());
					if (element != null)
					{
						document.attachChild(courant, element);
						if (element instanceof SvgRoot)
							((SvgRoot) element).setDocument(document);
						for (int i = 0; i < parser.getAttributeCount(); i++)
							setAttribute(element, parser.getAttributeName(i), parser.getAttributeValue(i));
						courant = element;
					}
				}
				else if (evenement == XmlPullParser.END_TAG)
				{
					courant = parents.pop();
				}
			}
		}
		catch (XmlPullParserException | IOException | NumberFormatException | IndexOutOfBoundsException e)
		{
			// This also catches a transform with too few numbers (an index error) and any
			// unreadable number from lireNombres or parseFloat.
			throw new SvgException(e.getMessage());
		}
		if (document.getRoot() == null)
			throw new SvgException("no svg element");
		return document;
	}

	public void close()
	{
		if (flux != null)
		{
			try
			{
				flux.close();
			}
			catch (IOException e)
			{
				// rien à faire
			}
			flux = null;
		}
	}

	private static BaseElement createElement(String nom)
	{
		switch (nom)
		{
			case "svg":
				return new SvgRoot();
			case "g":
				return new MatrixGroupElement();
			case "image":
				return new ImageElement();
			case "stop":
				return new OffsetElement();
			case "radialGradient":
			case "linearGradient":
				return new GeometryElement();
			case "rect":
			case "circle":
			case "ellipse":
			case "line":
			case "polyline":
			case "polygon":
			case "path":
				return new SvgStyledElement();
			default:
				return null;
		}
	}

	private static void setAttribute(BaseElement element, String nom, String valeur) throws SvgException
	{
		// id and style are handled before the name is matched to SvgAttribute, since neither is
		// one of its values.
		if (nom.equals("id"))
		{
			element.setElementId(valeur);
			return;
		}
		if (nom.equals("style"))
		{
			// Each "name: value" declaration is read as an attribute of its own, so "fill: red;
			// stroke-width: 2" gives fill and stroke-width; a piece with no colon, or one that
			// starts with a colon, is dropped.
			for (String declaration : valeur.split(";"))
			{
				int i = declaration.indexOf(':');
				if (i > 0)
					setAttribute(element, declaration.substring(0, i).trim(), declaration.substring(i + 1).trim());
			}
			return;
		}
		if (nom.equals("transform") || nom.equals("gradientTransform"))
		{
			// A transform on an element that is not Transformable is ignored.
			if (element instanceof Transformable)
				((Transformable) element).setMatrix(readMatrix(valeur));
			return;
		}
		// These are the only two names that differ from their SvgAttribute constant. Any other
		// name must match a constant exactly, or valueOf fails and the attribute is skipped.
		SvgAttribute attribut = nom.equals("stroke-width") ? SvgAttribute.strokeWidth : nom.equals("gradientUnits") ? SvgAttribute.unit : null;
		try
		{
			if (attribut == null)
				attribut = SvgAttribute.valueOf(nom);
		}
		catch (IllegalArgumentException e)
		{
			return;
		}
		SvgContainer conteneur = element instanceof SvgContainer ? (SvgContainer) element : null;
		switch (attribut)
		{
			case viewBox:
				// Only containers keep a viewBox; on other elements it is dropped.
				if (conteneur != null)
					conteneur.setViewBox(attribut, readViewBox(valeur));
				break;
			case offset:
				// A percentage becomes a fraction: 40% gives 0.4, and 0.4 stays 0.4.
				element.setFloatAttribute(attribut, valeur.endsWith("%") ? Float.parseFloat(valeur.substring(0, valeur.length() - 1)) / 100f : Float.parseFloat(valeur));
				break;
			case fill:
			case opacity:
			case stroke:
			case strokeWidth:
				// une couleur, "none" ou "url(#...)" n'est pas une longueur : l'élément n'en garde que les nombres
				if (conteneur != null && valeur.matches("\\s*[-+.\\d].*"))
					conteneur.setProperty(attribut, SvgLength.parse(valeur));
				break;
			case version:
			case href:
			case name:
			case unit:
			case display:
			case spreadMethod:
				element.setStringAttribute(attribut, valeur);
				break;
			default:
				// Every remaining attribute is read as a length; text that SvgLength cannot read
				// stops the whole parse with SvgException.
				element.setLengthAttribute(attribut, SvgLength.parse(valeur));
				break;
		}
	}

	private static float[] lireNombres(String texte)
	{
		// Numbers may be separated by spaces, commas or both: " 0, 0 100,50 " gives 0, 0, 100, 50.
		// An empty text gives one empty piece, which parseFloat rejects.
		String[] parties = texte.trim().split("[\\s,]+");
		float[] nombres = new float[parties.length];
		for (int i = 0; i < parties.length; i++)
			nombres[i] = Float.parseFloat(parties[i]);
		return nombres;
	}

	private static RectF readViewBox(String texte) throws SvgException
	{
		float[] v = lireNombres(texte);
		if (v.length != 4)
			throw new SvgException("invalid viewBox: " + texte);
		// x, y, width, height become left, top, right, bottom: "10 20 100 50" gives (10, 20, 110,
		// 70).
		return new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
	}

	/** A transform list (matrix, translate, scale, rotate, skewX, skewY), applied left to right. */
	private static Matrix readMatrix(String texte) throws SvgException
	{
		Matrix matrice = new Matrix();
		Matcher m = TRANSFORMATION.matcher(texte);
		while (m.find())
		{
			float[] v = lireNombres(m.group(2));
			Matrix t = new Matrix();
			switch (m.group(1))
			{
				case "matrix":
					// SVG's a b c d e f are the columns of the affine matrix, and setValues takes
					// rows, hence the order a c e, b d f, 0 0 1.
					t.setValues(new float[] {v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
					break;
				case "translate":
					t.setTranslate(v[0], v.length > 1 ? v[1] : 0);
					break;
				case "scale":
					t.setScale(v[0], v.length > 1 ? v[1] : v[0]);
					break;
				case "rotate":
					if (v.length > 2)
						t.setRotate(v[0], v[1], v[2]);
					else
						t.setRotate(v[0]);
					break;
				case "skewX":
					t.setSkew((float) Math.tan(Math.toRadians(v[0])), 0);
					break;
				case "skewY":
					t.setSkew(0, (float) Math.tan(Math.toRadians(v[0])));
					break;
				default:
					throw new SvgException("invalid transform: " + texte);
			}
			// preConcat makes later transforms act first on points, as in SVG: with translate(10)
			// scale(2), the point (1, 0) goes to (2, 0) and then to (12, 0).
			matrice.preConcat(t);
		}
		return matrice;
	}
}
