/*
 * Decrypts byte arrays with a key and IV checked when the decryptor is built. The algorithm and
 * transformation names come from EncodedConstants. The Cipher is only created on the first decrypt
 * call and is then reused for later calls.
 */
package org.ixdavik;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static class AesDecryptor {

        final byte[] key;
        final byte[] iv;
        Cipher cipher;

        public AesDecryptor(byte[] key, byte[] iv) throws IOException {
            this.key = key;
            this.iv = iv;

            // The key must be 16, 24 or 32 bytes, which are the standard AES key sizes. Any other
            // length throws an IOException whose message comes from EncodedConstants.
            if (this.key.length != 16 && this.key.length != 24 && this.key.length != 32)
                throw new IOException(EncodedConstants.invalidKeyLengthMessage);

            // The IV must be exactly 16 bytes. This is checked when the object is built, not when
            // decrypting.
            if (this.iv.length != 16) throw new IOException(EncodedConstants.invalidIvLengthMessage);
        }

        void initCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
            // Lazy, one-time setup. A second call returns early, so every decrypt uses the same
            // initialized Cipher.
            if (this.cipher != null) return;

            SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, EncodedConstants.keyAlgorithm);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);

            Cipher cipher = Cipher.getInstance(EncodedConstants.cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            this.cipher = cipher;
        }

        public byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            initCipher();

            // After doFinal, a Cipher goes back to its initialized state, so the cached instance
            // can decrypt the next buffer without calling init again.
            return this.cipher.doFinal(data);
        }
    }
}
