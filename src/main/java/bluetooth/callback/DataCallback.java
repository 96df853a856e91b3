package bluetooth.callback;

import bluetooth.events.OtaError;

/**
 * Outcome of one step of a Bluetooth upgrade: the step's result, or the error that ended it.
 */
public interface DataCallback {
    void onResult(Object result);

    void onError(OtaError error);
}
