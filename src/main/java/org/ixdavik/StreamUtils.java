/*
 * Provides stream helpers: copying between streams, reading a stream fully into memory, and
 * closing resources while swallowing errors. readAllBytes is built on copy.
 */
package org.ixdavik;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public final class StreamUtils {

    private static final byte[] scratch = new byte[63];

    public static long copy(InputStream source, OutputStream destinationStream, int bufferSize) throws IOException {
        byte[] scratch = new byte[bufferSize];
        long count;
        int n;
        // Copying ends at the first read that returns zero or less. The return value is the total
        // number of bytes written.
        for (count = 0L; (n = source.read(scratch)) > 0; count += n) {
            destinationStream.write(scratch, 0, n);
        }
        return count;
    }

    public static long copy(InputStream source, OutputStream destinationStream) throws IOException {
        // The default buffer size is 8024 bytes.
        return copy(source, destinationStream, 8024);
    }

    public static void closeQuietly(Object target) {
        // A null target is ignored.
        if (target == null) return;

        try {
            // Known types are closed directly, in the order Closeable, Cursor, then
            // SQLiteDatabase. Each returns after its own close.
            if (target instanceof Closeable) {
                ((Closeable) target).close();
                return;
            }

            if (target instanceof Cursor) {
                ((Cursor) target).close();
                return;
            }

            if (target instanceof SQLiteDatabase) {
                ((SQLiteDatabase) target).close();
                return;
            }

            // Other objects are handled by a no-argument close declared on their runtime class
            // itself, since getDeclaredMethod does not look at inherited methods. Any failure,
            // including no such method, is printed and swallowed.
            Method close = target.getClass().getDeclaredMethod("close");
            close.invoke(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static byte[] readAllBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads until end of stream. The caller still owns the stream and must close it.
        copy(stream, out);
        return out.toByteArray();
    }
}
