package otalistener;

/** Events of an OtaTask; every method is optional. */
public interface OtaCallback {
    default void onProgress(float progress) {
    }

    default void onResult(boolean success, String message) {
    }
}
