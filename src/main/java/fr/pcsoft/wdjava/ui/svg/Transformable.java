package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * An element placed by a transformation matrix. The elements name it either matrix or transform:
 * each implements one pair of methods and the other pair hands on to it.
 */
interface Transformable
{
	/**
	 * Each implementer must override one method of each pair. Otherwise these defaults call each
	 * other without end.
	 */
	default void setMatrix(Matrix matrix)
	{
		setTransform(matrix);
	}

	default Matrix getMatrix()
	{
		return getTransform();
	}

	default void setTransform(Matrix matrix)
	{
		setMatrix(matrix);
	}

	default Matrix getTransform()
	{
		return getMatrix();
	}
}
