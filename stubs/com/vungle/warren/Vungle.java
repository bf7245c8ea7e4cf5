// Stand-in for the Vungle ad SDK's entry point (an ad service, not rebuilt here): it keeps the
// SDK's state in this process and serves no real ads. Only the members the plug-in calls, and two
// that tests call: reset and failNextPlay.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();
    private static Throwable nextPlayError;

    /** As the SDK's, init ends later: it reports on the main thread. */
    public static synchronized void init(String appId, Context context, final InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onError(new IllegalArgumentException("app id is empty"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (Vungle.class) {
                initialized = true;
            }
            callback.onSuccess();
        });
    }

    /** For tests: the SDK as at an app's start, not initialized and with no ad loaded. */
    public static synchronized void reset() {
        initialized = false;
        loaded.clear();
    }

    /** For tests: the next ad played starts, then its player fails with this error. */
    public static synchronized void failNextPlay(Throwable error) {
        nextPlayError = error;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static synchronized void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
            return;
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static synchronized void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("no ad loaded for " + placementId));
            return;
        }
        callback.onAdStart(placementId);
        if (nextPlayError != null) {
            callback.onError(placementId, nextPlayError);
            nextPlayError = null;
            return;
        }
        callback.onAdEnd(placementId, true, false);
    }
}
