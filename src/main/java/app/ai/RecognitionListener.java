/*
 * Events of a recognition job: bytes written so far, failure text, start and success.
 */
package app.ai;

public interface RecognitionListener {
    void onProgress(int bytesWritten);
    void onFail(String errorMsg);
    void onStart();
    void onSuccess();
}
