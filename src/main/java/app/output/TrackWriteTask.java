package app.output;

import android.media.AudioTrack;

import app.state.AudioSourceManager;

/**
 * Keeps the SCO call output alive: writes silence to track while it is the manager's duplex
 * track and duplex playing is on.
 */
public final class TrackWriteTask implements Runnable {
    public final AudioSourceManager manager;
    public final AudioTrack track;
    public final int bufferSize;
    public final int kind;

    public TrackWriteTask(AudioSourceManager manager, AudioTrack track, int bufferSize, int kind) {
        this.manager = manager;
        this.track = track;
        this.bufferSize = bufferSize;
        this.kind = kind;
    }

    @Override
    public void run() {
        byte[] silence = new byte[bufferSize];
        while (manager.duplexPlaying && manager.audioTrack == track) {
            if (track.write(silence, 0, silence.length) < 0) {
                return;
            }
        }
    }
}
