/*
 * Adapts Vungle rewarded video to the app's ad network interfaces, with one adapter and one
 * callback holder per placement id. load checks its extras and starts the Vungle SDK with the
 * configured app id, then asks for an ad. While initialization is running, load requests are held
 * in a queue and run when initialization succeeds or fails. Load and play events reach the
 * per-placement CallbackHolder, with load events posted through AdResult.HANDLER and carrying the
 * elapsed time. show plays only an ad Vungle already reports as playable.
 */
package org.ixdavik;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VungleRewardedAd implements AdNetworkAdapter, AdPlayable {

    private static final Logger LOG = LogFactory.lookup(StringConstants.LOG_TAG);
    private final String placementId;

    // One adapter per placement id
    private static final Map<String, VungleRewardedAd> instances = new HashMap<>();
    // One callback holder per placement id
    private static final Map<String, CallbackHolder<AdResult>> callbacks = new HashMap<>();

    /**
     * True from the moment Vungle.init is called until its callback runs. It guards against a
     * second init and decides whether a load must be queued.
     */
    private static boolean initializing = false;
    // Loads asked for while the SDK initializes: they are sent once its init has ended.
    private static final List<Runnable> pendingLoads = new ArrayList<>();
    private Long userId;
    private Context appContext;

    private VungleRewardedAd(String placementId) {
        // An empty placement id is rejected. getOrCreate returns null before reaching this point.
        if (TextUtils.isEmpty(placementId)) throw new IllegalArgumentException();
        this.placementId = placementId;
    }

    private static void initVungle(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) return;
        if (Vungle.isInitialized()) return;
        // Init starts at most once. A call while init is running, or after it has succeeded,
        // returns straight away.
        if (initializing) return;

        final Context appCtx = context.getApplicationContext();
        initializing = true;
        Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                // Queued loads are released on success and on error alike, so no load waits
                // forever.
                sendPendingLoads();
                VungleHelper.onCached(appCtx, StringConstants.CACHE_SOURCE);
            }

            @Override
            public void onError(Throwable cause) {
                sendPendingLoads();
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                VungleHelper.cacheAutoAd(appCtx);
            }
        });
    }

    /**
     * The flag is cleared and the queue is copied and emptied under the same lock that load uses.
     * The loads then run outside the lock, so a load racing with this method either sees
     * initializing as false or is included in the copy.
     */
    private static void sendPendingLoads() {
        List<Runnable> loads;
        synchronized (pendingLoads) {
            initializing = false;
            loads = new ArrayList<>(pendingLoads);
            pendingLoads.clear();
        }
        for (Runnable load : loads) load.run();
    }

    /**
     * Synchronized so that two callers asking for the same placement always receive the same
     * adapter.
     */
    public static synchronized VungleRewardedAd getOrCreate(String placementId) {
        if (TextUtils.isEmpty(placementId)) return null;

        VungleRewardedAd adapter = instances.get(placementId);
        if (adapter == null) {
            adapter = new VungleRewardedAd(placementId);
            instances.put(placementId, adapter);
        }
        return adapter;
    }

    private CallbackHolder<AdResult> getCallbacks() {
        // Holders are stored by placement id, so every adapter for the same placement shares one
        // holder.
        CallbackHolder<AdResult> callbackHolder = callbacks.get(placementId);
        if (callbackHolder == null) {
            callbackHolder = new CallbackHolder<AdResult>();
            callbacks.put(placementId, callbackHolder);
        }
        return callbackHolder;
    }

    @Override
    public void release() {
        getCallbacks().reset();
    }

    @Override
    public Object getExtra(String extraKey) {
        // Only the user id key is answered. Its value is the one recorded by the latest load.
        if (StringConstants.USER_ID_KEY.equals(extraKey)) return userId;
        return null;
    }

    @Override
    public void load(Context context, AdRequest request, final Map<String, Object> extras, final AdCallback<AdResult> callback) {
        // 预处理
        SyncConfig syncConfig = VungleHelper.parseSyncConfig(extras);
        AdPlacement adPlacement = VungleHelper.parseAdPlacement(extras);

        // 绑定一些属性
        this.userId = adPlacement.getUserId();
        this.appContext = context.getApplicationContext();

        // 网络回调绑定
        final CallbackHolder<AdResult> holder = getCallbacks();
        holder.setParams(extras);

        // The sync config's path prefix is used as the Vungle app id. Without it the load fails
        // with 100001 before init is tried.
        if (TextUtils.isEmpty(syncConfig.getPathPrefix())) {
            callback.fail(this, 100001);
            return;
        }

        // 初始化
        initVungle(context, syncConfig.getPathPrefix());

        // 校验广告ID
        if (!placementId.equals(adPlacement.getPlacementId())) {
            // A placement id in the extras that differs from this adapter's id fails the load.
            callback.fail(this, 100001);
            return;
        }

        // 检测是否已经加载成功
        if (Vungle.canPlayAd(placementId)) {
            // An ad that is already cached succeeds at once. Neither the holder's callback nor the
            // timer is set in this case.
            callback.succeed(this);
            return;
        }

        holder.setCallback(callback);
        holder.setExtras(extras);
        holder.setAdNetwork(this);
        // 计算广告加载耗时
        final long startTime = SystemClock.elapsedRealtime();

        // 发起请求
        final LoadAdCallback loadCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(final String id) {
                // Load results are posted through AdResult.HANDLER, not handled on the SDK's
                // callback thread.
                AdResult.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.onLoaded(VungleRewardedAd.this, SystemClock.elapsedRealtime() - startTime);
                    }
                });
            }

            @Override
            public void onError(final String id, Throwable cause) {
                AdResult.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load errors reach the holder with code 0 and the elapsed time.
                        holder.onFailed(VungleRewardedAd.this, 0, SystemClock.elapsedRealtime() - startTime);
                    }
                });
            }
        };
        Runnable sendLoad = new Runnable() {
            @Override
            public void run() {
                Vungle.loadAd(placementId, loadCallback);
            }
        };
        // The initializing flag is checked under the pendingLoads lock so that sendPendingLoads
        // cannot drain the queue between the check and the add.
        synchronized (pendingLoads) {
            if (initializing) {
                pendingLoads.add(sendLoad);
                return;
            }
        }
        sendLoad.run();
    }

    @Override
    public void show(AdRequest request, final AdCallback<AdResult> callback) {
        final CallbackHolder<AdResult> holder = getCallbacks();
        // The load callback is replaced by the request's callback, or by null when there is no
        // request.
        holder.setCallback(request != null ? request.getCallback() : null);
        holder.setShowCallback(callback);

        // 检查之前是否请求过广告
        if (!Vungle.canPlayAd(placementId)) {
            // An ad that was not cached fails with 100008 without calling playAd.
            holder.onFailed(VungleRewardedAd.this, 100008);
            return;
        }

        // 播放广告
        Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                // no-op
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                // Completed为true，表示该广告观看已完成
                if (!completed) return;
                // The reward is given only when the ad was watched to completion, with an amount
                // of 1.
                final RewardItem rewardItem = new RewardItem() {
                    @Override
                    public String getType() {
                        return "";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                };
                holder.onReward(VungleRewardedAd.this, rewardItem);
            }

            @Override
            public void onError(String id, Throwable cause) {
                // Play errors reach the holder with code 0.
                holder.onFailed(VungleRewardedAd.this, 0);
            }
        });
        // This is set after playAd has been called, not after playback has finished.
        holder.setAdPlayable(this);
    }

    @Override
    public boolean isReady() {
        // Only reports Vungle's cache state for this placement; no load is started.
        return Vungle.canPlayAd(placementId);
    }
}
