package app.log;

/**
 * Receives what AudioRecorder captures through its callback (the wake-word and ASR engines).
 */
public interface AudioDataListener {
    void onAudioStart();

    void onAudioData(byte[] data, int length);

    void onAudioStop();

    void onVolumeChanged(double db);
}
