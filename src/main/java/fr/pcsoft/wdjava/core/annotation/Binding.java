/*
 * Annotation subtype whose single accessor returns an AndroidVersion target.
 */
package fr.pcsoft.wdjava.core.annotation;

import java.lang.annotation.Annotation;

public interface Binding extends Annotation {
	public AndroidVersion getTarget();
}
