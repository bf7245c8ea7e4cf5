/*
 * Produces message digests of strings and hex-encodes them. Strings are UTF-8 encoded, digested
 * with MessageDigest, and the bytes are handed to HexEncoder when a textual form is needed.
 */
package org.ixdavik;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashing {

    public static String hashString(String source) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The default passes false for lowerCase to HexEncoder.
        return hashStringEncoded(source, false);
    }

    public static String hashStringEncoded(String source, boolean lowerCase) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return HexEncoder.encode(digestString(source), lowerCase);
    }

    public static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("").digest(data);
    }

    public static byte[] digestString(String source) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Encoding explicitly as UTF-8 makes the digest independent of the platform default
        // charset.
        return digest(source.getBytes("UTF-8"));
    }
}
