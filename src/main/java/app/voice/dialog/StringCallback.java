/*
 * Receives a single string result through onResult.
 */
package app.voice.dialog;

public interface StringCallback {
    void onResult(String result);
}
