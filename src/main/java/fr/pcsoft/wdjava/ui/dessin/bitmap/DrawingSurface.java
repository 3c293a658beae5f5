package fr.pcsoft.wdjava.ui.dessin.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A bitmap and the canvas that draws on it. */
public class DrawingSurface
{
	final Bitmap bitmap;
	final Canvas canvas;

	private DrawingSurface(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		// The canvas is bound to this bitmap: all drawing through it lands there.
		this.canvas = new Canvas(bitmap);
	}

	public static DrawingSurface create(Bitmap bitmap)
	{
		return new DrawingSurface(bitmap);
	}
}
