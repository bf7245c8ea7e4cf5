/*
 * Lazily creates a single shared instance through double-checked locking. That instance is the
 * object every EncodedConstants field is resolved against.
 */
package org.ixdavik;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class RemoteStringConfig extends CipherBase {

    /**
     * Volatile, so that a thread taking the unsynchronized fast path sees a fully constructed
     * instance.
     */
    private static volatile RemoteStringConfig instance;

    public RemoteStringConfig() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("", "");
    }

    public static RemoteStringConfig getInstance() {
        if (instance != null) return instance;
        synchronized (RemoteStringConfig.class) {
            // Checked again inside the lock so that two racing threads cannot both construct an
            // instance.
            if (instance != null) return instance;
            try {
                instance = new RemoteStringConfig();
            } catch (Exception e) {
                // A failed construction is only printed. The instance stays null, so this call
                // returns null and the next call tries again.
                e.printStackTrace();
            }
            return instance;
        }
    }
}
