// Stand-in for the Vungle ad SDK's init callback (an ad service, not rebuilt here).
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable cause);

    void onAutoCacheAdAvailable(String placementId);
}
