package org.ixdavik;

/**
 * An ad that can be shown once it is loaded.
 */
public interface AdPlayable {

    boolean isReady();
}
