package app.state;

import app.log.Logger2;

import androidx.recyclerview.widget.f0_2;

import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.iflytek.sparkchain.core.tts.TTSCallbacks;

import app.dispatch.MultiTaskRunnable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TTS callbacks for one utterance (kind 0). The camera, barcode, RTSP and cache kinds that this
 * class also merged are library internals no job reaches; they stay out (see README).
 */
public final class TaskDispatcher implements TTSCallbacks {

    public final int kind;

    public final Object second;
    public Object first;
    public Object third;

    public int count;

    /**
     * kind 0, TTS callbacks for one utterance. count is the largest audio chunk in bytes, and
     * first is the key removed from the manager on error.
     */
    public TaskDispatcher(TtsManager cache, int timeout, OnlineTTS session, String authToken) {
        this.kind = 0;
        this.third = cache;
        this.count = timeout;
        this.second = session;
        this.first = authToken;
    }

    /**
     * A failed utterance is dropped and the queue moves on: the session stops, its entry is
     * removed, and playNext runs with speaking already set to false.
     */
    @Override
    public void onError(TTS.TTSError error, Object o) {
        ((OnlineTTS) second).stop();
        ((TtsManager) third).notifyPlayEnd((String) first);
        Logger2.error("TTSManager", "TTS.TTSError error " + error.getCode());
        ((TtsManager) third).audioPlayer.e();
        ((TtsManager) third).busy = false;
        ((TtsManager) third).playNext();
    }

    /**
     * With count 1000 and 2500 bytes of audio, chunks start at 0, 1000 and 2000, and the last one
     * is 500 bytes long.
     */
    @Override
    public void onResult(TTS.TTSResult result, Object o) {
        TtsManager manager = (TtsManager) third;
        f0_2 audioSink = manager.audioPlayer;
        String text = (String) o;
        byte[] data = result.getData();
        int length = data.length;
        // the audio is written in chunks of at most count bytes
        int chunkSize = Math.min(count, length);
        int chunk = 0;
        int chunkCount;
        // Empty data or a count of 0 gives zero chunks, so nothing is written.
        if (chunkSize != 0) {
            if (length % chunkSize == 0) {
                chunkCount = length / chunkSize;
            } else {
                chunkCount = length / chunkSize + 1;
            }
        } else {
            chunkCount = 0;
        }
        int lastChunk = chunkCount - 1;
        int lastChunkSize = length - chunkSize * lastChunk;
        for (; chunk < chunkCount; chunk++) {
            if (chunk == lastChunk) {
                audioSink.g(chunk * chunkSize, lastChunkSize, data);
            } else {
                audioSink.g(chunk * chunkSize, chunkSize, data);
            }
        }
        // Status 2 schedules a follow-up task for the same session and text one second later.
        if (result.getStatus() == 2) {
            ScheduledExecutorService scheduler = manager.scheduler;
            OnlineTTS tts = (OnlineTTS) second;
            scheduler.schedule(new MultiTaskRunnable(this, tts, text, 8), 1L, TimeUnit.SECONDS);
        }
    }

}
