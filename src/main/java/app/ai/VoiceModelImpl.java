package app.ai;

import handler.MultiTypeHandler;
import usb.upgrade.CardCleanupTask;
import app.viewmodel.RecordingSaver;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Queries return fixed values: not recording, not busy, duration 0. Work runs on one single-thread
 * executor.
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
    }


    @Override
    public final void reset() {
    }

    @Override
    public final long getDuration() {
        return 0L;
    }

    @Override
    public final boolean isRecording() {
        return false;
    }

    @Override
    public final boolean isBusy() {
        return false;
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
        // The timer is nulled after shutdown, so a second release skips it.
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
            this.timer = null;
        }

        ExecutorService executor = this.executor;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }

        // The recorder is stopped before it is released.
        this.recorder.stopAsync();
        this.recorder.release();
    }

    @Override
    public final void flush() {
        ExecutorService executor = this.executor;
        if (executor != null && !executor.isShutdown()) {
            // Skipped once the executor is shut down, so flush after release does nothing.
            executor.execute(new CardCleanupTask(6));
        }

    }

    @Override
    public final void setCallback(MultiTypeHandler multiTypeHandler) {
    }

    @Override
    public final void fetchCardRecording(RecordingSaver recordingSaver) {
        // Must be called before release. After shutdown, execute rejects the task.
        this.executor.execute(new CardRecordCheckTask(this, recordingSaver, 1));
    }
}
