/*
 * Callback for an operation that either succeeds or fails, the failure carrying a string.
 */
package app.state;

public interface FetchCallback {
    void onSuccess();

    void onFail(String str);
}
