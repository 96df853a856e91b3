package callback;

import java.util.ArrayList;

/**
 * A callback that receives either a result or a cancellation.
 */
public interface ResultCallback {
    /**
     * Called when the operation is cancelled.
     */
    void onCancel();

    /**
     * Called when a result is available.
     *
     * @param results An {@link ArrayList} containing the result data.
     */
    void onResult(ArrayList results);
}
