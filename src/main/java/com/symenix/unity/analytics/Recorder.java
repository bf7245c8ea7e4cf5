/*
 * Records the app's OpenGL ES screen into an AVC video in an MPEG-4 file, with touch markers drawn
 * onto each frame. On the GL thread, start builds an offscreen RGBA4 framebuffer at video size and
 * submits an Encoder to the shared executor. Each commit blits the current screen into that
 * framebuffer with a vertical flip, reads it back as RGBA 4444 into a pooled Frame and queues it.
 * The Encoder takes frames in order and has native code draw the touches that addFrameTouch
 * recorded up to each frame, then convert the pixels to YUV 420 semi-planar; it feeds the result
 * to a MediaCodec and muxes the output into path plus .tmp. stop queues a Frame with null data as
 * an end marker, after which the encoder flushes the codec, renames the file to path on success
 * and reports to the FinishListener.
 */
package com.symenix.unity.analytics;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES30;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.ixdavik.IntQueue;

/**
 * All GL calls use the GLES 3.0 bindings, so start, commit and stop must run on a thread whose
 * current context supports ES 3.0, while encoding runs on the executor.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Recorder {
    private static final String TAG = "Recorder";

    private static final int capacity = 1024;
    private final int screenWidth;
    private final int screenHeight;
    private final int videoWidth;
    private final int videoHeight;
    private final int frameRate;
    private final int keyFrameInterval;
    private final int bitrate;
    private final int extra;
    private final int density;
    private final FinishListener listener;

    static {
        // Loads the native pixel and touch routines declared below when the class is first
        // initialized.
        System.loadLibrary("recorder");
    }
    /**
     * Calling it forces class initialization, so the static block loads the library before any
     * other use.
     */
    public static void init() {}

    /**
     * The natives work on raw native addresses, and Encoder.run pairs each mallocBuffer with a
     * freeBuffer in its finally block.
     */
    private static native long mallocBuffer(int size);
    private static native void freeBuffer(long buffer);
    private static native void getByteArrayRegion(byte[] src, int start, int len, long dst);
    private static native void setByteArrayRegion(byte[] dst, int start, int len, long src);
    private static native void rgba4444ToYuv420sp(long rgba4444, int width, int height, long yuv420sp);
    /**
     * touches points to size bytes of records packed by drainTouches, four native-order ints each.
     */
    private static native void drawRgba4444Touches(long rgba4444, int width, int height, int timeMs, int radius, long touches, int size);

    /**
     * Runs the encoding threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Frame holds RGBA 4444 pixels; the encoder converts them to YUV 420 SP.
     */
    static class Frame {
        /**
         * Holds videoWidth*videoHeight*2 bytes; after encoding, its first three quarters hold the
         * YUV copy, because feedEncoder reuses the array. It is null only for the stop marker.
         */
        private final byte[] data;
        /**
         * Microseconds since start, set in commit and passed to the codec as the presentation
         * time.
         */
        private long timestamp;
        /**
         * An absolute touch count: records numbered below it that are not yet dropped belong to
         * this frame; -1 while the frame is pooled.
         */
        private int index; // The index of the touch records, not pixels.
        private final Recorder owner;

        private Frame(Recorder recorder, byte[] data) {
            this.owner = recorder;
            this.data = data;
        }

        private synchronized void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void commit() {
            owner.commit(this);
        }

        /**
         * Lets a caller start recording through a frame handle; the frame goes back to the pool
         * even if start throws.
         */
        public void start() {
            try {
                owner.start();
            } finally {
                owner.recycleFrame(this);
            }
        }
        public void stop() {
            try {
                owner.stop();
            } finally {
                owner.recycleFrame(this);
            }
        }

    }

    /**
     * Filled by commit and consumed in FIFO order by the Encoder; a Frame with null data ends the
     * encoder loop.
     */
    private final BlockingQueue<Frame> pendingFrames = new LinkedBlockingQueue<Frame>();
    /**
     * Reusable frames, refilled by recycleFrame and emptied by stop and by the encoder's release.
     */
    private final BlockingQueue<Frame> freeFrames = new LinkedBlockingQueue<Frame>();
    /**
     * Written only in start and stop; while it is false, commit returns without reading pixels.
     */
    private volatile boolean running = false;
    /**
     * Value of System.nanoTime at start; frame timestamps and touch times are measured from it.
     */
    private long startNanos;
    /**
     * GL names of the offscreen target, created in start and set back to null in stop.
     */
    private int[] framebuffer;
    private int [] renderbuffer;

    private final String path;
    private final String name;

    public Recorder(String name, String path, int screenWidth, int screenHeight, int videoWidth, int videoHeight, int frameRate, int keyFrameInterval, int bitrate, int extra, int density, FinishListener listener) {
        this.name = name;
        this.path = path;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.bitrate = bitrate;
        this.extra = extra;
        this.density = density;
        this.listener = listener;

        Log.d(TAG, "new Recorder:" + this
                + " screenSize:" + this.screenWidth + "x" + this.screenHeight
                + " size:" + this.videoWidth + "x" + this.videoHeight
                + " frameRate:" + this.frameRate
                + " keyFrameInterval:" + this.keyFrameInterval
                + " bitrate:" + this.bitrate
                + " filePath:" + this.path
        );
    }

    /**
     * Adds one touch record and moves the frame's index past it, so the frame draws every touch
     * recorded so far. For example, with a 1080x1920 screen and 540x960 video, x 600 becomes
     * 600*540/1080 = 300.
     */
    public void addFrameTouch(Frame frame, int event, int x, int y) {
        // Scale from screen to video coordinates.
        x = x * videoWidth / screenWidth;
        y = y * videoHeight / screenHeight;

        // The time milliseconds.
        int t = (int)((System.nanoTime() - startNanos) / 1000000);

        synchronized (touchBuffer) {
            // Drop the oldest touches when the buffer is full.
            while (touchBuffer.size() >= 4096) {
                touchBuffer.removeFirst();
                touchBuffer.removeFirst();
                touchBuffer.removeFirst();
                touchBuffer.removeFirst();
                frameOffset++;
            }

            // Stored as time, y, x, event; drainTouches writes them out in this order.
            touchBuffer.add(t);
            touchBuffer.add(y);
            touchBuffer.add(x);
            touchBuffer.add(event);
            // For example, offset 3 with 8 ints buffered gives index 3 + 2 = 5.
            frame.index = frameOffset + (touchBuffer.size() >> 2);
        }
    }

    // Touches recorded for the frames, four ints per touch.
    private final IntQueue touchBuffer = new IntQueue(4096);
    /**
     * Counts the records removed from the front of touchBuffer, either by overflow or by
     * drainTouches; added to the buffered record count, it gives the absolute touch count.
     */
    private int frameOffset = 0;

    /**
     * Writes this frame's records into touches as native-order ints and returns the bytes written.
     * frameOffset counts touches already dropped or consumed, so index - frameOffset records
     * belong to the frame. For example, with 40 ints buffered, offset 2 and index 7, the oldest 5
     * records (ints 0 to 19) are written.
     */
    private int drainTouches(Frame frame, byte[] touches) {
        synchronized (touchBuffer) {
            // Never draw if already draw all touches.
            if (frame.index <= frameOffset) {
                return 0;
            }

            // Reset the rendered events slots.
            SparseIntArray renderedEvents = new SparseIntArray();

            // End index of the buffer part, from the oldest record, which holds the touches to render.
            int endIndex = (frame.index - frameOffset) << 2;

            // Fill the vector with indexed touches.
            int r = 0;
            ByteBuffer buffer = ByteBuffer.wrap(touches).order(ByteOrder.nativeOrder());
            // run passes 2048 bytes, room for 128 records; because that is a multiple of 16, each
            // check leaves space for a full record, and records beyond it are still discarded
            // below.
            while (r < endIndex && buffer.position() < touches.length) {
                // Write out a point in buffer.
                int first = touchBuffer.get(r + 0);
                int second = touchBuffer.get(r + 1);
                int third = touchBuffer.get(r + 2);
                int fourth = touchBuffer.get(r + 3);
                r += 4;

                // Records starting with 10001 are written once per position.
                if (first == 10001) {
                    // Puts the low 16 bits of the second int above those of the third; for
                    // example, second 5 and third 9 give key 0x00050009.
                    int key = (third & 0xffff) | ((second & 0xffff) << 16);
                    if (renderedEvents.get(key, 0) > 0) {
                        continue;
                    }
                    renderedEvents.put(key, 1);
                }

                buffer.putInt(first);
                buffer.putInt(second);
                buffer.putInt(third);
                buffer.putInt(fourth);
            }

            // We're ready to clear the old frames.
            touchBuffer.discard(endIndex);
            frameOffset += endIndex >> 2;

            // A multiple of 16, because records are written four ints at a time.
            return buffer.position();
        }
    }

    /**
     * Pools the frame unless more than five are pooled already; extra frames are left to the
     * garbage collector.
     */
    private void recycleFrame(Frame frame) {
        if (this.freeFrames.size() > 5) {
            return;
        }

        // Marks the frame as owning no touches, so drainTouches returns 0 for it until
        // allocateFrame sets a real index.
        frame.index = -1;
        this.freeFrames.offer(frame);
    }

    /**
     * Hands out a pooled or new frame whose index marks the touches recorded so far; later
     * addFrameTouch calls extend it.
     */
    public Frame allocateFrame() {
        // Try to reuse the frame if possible.
        Frame entry = freeFrames.poll();
        if (entry == null) {
            // Two bytes per pixel, the exact size of an RGBA 4444 readback at video size.
            entry = new Frame(this, new byte[this.videoWidth * this.videoHeight * 2]);
            Log.d(TAG, "new Frame:" + entry);
        }

        // Set the frame index, start with 0.
        synchronized (touchBuffer) {
            entry.index = frameOffset + (touchBuffer.size() >> 2);
        }

        return entry;
    }

    /**
     * Snapshot of the caller's framebuffer bindings, taken before this class rebinds anything and
     * restored in a finally block, so the host renderer gets its own state back.
     */
    static class FramebufferState {
        private final int framebuffer;
        private final int drawBinding;
        private final int readBinding;

        private FramebufferState() {
            int[] values = new int[1];

            GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, values, 0);
            this.framebuffer = values[0];

            GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, values, 0);
            this.drawBinding = values[0];

            GLES30.glGetIntegerv(GLES30.GL_READ_FRAMEBUFFER_BINDING, values, 0);
            this.readBinding = values[0];
        }
        
        /**
         * Binding the combined target sets both draw and read, so it goes first and then either
         * one that differed is rebound.
         */
        private void restore() {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer);
            if (drawBinding != framebuffer) {
                GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, drawBinding);
            }
            if (readBinding != framebuffer) {
                GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, readBinding);
            }
        }
    };

    /**
     * Callers pass a Frame from allocateFrame after the screen is drawn; the method shares a lock
     * with start and stop, so the GL objects cannot be deleted midway.
     */
    public synchronized void commit(Object f) {
        if (!this.running) {
            return;
        }

        Frame frame = (Frame)f;

        // For example, 1.5 s after start gives 1500000.
        frame.setTimestamp((System.nanoTime() - startNanos) / 1000);

        FramebufferState state = new FramebufferState();

        try {
            clearGlErrors();

            // The default framebuffer holds the rendered screen.
            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
            Recorder.checkGlError();

            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, framebuffer[0]);
            Recorder.checkGlError();
            // Scales the screen to video size with linear filtering, and the swapped target y
            // bounds flip the image vertically.
            GLES30.glBlitFramebuffer(
                       0, 0, screenWidth, screenHeight,     // The source frame.
                       0, videoHeight, videoWidth, 0,     // The target frame.
                       GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);
            Recorder.checkGlError();

            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, framebuffer[0]);
            Recorder.checkGlError();

            // Reads exactly videoWidth*videoHeight*2 bytes, which fills frame.data.
            GLES30.glReadPixels(0, 0, videoWidth, videoHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_SHORT_4_4_4_4, ByteBuffer.wrap(frame.data));
            Recorder.checkGlError();

            // checkGlError only logs, so the frame is queued even if a GL call failed. At most a
            // second of frames waits for the encoder; while it is behind or has ended, the frame
            // goes back to the pool instead.
            if (pendingFrames.size() < frameRate) {
                pendingFrames.offer(frame);
            } else {
                recycleFrame(frame);
            }
        } finally {
            state.restore();
        }
    }

    public synchronized boolean running() {
        return running;
    }

    /**
     * Creates the offscreen target and launches one encoder; calls made while already running
     * return at once.
     */
    public synchronized void start() {
        Log.d(TAG, "start running:" + running + " thread:" + Thread.currentThread().getName());

        if (running) {
            return;
        }

        // GL failures below are only logged, so recording proceeds even when the framebuffer is
        // incomplete.
        running = true;
        FramebufferState state = new FramebufferState();

        // Create the framebuffer the screen is scaled into.
        try {
            framebuffer = new int[1];
            GLES30.glGenFramebuffers(1, framebuffer, 0);
            checkGlError();

            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer[0]);
            checkGlError();

            renderbuffer = new int[1];
            GLES30.glGenRenderbuffers(1, renderbuffer, 0);
            checkGlError();

            GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, renderbuffer[0]);
            checkGlError();

            // RGBA4 storage at video size, matching the 4444 format that commit reads back.
            GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_RGBA4, videoWidth, videoHeight);
            checkGlError();

            GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_RENDERBUFFER, renderbuffer[0]);
            checkGlError();

            int status = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER);
            checkGlError();
            if (status != GLES30.GL_FRAMEBUFFER_COMPLETE) {
                Log.w(TAG, "glCheckFramebufferStatus:" + Integer.toHexString(status));
            }

            startNanos = System.nanoTime();
        } finally {
            state.restore();
        }

        // Start encoding thread.
        executor.submit(new Encoder(this.listener));
    }

    /**
     * Frames queued before the marker are still encoded, since the queue is FIFO. The GL objects
     * are deleted here, so this method also needs the GL thread.
     */
    public synchronized void stop() {
        Log.d(TAG, "stop running:" + running + " thread:" + Thread.currentThread().getName() + " timestamp:" + (System.nanoTime() - startNanos));

        if (!running) {
            return;
        }

        running = false;

        // Send a frame without data to notify the thread to exit.
        pendingFrames.offer(new Frame(this, null));

        GLES30.glDeleteFramebuffers(1, framebuffer, 0);
        Recorder.checkGlError();

        GLES30.glDeleteRenderbuffers(1, renderbuffer, 0);
        Recorder.checkGlError();

        framebuffer = null;
        renderbuffer = null;

        // Clear all cached frames.
        freeFrames.clear();

        System.gc();
    }

    /**
     * Logs any pending GL error with a stack trace from a new Exception and carries on, because
     * nothing is thrown.
     */
    private static void checkGlError() {
        int glError = GLES30.glGetError();
        if (glError == GLES30.GL_NO_ERROR) {
            return;
        }

        Log.w(TAG, "glError:0x" + Integer.toHexString(glError), new Exception());
    }

    /**
     * Empties the GL error queue, so the checks that follow report only errors from commit's own
     * calls.
     */
    private static void clearGlErrors() {
        while (GLES30.glGetError() != GLES30.GL_NO_ERROR)
                ;
    }

    /**
     * Called on the encoder thread once per recording. code is true only when encoding finished
     * and the temporary file was renamed to path. message holds the exception message on failure
     * and is null otherwise.
     */
    interface FinishListener {
        void onFinished(boolean code, String path, String message);
    }

    /**
     * One is created per start call; it owns that recording's codec and muxer and shares the frame
     * queues and touch buffer with the Recorder.
     */
    class Encoder implements Runnable {
        private final FinishListener listener;
        private MediaCodec codec = null;
        private MediaMuxer muxer = null;
        private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        /**
         * Stays -1 until the codec reports its output format; samples are written to this track.
         */
        private int trackIndex = -1;

        private Encoder(FinishListener listener) {
            this.listener = listener;
        }

        /**
         * The muxer is created but not started; drainEncoder starts it once the codec reports its
         * output format.
         */
        private void prepare() throws IOException {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                     MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            muxer = new MediaMuxer(Recorder.this.path + ".tmp", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            Log.d(TAG, "initialize"
                + " screenSize:" + screenWidth + "x" + screenHeight
                + " size:" + videoWidth + "x" + videoHeight
                + " frameRate:" + frameRate
                + " keyFrameInterval:" + keyFrameInterval
                + " bitrate:" + bitrate
                + " filePath:" + path
            );
        }

        /**
         * Tries once to hand a frame to the codec and returns false if no input buffer frees up
         * within timeoutUs. Touches are drained only after a buffer is obtained, so a retry loses
         * none.
         */
        private boolean feedEncoder(MediaCodec codec, Frame frame, byte[] touches, long timeoutUs, long rgba4444Address, long yuv420spAddress, long touchesAddress) {
            boolean queued = false;

            ByteBuffer[] inputBuffers = codec.getInputBuffers();

            int inputBufferIndex = codec.dequeueInputBuffer(timeoutUs);

            if (inputBufferIndex >= 0) {
                queued = true;

                byte[] input = frame.data;
                long pts = frame.timestamp;

                // Collect the touches recorded up to this frame.
                int touchesSize = drainTouches(frame, touches);

                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();

                // Calc the yuv size.
                int inputSize = videoWidth * videoHeight * 3 / 2;

                // Copy the RGBA 4444 pixels to native memory.
                Recorder.getByteArrayRegion(input, 0, input.length, rgba4444Address);

                // Draw touches then convert it to YUV.
                if (touchesSize > 0) {
                    Recorder.getByteArrayRegion(touches, 0, touchesSize, touchesAddress);
                    Recorder.drawRgba4444Touches(rgba4444Address, videoWidth, videoHeight, (int)(frame.timestamp / 1000), 500, touchesAddress, touchesSize);
                }

                Recorder.rgba4444ToYuv420sp(rgba4444Address, videoWidth, videoHeight, yuv420spAddress);

                // Reuses frame.data for the YUV bytes, overwriting pixels already copied to native
                // memory.
                Recorder.setByteArrayRegion(input, 0, inputSize, yuv420spAddress);
                inputBuffer.put(input, 0, inputSize);

                // The presentation time is the commit timestamp in microseconds.
                codec.queueInputBuffer(inputBufferIndex, 0, inputSize, pts, 0);
            } else {
                queued = false;
            }

            return queued;
        }

        /**
         * Writes each ready output packet to the muxer. It returns after a format change, when
         * nothing is ready within timeoutUs, or on any other status code.
         */
        private void drainEncoder(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo bufferInfo, long timeoutUs) {
            // Encoder generate output packets.
            while (true) {
                // Fetched on each pass, because the codec's output buffer array can change between
                // dequeues.
                ByteBuffer[] outputBuffers = codec.getOutputBuffers();

                // request output data.
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);

                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // add the video track, only once after encoder started.
                    trackIndex = muxer.addTrack(codec.getOutputFormat());

                    // track added, start muxer.
                    muxer.start();

                    Log.v(TAG, "processOutput"
                                + " outputBufferIndex:" + outputBufferIndex
                                + " trackIndex:" + trackIndex
                                + " break, output format changed"
                    );

                    break;
                }

                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Not processed, may be still encoding.
                    break;
                }

                // Other status codes just end this drain, and the caller drains again on its next
                // call.
                if (outputBufferIndex < 0) {
                    Log.w(TAG, "processOutput"
                                + " outputBufferIndex:" + outputBufferIndex
                                + " break"
                    );

                    break;
                }

                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

                // point to the available data.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                // write encoded data to muxer.
                muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);

                // release the cached output buffer.
                codec.releaseOutputBuffer(outputBufferIndex, false);
            }

        }

        /**
         * Runs once, from run's finally block; the file is published only when encoding finished.
         */
        private void release(boolean wellDone, String message) {
            Log.d(TAG, "release"
                    + " finish:" + wellDone
                    + " " + codec
                    + " " + muxer
            );

            if (codec != null) {
                codec.stop();
                codec.release();
            }

            if (muxer != null) {
                muxer.release();
            }

            // Release all frames.
            Recorder.this.freeFrames.clear();

            // move the tmp file to the target path.
            boolean ok = false;
            // The rename result decides success, so a failed rename reports false even after a
            // clean encode.
            if (wellDone && (new File(Recorder.this.path + ".tmp")).renameTo(new File(Recorder.this.path))) {
                ok = true;
            }

            if (this.listener == null) {
                return;
            }

            if (ok) {
                this.listener.onFinished(true, Recorder.this.path, message);
            } else {
                this.listener.onFinished(false, Recorder.this.path, message);
            }
        }

        @Override
        public void run() {
            // Room for 128 touch records per frame, each four 4-byte ints.
            byte[] touches = new byte[2048];

            // Native scratch space: RGBA 4444 at 2 bytes per pixel, YUV at 1.5 bytes per pixel,
            // and the touch records.
            long rgba4444Address = Recorder.mallocBuffer(videoWidth * videoHeight * 2);
            long yuv420spAddress = Recorder.mallocBuffer(videoWidth * videoHeight * 3 / 2);
            long touchesAddress = Recorder.mallocBuffer(touches.length);

            // A 10 ms wait, used for every input and output dequeue.
            long timeoutUs = 10000L;

            boolean finished = false;
            String message = null;
            try {
                prepare();

                // Encode frames until the stop marker arrives.
                while (true) {
                    // Wait for the next committed frame.
                    Frame frame = pendingFrames.take();
                    // The null-data Frame from stop marks the end; frames queued before it have
                    // already been encoded.
                    if (frame == null || frame.data == null) {
                        break;
                    }

                    // Retry until the encoder accepts the frame.
                    while (true) {
                        boolean queued = false;
                        // Output is drained after every attempt, even when feeding throws, so the
                        // codec can free input buffers for the retry.
                        try {
                            queued = feedEncoder(codec, frame, touches, timeoutUs, rgba4444Address, yuv420spAddress, touchesAddress);
                            // Only a queued frame is recycled, because its bytes are already
                            // copied into the codec buffer.
                            if (queued) {
                                // Push back to queue.
                                Recorder.this.recycleFrame(frame);
                            }
                        } finally {
                            // Encoder generate output packets.
                            drainEncoder(codec, muxer, bufferInfo, timeoutUs);
                        }
                        if (queued) {
                            break;
                        }
                    }
                }

                // Queue the end of stream, then drain until the encoder gives it back, so the
                // frames it still holds are written too.
                int eosIndex;
                while ((eosIndex = codec.dequeueInputBuffer(timeoutUs)) < 0) {
                    drainEncoder(codec, muxer, bufferInfo, timeoutUs);
                }
                codec.queueInputBuffer(eosIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                // Relies on drainEncoder filling this same bufferInfo for each output it dequeues.
                while ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                    drainEncoder(codec, muxer, bufferInfo, timeoutUs);
                }

                // Reached only when every frame and the end of stream went through; any exception
                // leaves it false and keeps its message.
                finished = true;
            } catch (Exception e) {
                Log.w(TAG, "run ", e);

                message = e.getMessage();
            } finally {
                // Freed before release, whether encoding finished or failed.
                Recorder.freeBuffer(rgba4444Address);
                Recorder.freeBuffer(yuv420spAddress);
                Recorder.freeBuffer(touchesAddress);

                release(finished, message);
            }
        }
    }
}
