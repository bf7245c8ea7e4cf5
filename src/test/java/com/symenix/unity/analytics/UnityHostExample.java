/*
 * Walks one Robolectric run through the plug-in as a Unity host would use it, printing a line
 * after each step. The steps cover finding the activity's UnityPlayer, starting logging, holding a
 * message and then delivering it, a short recording through Recorder, loading and showing a
 * rewarded ad, and writing a ChunkInfo record and reading it back as binary and as JSON. Every
 * step uses the one activity built at the start. Recording and ad results arrive by callback, so
 * the test waits on a latch for the recording and drains the main looper after each ad call before
 * reading state.
 */
package com.symenix.unity.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.ixdavik.AdCallback;
import org.ixdavik.AdNetworkAdapter;
import org.ixdavik.AdPlacement;
import org.ixdavik.AdRequest;
import org.ixdavik.AdResult;
import org.ixdavik.BinaryProtocol;
import org.ixdavik.ChunkInfo;
import org.ixdavik.SdkStartup;
import org.ixdavik.StringConstants;
import org.ixdavik.SyncConfig;
import org.ixdavik.UnityMessageBridge;
import org.ixdavik.VungleHelper;
import org.ixdavik.VungleRewardedAd;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The host's part: what a Unity game does with this plug-in, under Robolectric, printing what each
 * step gives. Run alone with `mvn -B test -Dtest=UnityHostExample`; the inputs are the system
 * properties example.file, example.placement, example.appId and example.message.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Robolectric builds this activity for the run, and UnityMessageBridge.hasUnityPlayer finds
     * the UnityPlayer held in its field.
     */
    public static class UnityActivity extends Activity {
        UnityPlayer unityPlayer = new UnityPlayer();
    }

    /**
     * The "==" prefix sets the example's own lines apart from the logcat lines that ShadowLog also
     * prints to standard out.
     */
    private static void step(String text) {
        System.out.println("== " + text);
    }

    @Test
    public void runAsUnityDoes() throws Exception {
        // Sends Robolectric's captured logcat to standard out, so the plug-in's log lines print
        // between the step lines.
        ShadowLog.stream = System.out;
        // Each input comes from a system property with a default, so the example needs no
        // arguments.
        String file = new File(System.getProperty("example.file", "target/example-recording.mp4")).getAbsolutePath();
        String placementId = System.getProperty("example.placement", "REWARDED-1");
        String appId = System.getProperty("example.appId", "example-app");
        String message = System.getProperty("example.message", "hello Unity");

        // setup() takes the activity through create, start and resume, so the bridge and SDK calls
        // below get an activity that is already running.
        Activity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        step("activity holds a UnityPlayer: " + UnityMessageBridge.hasUnityPlayer(activity));

        SdkStartup.initSdk(activity, true);
        step("logging set up with debug output on");

        // The activity is marked not ready first so that the next message is held; markUnityReady
        // then delivers it ahead of the message sent afterwards.
        UnityMessageBridge.markUnityNotReady(activity);
        UnityMessageBridge.sendUnityMessage("GameManager", "OnMessage", message + " (sent before Unity was ready)");
        step("Unity not ready: the message is held");
        UnityMessageBridge.markUnityReady(activity);
        UnityMessageBridge.sendUnityMessage("GameManager", "OnMessage", message);
        step("Unity ready: both messages delivered, in order");

        // For a 64 by 48 frame, frameBytes is 64 * 48 * 3 / 2 = 4608. That value is both the input
        // and the output buffer size of the AVC encoder registered with Robolectric's shadow
        // codec, whose codec just copies each input buffer to the output.
        int width = 64;
        int height = 48;
        int frameBytes = width * height * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        // The latch lets the test thread wait for the finish callback, which counts it down after
        // printing whether recording succeeded, the file size and any error.
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = new Recorder("example", file, 640, 480, width, height, 30, 1, 100000, 0, 1, (ok, path, error) -> {
            step("recording finished: " + ok + ", " + new File(path).length() + " bytes in " + path + (error == null ? "" : ", " + error));
            done.countDown();
        });
        // The first allocated frame only starts the recording and the last one only stops it. Each
        // of the three frames between gets one touch and is committed; their last two touch
        // arguments are (100, 100), (300, 200) and (500, 300).
        recorder.allocateFrame().start();
        for (int i = 0; i < 3; i++) {
            Recorder.Frame frame = recorder.allocateFrame();
            recorder.addFrameTouch(frame, 0, 100 + 200 * i, 100 + 100 * i);
            frame.commit();
        }
        recorder.allocateFrame().stop();
        // Waits at most ten seconds; the result of await is not checked, so the ad steps run
        // whether or not the recording has finished.
        done.await(10, TimeUnit.SECONDS);

        // One callback serves both load and show: it prints a load, a failure with its code, or a
        // reward with its type and amount.
        AdCallback<AdResult> callback = new AdCallback<AdResult>() {
            @Override
            public void succeed(AdNetworkAdapter adapter) {
                step("ad loaded");
            }

            @Override
            public void fail(AdNetworkAdapter adapter, int code) {
                step("ad failed: " + code);
            }

            @Override
            public void reward(AdNetworkAdapter adapter, RewardItem reward) {
                step("ad rewarded: type '" + reward.getType() + "', amount " + reward.getAmount());
            }
        };
        // The placement id and user id travel as JSON in the extras; the user id comes back later
        // through ad.getExtra.
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setUserId(1001L);
        JSONObject placementJson = new JSONObject();
        placement.toJson(placementJson);
        Map<String, Object> extras = new HashMap<>();
        // The app id is keyed by the name that SyncConfig.PATH_PREFIX_FIELD gives.
        extras.put(VungleHelper.SYNC_CONFIG_KEY, new JSONObject().put(SyncConfig.PATH_PREFIX_FIELD.getName(), appId));
        extras.put(VungleHelper.AD_PLACEMENT_KEY, placementJson);
        // getOrCreate keys the ad by placement id, so the same id gives back the same adapter.
        VungleRewardedAd ad = VungleRewardedAd.getOrCreate(placementId);
        ad.load(activity, new AdRequest(callback), extras, callback);
        // Draining the main looper runs the SDK's deferred init report and the load result, so
        // isReady and the succeed callback reflect a finished load.
        shadowOf(Looper.getMainLooper()).idle();
        step("ad ready: " + ad.isReady() + ", user id " + ad.getExtra(StringConstants.USER_ID_KEY));
        ad.show(new AdRequest(callback), callback);
        // The looper is drained again so that any show result queued there prints before the
        // record steps.
        shadowOf(Looper.getMainLooper()).idle();

        ChunkInfo chunk = new ChunkInfo("intro", message, 0L, 1500L, 2048L, 1L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // BinaryProtocol takes an input stream and an output stream. Writing needs only the output
        // and reading only the input, so the unused one is null each time.
        chunk.write(new BinaryProtocol(null, bytes));
        ChunkInfo fromBytes = new ChunkInfo();
        fromBytes.read(new BinaryProtocol(new ByteArrayInputStream(bytes.toByteArray()), null));
        step("record through the binary protocol: " + bytes.size() + " bytes, read back equal: " + chunk.equals(fromBytes));
        JSONObject json = new JSONObject();
        chunk.toJson(json);
        ChunkInfo fromJson = new ChunkInfo();
        // The JSON is parsed back from its text form, so the equality check covers what survives
        // as text.
        fromJson.fromJson(new JSONObject(json.toString()));
        step("record as JSON: " + json + ", read back equal: " + chunk.equals(fromJson));
    }
}
