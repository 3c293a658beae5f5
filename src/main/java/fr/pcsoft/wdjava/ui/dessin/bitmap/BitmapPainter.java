/*
 * Implements Painter by drawing directly on a DrawingSurface's canvas, so each operation changes
 * the surface's bitmap in place. The line and fill states it creates only hold the values given.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** A painter that draws on a bitmap. */
public class BitmapPainter implements Painter
{
	private final DrawingSurface surface;

	public BitmapPainter(DrawingSurface surface)
	{
		this.surface = surface;
	}

	@Override
	public boolean transform(int angle, double scale)
	{
		// A copy is needed because the canvas writes into the same bitmap; after clearing it there
		// would be nothing left to draw.
		Bitmap copie = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		Canvas c = surface.canvas;
		// Cleared to transparent so the areas the rotated or shrunk picture no longer covers end
		// up empty.
		c.drawColor(0, PorterDuff.Mode.CLEAR);
		// The rotation and scale are undone by restore, so later drawing on the canvas is not
		// transformed.
		c.save();
		c.rotate(angle, copie.getWidth() / 2f, copie.getHeight() / 2f);
		c.scale((float) scale, (float) scale, copie.getWidth() / 2f, copie.getHeight() / 2f);
		c.drawBitmap(copie, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		c.restore();
		copie.recycle();
		return true;
	}

	@Override
	public boolean applyFilter(int color, int x, int y)
	{
		Bitmap bitmap = surface.bitmap;
		// A start point past the right or bottom edge tints nothing and gives false.
		if (x >= bitmap.getWidth() || y >= bitmap.getHeight())
			return false;
		// On a 100x80 bitmap with x=30 and y=20, a 70x60 part is drawn back at (30, 20),
		// multiplied by the colour.
		Bitmap partie = Bitmap.createBitmap(bitmap, x, y, bitmap.getWidth() - x, bitmap.getHeight() - y);
		Paint p = new Paint();
		p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		surface.canvas.drawBitmap(partie, x, y, p);
		return true;
	}

	@Override
	public boolean combine(Image image, int backColor)
	{
		surface.canvas.drawBitmap((Bitmap) image.getNativeImage(), 0, 0, null);
		// DST_OVER paints the colour behind the existing pixels, so it only shows through
		// transparent areas.
		if (backColor != -1)
			surface.canvas.drawColor(backColor, PorterDuff.Mode.DST_OVER);
		return true;
	}

	@Override
	public LineState createLineState(double width, LineStyle style, LineColor color, LinePattern pattern)
	{
		return new LineState(width, style, color, pattern);
	}

	@Override
	public FillState createFillState(int color, int fillStyle)
	{
		return new ColorFillState(color, fillStyle);
	}
}
