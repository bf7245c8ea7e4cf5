/*
 * Loads a text asset as a UTF-8 string, trying up to three sources in turn. The first is an
 * encrypted asset whose file name and key both depend on the package name, asset name and app
 * version code. The second is the same scheme without the version, and the third is the plain
 * asset. Only a FileNotFoundException moves the search to the next source; any other failure ends
 * it with null.
 */
package org.ixdavik;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class AssetTextLoader {

    private static final Logger LOG = LogFactory.lookup(AssetTextLoader.class.getSimpleName());
    /**
     * Passed as the IV to every AesDecryptor built here.
     */
    private static final byte[] EMPTY_BYTES = new byte[]{};

    // Tries the versioned encrypted asset, then the unversioned encrypted one, then the plain asset
    public static String loadAssetText(Context context, String assetName, Logger log) {
        String packageName = context.getPackageName();
        int version = AppVersion.getVersionCode(context);

        String content;
        InputStream stream = null;
        try {
            // The file name is the hex digest of "package.asset@version", and the key is the raw
            // digest of "asset.package@version", with the parts in the opposite order. For
            // example, package a.b, asset x.txt and version 3 give a name hashed from
            // "a.b.x.txt@3" and a key from "x.txt.a.b@3".
            String hashed = Hashing.hashString(packageName + "." + assetName + "@" + version);
            stream = context.getAssets().open(hashed, AssetManager.ACCESS_STREAMING);
            byte[] bytes = StreamUtils.readAllBytes(stream);
            AesCipher.AesDecryptor cipher = new AesCipher.AesDecryptor(Hashing.digestString(assetName + "." + packageName + "@" + version), EMPTY_BYTES);
            byte[] plain = cipher.decrypt(bytes);
            content = new String(plain, Charsets.UTF8);
        } catch (FileNotFoundException e1) {
            StreamUtils.closeQuietly(stream);
            try {
                // The second attempt uses the same scheme but drops the "@version" suffix from
                // both the name and the key.
                String hashed = Hashing.hashString(packageName + "." + assetName);
                stream = context.getAssets().open(hashed, AssetManager.ACCESS_STREAMING);
                byte[] bytes = StreamUtils.readAllBytes(stream);
                AesCipher.AesDecryptor cipher = new AesCipher.AesDecryptor(Hashing.digestString(assetName + "." + packageName), EMPTY_BYTES);
                byte[] plain = cipher.decrypt(bytes);
                content = new String(plain, Charsets.UTF8);
            } catch (FileNotFoundException e2) {
                StreamUtils.closeQuietly(stream);
                try {
                    // The last resort reads the asset by its own name, with no decryption.
                    stream = context.getAssets().open(assetName, AssetManager.ACCESS_STREAMING);
                    content = AssetStreamReader.read(stream, Charsets.UTF8);
                } catch (FileNotFoundException e3) {
                    // A missing plain asset, or any failure reading it, gives null instead of an
                    // exception.
                    content = null;
                } catch (Throwable e4) {
                    content = null;
                } finally {
                    StreamUtils.closeQuietly(stream);
                }
            } catch (Throwable t) {
                // Reached when the unversioned encrypted asset exists but reading or decrypting it
                // fails. The plain asset is not tried in this case.
                StreamUtils.closeQuietly(stream);
                return null;
            }
        } catch (Throwable t) {
            // Reached when the versioned encrypted asset exists but reading or decrypting it
            // fails. Neither fallback is tried.
            StreamUtils.closeQuietly(stream);
            return null;
        } finally {
            // The stream may already have been closed on another path. closeQuietly is used so a
            // repeated close is still attempted without throwing.
            StreamUtils.closeQuietly(stream);
        }
        return content;
    }
}
