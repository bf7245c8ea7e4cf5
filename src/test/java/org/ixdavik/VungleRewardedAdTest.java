/*
 * Drives VungleRewardedAd through load, show, failure and release against a Vungle SDK that is
 * reset before each test, recording each callback in order as a string. Calls that wait on the
 * SDK's init complete only after the main looper is drained, so each test runs the looper before
 * checking what was heard or isReady.
 */
package org.ixdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A rewarded ad loaded and shown through VungleRewardedAd. Each test takes its own
 * placement id, as the adapters live for the whole process, and starts with the SDK not yet
 * initialized, as at an app's start: its init reports later, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleRewardedAdTest {

    /**
     * Keeps callbacks as text in call order, so a test can compare the whole sequence at once:
     * "loaded", "failed" with the code, or the reward's type in quotes and its amount.
     */
    static class Events implements AdCallback<AdResult> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void succeed(AdNetworkAdapter adapter) {
            heard.add("loaded");
        }

        @Override
        public void fail(AdNetworkAdapter adapter, int code) {
            heard.add("failed " + code);
        }

        @Override
        public void reward(AdNetworkAdapter adapter, RewardItem reward) {
            heard.add("reward '" + reward.getType() + "' " + reward.getAmount());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the extras a load reads: the sync config as a JSON string holding the app id, left
     * out when appId is null, and the placement's JSON with its id and user id.
     */
    static Map<String, Object> extras(String appId, String placementId, long userId) throws Exception {
        Map<String, Object> extras = new HashMap<>();
        if (appId != null) {
            extras.put(VungleHelper.SYNC_CONFIG_KEY, new JSONObject().put(SyncConfig.PATH_PREFIX_FIELD.getName(), appId).toString());
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setUserId(userId);
        JSONObject json = new JSONObject();
        placement.toJson(json);
        extras.put(VungleHelper.AD_PLACEMENT_KEY, json);
        return extras;
    }

    @Before
    public void freshSdk() {
        Vungle.reset();
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadThenShowRewards() throws Exception {
        VungleRewardedAd ad = VungleRewardedAd.getOrCreate("P1");
        Events loading = new Events();
        ad.load(context, new AdRequest(loading), extras("app-1", "P1", 77L), loading);
        // The load reports only after the looper runs, because the SDK's init reports on the main
        // thread.
        runMainLooper();
        assertEquals(List.of("loaded"), loading.heard);
        assertTrue(ad.isReady());
        // The user id given in the placement extras, 77, is readable from the loaded ad.
        assertEquals(77L, ad.getExtra(StringConstants.USER_ID_KEY));

        Events showing = new Events();
        // The reward reaches the callback passed to show, with an empty type and an amount of 1,
        // and the ad is no longer ready afterwards.
        ad.show(new AdRequest(loading), showing);
        runMainLooper();
        assertEquals(List.of("reward '' 1"), showing.heard);
        assertFalse(ad.isReady());
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        VungleRewardedAd ad = VungleRewardedAd.getOrCreate("P2");
        Events events = new Events();
        // Three failures follow in order: 100008 from the show before any load, then 100001 from
        // the load with no sync config, and 100001 again from the load whose placement id,
        // "other", is not the ad's own.
        ad.show(new AdRequest(events), events);
        ad.load(context, new AdRequest(events), extras(null, "P2", 1L), events);
        ad.load(context, new AdRequest(events), extras("app-1", "other", 1L), events);
        runMainLooper();
        assertEquals(List.of("failed 100008", "failed 100001", "failed 100001"), events.heard);
        assertFalse(ad.isReady());
        // An empty placement id gives no adapter.
        assertNull(VungleRewardedAd.getOrCreate(""));

        // A player that fails after the ad started is a failed show.
        ad.load(context, new AdRequest(events), extras("app-1", "P2", 1L), events);
        runMainLooper();
        // The next play fails after the ad has started, and the show then reports code 0.
        Vungle.failNextPlay(new IllegalStateException("player error"));
        ad.show(new AdRequest(events), events);
        runMainLooper();
        assertEquals(List.of("failed 100008", "failed 100001", "failed 100001", "loaded", "failed 0"), events.heard);
    }

    @Test
    public void loadedAdSucceedsAtOnceAndReleaseDropsThePendingResult() throws Exception {
        VungleRewardedAd ad = VungleRewardedAd.getOrCreate("P3");
        Events events = new Events();
        ad.load(context, new AdRequest(events), extras("app-1", "P3", 1L), events);
        // Release comes before the looper runs, so the pending load result is dropped and nothing
        // is heard, though the ad still becomes ready.
        ad.release();
        runMainLooper();
        assertEquals(List.of(), events.heard);
        assertTrue(ad.isReady());

        // Loading an ad that is already ready reports "loaded" at once, without running the
        // looper.
        ad.load(context, new AdRequest(events), extras("app-1", "P3", 1L), events);
        assertEquals(List.of("loaded"), events.heard);
    }
}
