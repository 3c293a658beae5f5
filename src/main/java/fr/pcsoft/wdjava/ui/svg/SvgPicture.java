package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/** An SVG document drawn once into a Picture, shown as a drawable. */
public class SvgPicture extends PictureDrawable
{
	public SvgPicture(Picture picture)
	{
		// The picture is drawn at the size it was recorded at.
		super(picture);
	}
}
