/*
 * Queues messages for Unity and sends them through UnityPlayer.UnitySendMessage once Unity has
 * been marked ready. Every message passes through one static FIFO queue, so messages sent before
 * readiness go out in their original order when markUnityReady is called. The resume and pause
 * hooks only change a flag, and flushing depends solely on unityReady.
 */
package org.ixdavik;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class UnityMessageBridge {

    /**
     * A first-in, first-out backlog shared by every caller.
     */
    private static final LinkedList<PendingUnityMessage> pendingMessages = new LinkedList<>();
    private static boolean resumed;
    private static boolean unityReady;

    public static UnityPlayer findUnityPlayer(Activity activity) {
        try {
            // Only fields declared on the activity's own class are inspected, not inherited ones.
            // The first field typed UnityPlayer is returned, and any reflection failure gives
            // null.
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.getType() == UnityPlayer.class) {
                    field.setAccessible(true);
                    return (UnityPlayer) field.get(activity);
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void flushPendingMessages() {
        // While Unity is not ready, the backlog is kept untouched.
        if (!unityReady) return;
        PendingUnityMessage message;
        // The queue is drained until it is empty, in the order messages were offered.
        while ((message = pendingMessages.poll()) != null) {
            UnityPlayer.UnitySendMessage(message.gameObject, message.methodName, message.message);
        }
    }

    public static void sendUnityMessage(String gameObject, String methodName, String message) {
        // The message is queued even when Unity is ready, so it can never overtake older queued
        // messages.
        pendingMessages.offer(new PendingUnityMessage(gameObject, methodName, message));
        if (!unityReady) return;
        flushPendingMessages();
    }

    public static void onActivityResumed(Activity activity) {
        resumed = true;
        // The flush still does nothing unless Unity has been marked ready.
        flushPendingMessages();
    }

    public static boolean hasUnityPlayer(Activity activity) {
        try {
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.getType() == UnityPlayer.class) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static void onActivityPaused(Activity activity) {
        resumed = false;
    }

    public static void markUnityNotReady(Activity activity) {
        // Later messages keep piling up until markUnityReady is called again.
        unityReady = false;
    }

    public static void markUnityReady(Activity activity) {
        unityReady = true;
        // Becoming ready sends the whole backlog at once.
        flushPendingMessages();
    }

    static class PendingUnityMessage {

        private final String gameObject;
        private final String methodName;
        private final String message;

        private PendingUnityMessage(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }
    }
}
