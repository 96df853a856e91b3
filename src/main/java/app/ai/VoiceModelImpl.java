/*
 * Adapts RecordModelImpl to VoiceModel. Lifecycle and state calls go straight to the recorder,
 * while setCallback routes the recorder's time, status, final text and raw PCM to one
 * MultiTypeHandler. Recognized text accumulates in buffer and pending. The executor runs the cache
 * cleanup and file-check tasks off the caller's thread.
 */
package app.ai;

import handler.MultiTypeHandler;
import usb.upgrade.CardCleanupTask;
import app.viewmodel.RecordStatus;
import app.viewmodel.RecordingSaver;
import app.util.AppContext;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The card recorder ("CardRecordModelImpl"): records through RecordModelImpl into
 * cache/temp_card_record_audio.pcm; busy, recording, paused and duration are the recorder's. Work
 * runs on one single-thread executor.
 */
public final class VoiceModelImpl implements VoiceModel {
    public final ExecutorService executor;
    public final StringBuilder buffer;
    public final ArrayList pending;
    public final RecordModelImpl recorder;
    public ScheduledExecutorService timer;

    public VoiceModelImpl() {
        this.executor = Executors.newSingleThreadExecutor();
        this.buffer = new StringBuilder();
        this.pending = new ArrayList<>();
        this.recorder = new RecordModelImpl();
        // The path is set at construction, before any start, so the recorder writes to the same
        // cache file that CardRecordCheckTask later looks for.
        this.recorder.setPcmPath(new File(AppContext.context.getCacheDir(), "temp_card_record_audio.pcm").getPath());
    }


    @Override
    public final void reset() {
    }

    @Override
    public final long getDuration() {
        return this.recorder.getDuration();
    }

    @Override
    public final boolean isRecording() {
        return this.recorder.isRecording();
    }

    @Override
    public final boolean isBusy() {
        return this.recorder.isRunning();
    }

    @Override
    public final void start(String lang) {
        this.recorder.start(lang);
    }

    @Override
    public final void pause() {
        this.recorder.pause();
    }

    @Override
    public final boolean isPaused() {
        return this.recorder.isPaused();
    }

    @Override
    public final void resume() {
        this.recorder.resume();
    }

    @Override
    public final void release() {
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
            this.timer = null;
        }

        ExecutorService executor = this.executor;
        // Once the executor is shut down, tasks already queued still run but new ones are not
        // accepted.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }

        this.recorder.stopAsync();
        this.recorder.release();
    }

    @Override
    public final void flush() {
        ExecutorService executor = this.executor;
        if (executor != null && !executor.isShutdown()) {
            // Cleanup is queued only while the executor is live; after release, flush does
            // nothing.
            executor.execute(new CardCleanupTask(6));
        }

    }

    @Override
    public final void setCallback(MultiTypeHandler multiTypeHandler) {
        // The recorder's time (Long ms) and PCM chunks (as 16-bit samples) go to the callback; a
        // failed start ends the recording.
        this.recorder.setDurationListener(multiTypeHandler::onResult);
        // Whatever value the state listener receives, the handler is sent RecordStatus.END.
        this.recorder.setStateListener(error -> multiTypeHandler.onResult(RecordStatus.END));
        // Each sentence the recorder hears in full is the card's text and one of its parts.
        this.recorder.setResultListener(data -> {
            com.selviro.ai.data.RTASRData heard = (com.selviro.ai.data.RTASRData) data;
            // Only results with data state 2 and non-empty text are kept; each one adds its text
            // to buffer and a part stamped with the recorder's current duration.
            if (heard.getDataState() == 2 && heard.getData() != null && !heard.getData().isEmpty()) {
                this.buffer.append(heard.getData());
                this.pending.add(new com.selviro.ai.data.RecordPartListItem(heard.getSid(), heard.getData(), this.recorder.getDuration()));
            }
        });
        this.recorder.pcmListener = data -> {
            // Two bytes form one little-endian sample, so 6 bytes give 3 shorts; an odd trailing
            // byte is dropped, so 5 bytes give 2.
            short[] pcm = new short[((byte[]) data).length / 2];
            ByteBuffer.wrap((byte[]) data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            multiTypeHandler.onResult(pcm);
        };
    }

    @Override
    public final void fetchCardRecording(RecordingSaver recordingSaver) {
        // Cycle 1 is passed; CardRecordCheckTask treats it like any other value and reports the
        // cache path or null.
        this.executor.execute(new CardRecordCheckTask(this, recordingSaver, 1));
    }
}
