/*
 * Runs ASR start and stop work as AsrTask2 jobs on one single-thread executor, so they execute in
 * the order they were queued. The Speex wideband encoder, the recorder state and the ASR handle
 * are shared with those tasks.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;

import app.log.AudioRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsrRecognizer implements Recognizer {

    public volatile boolean started;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final AudioRecorder state = new AudioRecorder();

    public final AudioEncoder encoder = new AudioEncoder(AudioFormat.SPEEX_WB, 16000, 7);

    public AsrResultListener model;
    public ASR asr;


    @Override
    public final void setListener(AsrResultListener model) {
        this.model = model;
    }

    @Override
    public final void start() {
        // The started flag guards start, so repeated calls queue only one start task while it
        // stays true.
        if (!started) {
            started = true;
            this.executor.execute(new AsrTask2(this, 1));
        }

    }

    @Override
    public final void stop() {
        this.executor.execute(new AsrTask2(this, 0));
    }

    @Override
    public final void release() {
        this.executor.shutdown();
        this.encoder.finish();

    }
}
