/*
 * Decodes compressed video frames into a Flutter texture through MediaCodec, with codec work on
 * its own HandlerThread and events sent to the main thread. prepare sizes the texture buffer and
 * posts setup to the decoder thread, and queueInput enforces queue limits before posting each
 * frame. drainOutput renders ready output and reports size and first-frame events, while
 * reportError and close tear the codec down. Every event is a map from createEvent posted as a
 * kind 0 DispatchTask, which drops it once the decoder is closed or the texture id no longer
 * matches.
 */
package media.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import app.dispatch.TargetRunnable;

import app.callback.IndexedCallback;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.PostedTask;

public final class ScreenSyncDecoder {
    public final Surface surface;
    public final io.flutter.view.TextureRegistry.SurfaceTextureEntry texture;
    public final IndexedCallback eventSink;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HandlerThread decoderThread = new HandlerThread("screen-sync-decoder");
    public final Handler decoderHandler;

    /**
     * Both flags are set only through compareAndSet; once either is set, prepare and queueInput
     * refuse new work.
     */
    public final AtomicBoolean closed = new AtomicBoolean();
    public final AtomicBoolean errored = new AtomicBoolean();
    /**
     * These count the bytes and frames accepted by queueInput; an accept that would pass a limit
     * is rolled back at once.
     */
    public final AtomicInteger pendingBytes = new AtomicInteger();
    public final AtomicInteger pendingFrames = new AtomicInteger();

    /**
     * Volatile because these flags are written and read from different threads.
     */
    public volatile boolean prepared;
    public volatile boolean preparing;
    public MediaCodec codec;
    public int frameRate = 30;
    public long lastTimestamp;
    public boolean firstFrameSent;

    /**
     * Removed from the decoder handler on close so it cannot run once shutdown is queued.
     */
    public final TargetRunnable stopTimeout = new TargetRunnable(15, this);

    public ScreenSyncDecoder(io.flutter.view.TextureRegistry.SurfaceTextureEntry t, IndexedCallback callback) {
        this.texture = t;
        this.eventSink = callback;
        this.surface = new Surface(t.surfaceTexture());
        this.decoderThread.start();
        this.decoderHandler = new Handler(this.decoderThread.getLooper());
    }

    public final void close(ResultCallback resultCallback) {
        // Only the first close starts shutdown; later calls report null at once.
        if (!this.closed.compareAndSet(false, true)) {
            resultCallback.onResult(null);
            return;
        }
        this.prepared = false;
        this.decoderHandler.removeCallbacks(this.stopTimeout);
        this.decoderHandler.post(new DecoderShutdown(this, resultCallback, 0));
    }

    public final void drainOutput() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Handles at most 32 outputs per call and stops early if the decoder closes.
        for (int i = 0; i < 32 && !this.closed.get(); i++) {
            int dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 0L);
            if (dequeueOutputBuffer == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return; // stop draining output
            }
            Handler mainHandler = this.mainHandler;
            if (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat = codec.getOutputFormat();
                int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                if (outputFormat.containsKey("crop-right") && outputFormat.containsKey("crop-left")) {
                    // Crop bounds are inclusive: crop-left 0 and crop-right 1919 give a width of
                    // 1920.
                    width = (outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left")) + 1;
                }
                if (outputFormat.containsKey("crop-bottom") && outputFormat.containsKey("crop-top")) {
                    height = (outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top")) + 1;
                }
                HashMap<String, Object> sizeEvent = createEvent("size");
                sizeEvent.put("width", Integer.valueOf(width));
                sizeEvent.put("height", Integer.valueOf(height));
                mainHandler.post(new DispatchTask(this, 0, sizeEvent));
            } else if (dequeueOutputBuffer >= 0) {
                // Only non-empty buffers without flag bit 2 are drawn; the others are returned
                // unrendered.
                boolean render = bufferInfo.size > 0 && (bufferInfo.flags & 2) == 0;
                codec.releaseOutputBuffer(dequeueOutputBuffer, render);
                // firstFrameSent is never reset in this class, so firstFrame is reported once per
                // decoder.
                if (render && !this.firstFrameSent) {
                    this.firstFrameSent = true;
                    HashMap<String, Object> firstFrameEvent = createEvent("firstFrame");
                    mainHandler.post(new DispatchTask(this, 0, firstFrameEvent));
                }
            }
        }
    }

    public final HashMap createEvent(String eventType) {
        HashMap hashMap = new HashMap();
        hashMap.put("textureId", Long.valueOf(this.texture.id()));
        hashMap.put("type", eventType);
        return hashMap;
    }

    public final void reportError(String message) {
        // Only the first error while open is handled: it releases the codec and posts an error
        // event.
        if (this.closed.get() || !this.errored.compareAndSet(false, true)) {
            return;
        }
        this.prepared = false;
        releaseCodec();
        HashMap<String, Object> errorEvent = createEvent("error");
        errorEvent.put("message", message);
        this.mainHandler.post(new DispatchTask(this, 0, errorEvent));
    }

    public final void prepare(int width, int height, int frameRate, DecoderResultCallback decoderResultCallback) {
        if (this.closed.get() || this.errored.get()) {
            decoderResultCallback.onResult("Decoder is closed");
            return;
        }
        if (this.prepared || this.preparing) {
            decoderResultCallback.onResult("Decoder is already prepared");
            return;
        }
        this.preparing = true;
        try {
            // The buffer is sized on the caller thread before posting; if that throws, preparing
            // is cleared so prepare can be tried again.
            this.texture.surfaceTexture().setDefaultBufferSize(width, height);
        } catch (RuntimeException e) {
            this.preparing = false;
            decoderResultCallback.onResult(e.toString());
            return;
        }
        this.decoderHandler.post(new DecoderTask(this, width, height, frameRate, decoderResultCallback, 1));
    }

    public final void queueInput(byte[] data, DecoderResultCallback decoderResultCallback) {
        if (this.closed.get() || this.errored.get() || !this.prepared) {
            decoderResultCallback.onResult("Decoder is not ready");
            return;
        }
        // Empty input succeeds without touching the counters.
        if (data.length == 0) {
            decoderResultCallback.onResult(null);
            return;
        }

        // Counters are incremented first and rolled back on overflow, so concurrent callers check
        // one shared total; for example, with 120 frames pending the 121st is rejected, PostedTask
        // kind 1 is posted and the overflow error is returned. The byte limit is 8,388,608.
        int addedBytes = this.pendingBytes.addAndGet(data.length);
        int queuedFrames = this.pendingFrames.incrementAndGet();
        if (addedBytes > 8388608 || queuedFrames > 120) {
            this.pendingBytes.addAndGet(-data.length);
            this.pendingFrames.decrementAndGet();
            this.decoderHandler.post(new PostedTask(1, this));
            decoderResultCallback.onResult("Decoder input queue overflow");
        } else {
            this.decoderHandler.post(new app.dispatch.MultiTaskRunnable(this, data, decoderResultCallback, 24));
        }
    }

    public final void releaseCodec() {
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec == null) {
            return;
        }
        // Stop and release are guarded separately so a failing stop still allows release; clearing
        // codec makes repeat calls do nothing.
        try {
            mediaCodec.stop();
        } catch (RuntimeException ignored) {
        }
        try {
            this.codec.release();
        } catch (RuntimeException ignored) {
        }
        this.codec = null;
    }
}
