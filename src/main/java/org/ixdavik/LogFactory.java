package org.ixdavik;

/**
 * Hands out the loggers of the RuntimeConfig in force.
 */
public class LogFactory {

    private static final RuntimeConfig config = new RuntimeConfig();

    public static Logger lookup(String name) {
        return config.logger(name);
    }

    public static RuntimeConfig current() {
        return config;
    }
}
