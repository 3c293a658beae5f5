/*
 * Subclass of BaseException whose constructors forward a message, and optionally a detail string,
 * unchanged to the parent.
 */
package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.exception.BaseException;

public class XmlException extends BaseException {

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, String detail) {
        super(message, detail);
    }

}
