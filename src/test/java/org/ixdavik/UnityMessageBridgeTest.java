/*
 * Tests UnityMessageBridge's holding of messages while Unity is marked not ready, and its lookup
 * of an activity's UnityPlayer field. Delivered messages are read back from the log under "Unity"
 * in the form Object.Method(message).
 */
package org.ixdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Messages to Unity objects, held until Unity is ready. The Unity stand-in writes what reaches
 * it to logcat under "Unity".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityMessageBridgeTest {

    public static class UnityActivity extends Activity {
        UnityPlayer player = new UnityPlayer();
    }

    /**
     * Lists every message logged under "Unity", in delivery order.
     */
    private static List<String> reachedUnity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void messagesAreHeldUntilUnityIsReady() {
        Activity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The activity is marked not ready before the log is cleared, so only messages sent in
        // this test are counted.
        UnityMessageBridge.markUnityNotReady(activity);
        ShadowLog.clear();

        UnityMessageBridge.sendUnityMessage("Game", "OnAd", "1");
        UnityMessageBridge.sendUnityMessage("Game", "OnAd", "2");
        // A resume alone does not release held messages while the activity is marked not ready.
        UnityMessageBridge.onActivityResumed(activity);
        assertEquals(List.of(), reachedUnity());

        // Becoming ready releases 1 and 2 in send order, and 3, sent while ready, follows them
        // directly.
        UnityMessageBridge.markUnityReady(activity);
        UnityMessageBridge.sendUnityMessage("Game", "OnAd", "3");
        assertEquals(List.of("Game.OnAd(1)", "Game.OnAd(2)", "Game.OnAd(3)"), reachedUnity());

        // After the pause and the not-ready mark, 4 is held again: the count stays 3 until
        // markUnityReady delivers it as the fourth entry.
        UnityMessageBridge.onActivityPaused(activity);
        UnityMessageBridge.markUnityNotReady(activity);
        UnityMessageBridge.sendUnityMessage("Game", "OnAd", "4");
        assertEquals(3, reachedUnity().size());
        UnityMessageBridge.markUnityReady(activity);
        assertEquals("Game.OnAd(4)", reachedUnity().get(3));
    }

    @Test
    public void findsTheActivitysUnityPlayer() {
        UnityActivity unity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // A plain Activity has no UnityPlayer field, so the lookup gives null and hasUnityPlayer
        // gives false.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(unity.player, UnityMessageBridge.findUnityPlayer(unity));
        assertTrue(UnityMessageBridge.hasUnityPlayer(unity));
        assertNull(UnityMessageBridge.findUnityPlayer(plain));
        assertFalse(UnityMessageBridge.hasUnityPlayer(plain));
    }
}
