package org.ixdavik;

/**
 * Whether a logger's debug output is on.
 */
public enum ServiceMode {
    ENABLED,
    DISABLED
}
