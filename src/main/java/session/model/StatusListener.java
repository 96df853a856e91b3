/*
 * Receives integer progress updates, an error with a code and reason, and a completion signal.
 */
package session.model;

public interface StatusListener {
    void onProgress(int progress);
    void onError(int code, String reason);
    void onComplete();
}
