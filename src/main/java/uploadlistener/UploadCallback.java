package uploadlistener;

/** Result of an OtaManager upload; both methods are optional. */
public interface UploadCallback {
    default void onUploadFinished(boolean success) {
    }
}
