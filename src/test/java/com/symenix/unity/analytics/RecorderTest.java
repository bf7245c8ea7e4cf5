package com.symenix.unity.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Frames with touches recorded into a file. The host's encoder passes the YUV bytes
 * through and its muxer writes them as they come, so the file holds the frames as converted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;
    private static final int FRAME_BYTES = WIDTH * HEIGHT * 3 / 2;

    private String path;
    private boolean finishedCode;
    private String finishedPath = "unset";
    private String finishedMessage = "unset";

    private Recorder newRecorder(CountDownLatch done) {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        if (path == null) path = new File(Environment.getExternalStorageDirectory(), "record.mp4").getPath();
        return new Recorder("test", path, 640, 480, WIDTH, HEIGHT, 30, 1, 100000, 0, 1, (code, p, message) -> {
            finishedCode = code;
            finishedPath = p;
            finishedMessage = message;
            done.countDown();
        });
    }

    private static int luma(byte[] video, int frame, int x, int y) {
        return video[frame * FRAME_BYTES + y * WIDTH + x] & 0xff;
    }

    /** Fills a frame as glReadPixels would, with one RGBA 4444 colour in native order. */
    private static void paint(Recorder.Frame frame, short rgba4444) throws Exception {
        Field data = Recorder.Frame.class.getDeclaredField("data");
        data.setAccessible(true);
        ShortBuffer pixels = ByteBuffer.wrap((byte[]) data.get(frame)).order(ByteOrder.nativeOrder()).asShortBuffer();
        while (pixels.hasRemaining()) pixels.put(rgba4444);
    }

    /**
     * All three frames are taken before any touch, so each frame's touches are the oldest ones
     * left when it is committed: frame 1 must draw touch A, not the newest touch. The frames are
     * red, green and blue, which BT.601 gives as Y, U, V (82, 90, 240), (144, 54, 34) and
     * (41, 240, 110).
     */
    @Test
    public void recordsEachFrameWithItsOwnTouches() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = newRecorder(done);
        recorder.allocateFrame().start();
        assertTrue(recorder.running());

        Recorder.Frame[] frames = {recorder.allocateFrame(), recorder.allocateFrame(), recorder.allocateFrame()};
        int[][] touches = {{10, 10}, {32, 24}, {50, 40}};
        short[] colours = {(short) 0xf00f, (short) 0x0f0f, (short) 0x00ff};
        int[][] yuv = {{82, 90, 240}, {144, 54, 34}, {41, 240, 110}};
        for (int i = 0; i < 3; i++) {
            paint(frames[i], colours[i]);
            recorder.addFrameTouch(frames[i], 0, touches[i][0] * 10, touches[i][1] * 10);
        }
        for (Recorder.Frame frame : frames) {
            frame.commit();
        }
        recorder.allocateFrame().stop();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(finishedCode);
        assertEquals(path, finishedPath);
        assertNull(finishedMessage);
        assertFalse(new File(path + ".tmp").exists());

        byte[] video = Files.readAllBytes(new File(path).toPath());
        assertEquals(3 * FRAME_BYTES, video.length);
        for (int frame = 0; frame < 3; frame++) {
            for (int touch = 0; touch < 3; touch++) {
                int expected = frame == touch ? 235 : yuv[frame][0];
                assertEquals("frame " + frame + " touch " + touch, expected, luma(video, frame, touches[touch][0], touches[touch][1]));
            }
            assertEquals(yuv[frame][0], luma(video, frame, 0, 0));
            assertEquals(yuv[frame][1], video[frame * FRAME_BYTES + WIDTH * HEIGHT] & 0xff);
            assertEquals(yuv[frame][2], video[frame * FRAME_BYTES + WIDTH * HEIGHT + 1] & 0xff);
        }
    }

    /** A touch more than 500 ms older than its frame is not drawn. */
    @Test
    public void oldTouchIsNotDrawn() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = newRecorder(done);
        recorder.allocateFrame().start();
        Recorder.Frame frame = recorder.allocateFrame();
        recorder.addFrameTouch(frame, 0, 100, 100);
        Thread.sleep(600);
        frame.commit();
        recorder.allocateFrame().stop();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        byte[] video = Files.readAllBytes(new File(path).toPath());
        assertEquals(FRAME_BYTES, video.length);
        assertEquals(16, luma(video, 0, 10, 10));
    }

    /** An encoder that gives each frame out one frame late still gives the last one at stop. */
    @Test
    public void framesTheEncoderStillHoldsAtStopAreWritten() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = newRecorder(done);
        ByteBuffer held = ByteBuffer.allocate(FRAME_BYTES).flip();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> {
            out.put(held);
            held.clear().put(in).flip();
        }));
        recorder.allocateFrame().start();
        recorder.allocateFrame().commit();
        recorder.allocateFrame().stop();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(finishedCode);
        assertEquals(FRAME_BYTES, new File(path).length());
    }

    /** Once the encoder has ended, at most a second of frames waits; later ones go back to the pool. */
    @Test
    public void framesWaitingForAnEndedEncoderAreBounded() throws Exception {
        path = new File(Environment.getExternalStorageDirectory(), "missing/record.mp4").getPath();
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = newRecorder(done);
        recorder.allocateFrame().start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(finishedCode);

        Recorder.Frame frame = null;
        for (int i = 0; i <= 30; i++) {
            frame = recorder.allocateFrame();
            frame.commit();
        }
        assertSame(frame, recorder.allocateFrame());
    }

    @Test
    public void framesCommittedWhenNotRunningAreDropped() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Recorder recorder = newRecorder(done);
        recorder.allocateFrame().commit();
        recorder.allocateFrame().start();
        recorder.allocateFrame().stop();
        recorder.allocateFrame().commit();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(finishedCode);
        assertArrayEquals(new byte[0], Files.readAllBytes(new File(path).toPath()));
    }
}
