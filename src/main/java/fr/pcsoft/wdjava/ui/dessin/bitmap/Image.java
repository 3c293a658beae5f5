/*
 * Declares what an image offers: size, alpha, the native object behind it (BitmapPainter.combine
 * casts it to a Bitmap), cropping, and encoding to bytes or a file, either of which may throw
 * ImageException. It also has the transform, applyFilter and combine operations that Painter
 * declares, and a background colour.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

import fr.pcsoft.wdjava.ui.ImageException;
import fr.pcsoft.wdjava.ui.color.ColorValue;

/** An image that can be drawn on, cropped, encoded and saved. */
public interface Image
{
	int getWidth();

	int getHeight();

	boolean hasAlpha();

	void release();

	Object getNativeImage();

	Image crop(int left, int top, int width, int height);

	byte[] toBytes(int quality, int compressLevel, String type) throws ImageException;

	boolean saveToFile(String fileName, int quality, int compressLevel, String type) throws ImageException;

	boolean transform(int angle, double scale);

	boolean applyFilter(int color, int x, int y);

	boolean combine(Image image, int backColor);

	void setBackground(ColorValue color);
}
