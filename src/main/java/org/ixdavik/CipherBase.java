package org.ixdavik;

/**
 * The base of the ciphers that record and setting names are handed with. It decodes nothing:
 * the names stay as they are stored.
 */
public class CipherBase {

    public CipherBase(String key, String iv) {
    }
}
