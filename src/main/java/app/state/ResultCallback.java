package app.state;

/**
 * The result arrives untyped, so each receiver has to know what its task delivers.
 */
public interface ResultCallback {
    // Define the method that will be called when the task is done
    void onResult(Object obj);
}
