package peqchannel;

/** The answer of the Dart side to a user PEQ request: its result, or success false and the error. */
public interface PeqResultCallback {
    void onResult(boolean success, Object data);
}
