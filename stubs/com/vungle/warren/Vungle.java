// Stand-in for the Vungle ad SDK's entry point (an ad service, not rebuilt here): it keeps the
// SDK's state in this process and serves no real ads. Only the members the plug-in calls.
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static synchronized void init(String appId, Context context, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onError(new IllegalArgumentException("app id is empty"));
            return;
        }
        initialized = true;
        callback.onSuccess();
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
        callback.onAdEnd(placementId, true, false);
    }
}
