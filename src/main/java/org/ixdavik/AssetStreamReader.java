/*
 * Decodes every byte of a stream as text in the caller's charset, gathering them first through
 * StreamUtils.readAllBytes.
 */
package org.ixdavik;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole stream as text.
 */
public final class AssetStreamReader {

    private AssetStreamReader() {
    }

    public static String read(InputStream stream, Charset charset) throws IOException {
        return new String(StreamUtils.readAllBytes(stream), charset);
    }
}
