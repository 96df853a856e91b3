package app.log;

/**
 * Receives what AudioRecorder captures through its listener: 16 kHz mono 16-bit PCM, little-endian.
 */
public interface AsrListener {
    void onStart();

    void onAudioData(byte[] data, int length);

    void onVolume(double db);

    void onStop();
}
