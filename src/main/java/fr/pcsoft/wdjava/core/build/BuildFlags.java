/*
 * Interface fields are implicitly static final, so ENABLED is a constant false.
 */
package fr.pcsoft.wdjava.core.build;

public interface BuildFlags {
	boolean ENABLED = false;
}
