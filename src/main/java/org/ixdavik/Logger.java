package org.ixdavik;

/**
 * A named logger of the plug-in.
 */
public interface Logger {

    boolean isLoggable();

    void logDebug(String msg);

    void logError(String msg, Throwable tr);
}
