package org.ixdavik;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Hears what became of an ad: loaded, failed with a code, or rewarded.
 */
public interface AdCallback<T> {

    void succeed(AdNetworkAdapter adapter);

    void fail(AdNetworkAdapter adapter, int code);

    void reward(AdNetworkAdapter adapter, RewardItem reward);
}
