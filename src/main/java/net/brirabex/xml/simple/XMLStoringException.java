/*
 * Reports XML writing errors, such as bad names, wrong call order or a closed writer, as an
 * IOException.
 */
package net.brirabex.xml.simple;

import java.io.IOException;

public class XMLStoringException extends IOException {
    
    private static final long serialVersionUID = 1690896382777995453L;
    
    public XMLStoringException(String message) {
        super(message);
    }
    
    public XMLStoringException() {
        super("XML storing failed");
    }
    
}
