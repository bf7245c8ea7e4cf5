/*
 * Keeps what an adapter sets for one placement and routes the network's events to two callbacks.
 * onLoaded and the three-argument onFailed log the elapsed time at debug level and go to the load
 * callback. The two-argument onFailed and onReward go to the show callback. An event whose
 * callback is unset reaches no one, which includes every event after reset.
 */
package org.ixdavik;

import com.google.android.gms.ads.reward.RewardItem;

import java.util.Map;

/**
 * Keeps what an adapter sets for one placement and passes the network's events on: load success
 * and failure to the load callback, a show failure and the reward to the show callback.
 */
public class CallbackHolder<T> {

    /**
     * Shares the logger named by the ad tag, so these debug lines appear only when that logger or
     * its parent has debug mode on.
     */
    private static final Logger LOG = LogFactory.lookup(StringConstants.LOG_TAG);

    private Map<String, Object> params;
    private Map<String, Object> extras;
    private AdCallback<T> callback;
    private AdCallback<T> showCallback;
    private AdNetworkAdapter adNetwork;
    private AdPlayable adPlayable;

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setCallback(AdCallback<T> callback) {
        this.callback = callback;
    }

    public void setShowCallback(AdCallback<T> showCallback) {
        this.showCallback = showCallback;
    }

    public void setAdNetwork(AdNetworkAdapter adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdPlayable(AdPlayable adPlayable) {
        this.adPlayable = adPlayable;
    }

    public void onLoaded(AdNetworkAdapter adapter, long elapsedMs) {
        LOG.logDebug("loaded in " + elapsedMs + " ms");
        if (callback != null) callback.succeed(adapter);
    }

    public void onFailed(AdNetworkAdapter adapter, int code, long elapsedMs) {
        LOG.logDebug("load failed with " + code + " in " + elapsedMs + " ms");
        if (callback != null) callback.fail(adapter, code);
    }

    /**
     * This overload carries no elapsed time and reports to the show callback, not the load
     * callback.
     */
    public void onFailed(AdNetworkAdapter adapter, int code) {
        if (showCallback != null) showCallback.fail(adapter, code);
    }

    public void onReward(AdNetworkAdapter adapter, RewardItem reward) {
        if (showCallback != null) showCallback.reward(adapter, reward);
    }

    public void reset() {
        params = null;
        extras = null;
        callback = null;
        showCallback = null;
        adNetwork = null;
        adPlayable = null;
    }
}
