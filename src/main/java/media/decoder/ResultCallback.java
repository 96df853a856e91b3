/*
 * Single-method callback; DecoderShutdown passes null when shutdown completes.
 */
package media.decoder;

public interface ResultCallback {
    void onResult(String message);
}
