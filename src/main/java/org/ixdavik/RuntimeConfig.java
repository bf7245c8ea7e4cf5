package org.ixdavik;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the plug-in's named loggers. The root logger is the one named
 * EncodedConstants.serviceKey; every other logger is its child.
 */
public class RuntimeConfig {

    private final Map<String, ServiceRegistry> loggers = new HashMap<>();
    private final ServiceRegistry root = new ServiceRegistry(EncodedConstants.serviceKey, null);

    synchronized ServiceRegistry logger(String name) {
        if (EncodedConstants.serviceKey.equals(name)) return root;
        ServiceRegistry logger = loggers.get(name);
        if (logger == null) {
            logger = new ServiceRegistry(name, root);
            loggers.put(name, logger);
        }
        return logger;
    }

    /**
     * Takes the config over for the caller's own setup: every sink and mode set so far, the
     * default setup's included, is dropped, so that the setup that follows stands alone.
     */
    public synchronized void lock() {
        root.reset();
        for (ServiceRegistry logger : loggers.values()) logger.reset();
    }
}
