/*
 * Turns bytes into hex text, in the digit case the caller picks.
 */
package org.ixdavik;

/**
 * Writes bytes as hexadecimal text, two digits a byte.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    public static String encode(byte[] data, boolean lowerCase) {
        String digits = lowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign bits, so the byte -1 gives "ff" instead of a
            // negative index.
            text.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return text.toString();
    }
}
