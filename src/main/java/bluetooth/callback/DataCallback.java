package bluetooth.callback;

import androidx.datastore.preferences.protobuf.i_2;

/**
 * Outcome of one step of a Bluetooth upgrade: the step's result, or the error that ended it.
 */
public interface DataCallback {
    void onResult(Object result);

    void onError(i_2 error);
}
