package org.ixdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loader first names the encrypted asset by a digest whose algorithm name is a
 * hidden string, blank here: MessageDigest refuses it, and the loader's own catch returns null
 * before any asset is opened, though the plain asset is there to read.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTextLoaderTest {

    /** Packs src/test/assets/NAME into an asset archive and adds it to the app's assets. */
    private static void shipAsset(Context context, String name) throws Exception {
        File archive = File.createTempFile("assets", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(Files.readAllBytes(new File("src/test/assets", name).toPath()));
        }
        Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
        addAssetPath.invoke(context.getAssets(), archive.getPath());
    }

    @Test
    public void loaderEndsAtTheHiddenDigestName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shipAsset(context, "greeting.txt");
        try (InputStream asset = context.getAssets().open("greeting.txt")) {
            assertEquals("hello from the asset\n", AssetStreamReader.read(asset, Charsets.UTF8));
        }
        assertNull(AssetTextLoader.loadAssetText(context, "greeting.txt", LoggerFactory.create("Assets")));
    }
}
