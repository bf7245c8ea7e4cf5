/*
 * One shared UTF-8 constant; the private constructor blocks instances.
 */
package org.ixdavik;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
