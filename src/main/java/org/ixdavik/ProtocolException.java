package org.ixdavik;

/**
 * A record could not be read or written, through a Protocol or as JSON.
 */
public class ProtocolException extends Exception {

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
