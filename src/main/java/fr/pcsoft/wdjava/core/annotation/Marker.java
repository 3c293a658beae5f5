/*
 * Empty interface extending Annotation that adds no members.
 */
package fr.pcsoft.wdjava.core.annotation;

import java.lang.annotation.Annotation;

public interface Marker extends Annotation {
	
}
