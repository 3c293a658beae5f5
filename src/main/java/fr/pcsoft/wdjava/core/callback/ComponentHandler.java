/*
 * Declares a component handler contract: naming, configuration and state, readiness and enabled
 * queries, indexed values with a count, validation that may throw WDException, a result object,
 * and lifecycle calls.
 */
package fr.pcsoft.wdjava.core.callback;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

public interface ComponentHandler {

	void setState(int i);

	void setName(String n);

	void configure(String n, String[] ss, String intr, boolean flag);

	boolean isReady();

	Object getValue(int index);

	void reset();

	void validate() throws WDException;

	WDObjet getResult();

	void release();

	int getCount();

	ComponentCallback getHandler();

	void close();

	int getIndex();

	boolean isClosed();

	void flush();

	void start();

	boolean isEnabled();

}
