package org.ixdavik;

import android.os.Handler;
import android.os.Looper;

/**
 * The result side of ads: network results are passed on to callers on the main thread.
 */
public class AdResult {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
