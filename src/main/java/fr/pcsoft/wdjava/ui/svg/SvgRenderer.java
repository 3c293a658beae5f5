/*
 * STAND-IN renderer, not a full SVG renderer: it draws what the tree's own elements describe, as far
 * as they describe it. The document's bounds (viewBox, else width and height) are fitted to the
 * target; groups and images apply their matrices; images (a data: URI in base64 or a file path)
 * are drawn in their x, y, width, height. Gradients, stops and shapes keep no geometry in this tree,
 * so they draw nothing.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Base64;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.image.ImageManager;
import fr.pcsoft.wdjava.ui.image.ImageOptions;

public class SvgRenderer
{
	/** Font size, in pixels, that em and ex lengths refer to. */
	private static final float EM = 16f;

	/** The document drawn to a bitmap of the given size (its own size for a size of 0 or less). */
	public static Bitmap createBitmap(SvgImage svg, int width, int height)
	{
		// The bounds are the viewBox, else width and height; em lengths count 16 pixels.
		RectF bounds = svg.resolveBounds(EM);
		RectF taille = size(svg, bounds);
		// A size given as 0 or less takes the document's own size, rounded up and at least 1,
		// since a bitmap cannot be empty.
		int l = width > 0 ? width : Math.max(1, (int) Math.ceil(taille.width()));
		int h = height > 0 ? height : Math.max(1, (int) Math.ceil(taille.height()));
		Bitmap bitmap = Bitmap.createBitmap(l, h, Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap), svg, bounds, l, h);
		return bitmap;
	}

	/** The document recorded at its own size. */
	public static Picture createPicture(SvgImage svg)
	{
		RectF bounds = svg.resolveBounds(EM);
		RectF taille = size(svg, bounds);
		// The size is rounded up and at least 1 pixel each way, as for createBitmap.
		int l = Math.max(1, (int) Math.ceil(taille.width()));
		int h = Math.max(1, (int) Math.ceil(taille.height()));
		Picture picture = new Picture();
		draw(picture.beginRecording(l, h), svg, bounds, l, h);
		// The picture only holds what was drawn once recording has ended.
		picture.endRecording();
		return picture;
	}

	private static RectF size(SvgImage svg, RectF bounds)
	{
		RectF taille = svg.computeBounds(EM);
		// The document's own size is used when known; otherwise the bounds serve as the size.
		return taille != null ? taille : bounds;
	}

	private static void draw(Canvas canvas, SvgImage svg, RectF bounds, int width, int height)
	{
		// Empty or inverted bounds would divide by zero or flip the image, so nothing is drawn.
		if (svg.getRoot() == null || bounds.width() <= 0 || bounds.height() <= 0)
			return;
		// The scale is not uniform. For example, a 100×50 viewBox on 200×200 scales by 2 across
		// and 4 down.
		canvas.scale(width / bounds.width(), height / bounds.height());
		// The translate follows the scale, so the bounds' origin lands on the target's corner.
		canvas.translate(-bounds.left, -bounds.top);
		draw(canvas, svg.getRoot());
	}

	private static void draw(Canvas canvas, SvgNode element)
	{
		// Each element's matrix is undone at restore, so it applies to its own subtree and not to
		// its siblings.
		canvas.save();
		if (element instanceof Transformable)
		{
			Matrix m = ((Transformable) element).getMatrix();
			if (m != null)
				canvas.concat(m);
		}
		if (element instanceof ImageElement)
			drawImage(canvas, (ImageElement) element);
		if (element instanceof GroupElement)
			for (SvgNode enfant : ((GroupElement) element).getChildren())
				draw(canvas, enfant);
		canvas.restore();
	}

	private static void drawImage(Canvas canvas, ImageElement image)
	{
		String href = image.getHref();
		// An image with no href, width or height is not drawn.
		if (href == null || image.width == null || image.height == null)
			return;
		Bitmap bitmap;
		int virgule = href.indexOf(',');
		// For a data: URI, only the part after the first comma is decoded, as base64. Anything
		// else is loaded as a path.
		if (href.startsWith("data:") && virgule > 0)
			bitmap = ImageManager.decodeBitmap(Base64.decode(href.substring(virgule + 1), Base64.DEFAULT), new ImageOptions());
		else
			bitmap = ImageManager.loadBitmap(href, new ImageOptions(), WDAppManager.getContext());
		if (bitmap == null)
			return;
		// A missing x or y counts as 0. A percentage stays its bare number.
		float x = image.x != null ? image.x.toPixels(EM) : 0;
		float y = image.y != null ? image.y.toPixels(EM) : 0;
		canvas.drawBitmap(bitmap, null, new RectF(x, y, x + image.width.toPixels(EM), y + image.height.toPixels(EM)), new Paint(Paint.FILTER_BITMAP_FLAG));
	}
}
