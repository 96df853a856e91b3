/*
 * Speech recognizer front end that runs AsrTask steps one at a time on a single-thread executor.
 * start queues kind 0 at most once while the volatile running flag is set, and stop queues kind 1,
 * so the two run in call order.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;

import app.log.AudioRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsrEngine implements Recognizer {
    public AsrResultListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AudioRecorder buffer = new AudioRecorder();
    public ASR asr;

    public volatile boolean running;

    public AsrEngine() {
    }

    public final void startOnce() {
        if (this.running) {
            return;
        }
        this.running = true;
        this.executor.execute(new AsrTask(this, 0));
    }

    @Override
    public final void setListener(AsrResultListener asrCallback) {
        this.listener = asrCallback;
    }

    @Override
    public final void start() {
        startOnce();
    }

    @Override
    public final void stop() {
        this.executor.execute(new AsrTask(this, 1));
    }

    @Override
    public final void release() {
        // shutdown still lets queued tasks finish, but any later start or stop submission is
        // rejected.
        this.executor.shutdown();
    }
}
