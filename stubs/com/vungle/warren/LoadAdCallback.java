// Stand-in for the Vungle ad SDK's load callback (an ad service, not rebuilt here).
package com.vungle.warren;

public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, Throwable cause);
}
