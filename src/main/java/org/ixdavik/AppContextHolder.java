package org.ixdavik;

/**
 * The plug-in's process-wide context: it gives the logging config in force.
 */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder get() {
        return instance;
    }

    public RuntimeConfig getConfig() {
        return LogFactory.current();
    }
}
