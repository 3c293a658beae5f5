package fr.pcsoft.wdjava.core.callback;

/**
 * The receiver of a component's notifications, as a ComponentHandler gives it.
 */
public interface ComponentCallback {
}
