/*
 * Callback with no arguments, invoked to signal that an operation succeeded.
 */
package app.state;

public interface SuccessCallback {
    void onSuccess();


}
