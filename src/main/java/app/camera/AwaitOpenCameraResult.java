/*
 * Immutable value pairing a capture-session wrapper with an AndroidCameraState; equality, hashing
 * and the text form are all built from those two fields.
 */
package app.camera;

public final class AwaitOpenCameraResult {
    public final CameraCaptureSessionWrapper cameraDeviceWrapper;

    public final AndroidCameraState androidCameraState;

    public AwaitOpenCameraResult(
            CameraCaptureSessionWrapper cameraDeviceWrapper, AndroidCameraState androidCameraState) {
        this.cameraDeviceWrapper = cameraDeviceWrapper;
        this.androidCameraState = androidCameraState;
    }

    /**
     * Identity returns true at once; otherwise other must be an AwaitOpenCameraResult whose two
     * fields each pass mo.i_2.a against this one's, and the first mismatch returns false.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AwaitOpenCameraResult)) return false;
        AwaitOpenCameraResult awaitOpenCameraResult = (AwaitOpenCameraResult) other;
        if (!mo.i_2.a(cameraDeviceWrapper, awaitOpenCameraResult.cameraDeviceWrapper))
            return false;
        if (!mo.i_2.a(androidCameraState, awaitOpenCameraResult.androidCameraState))
            return false;
        return true;
    }

    public final int hashCode() {
        // A null field counts as 0, so the result is hash(wrapper) * 31 + hash(state) in wrapping
        // int arithmetic; hashes 2 and 5 give 67.
        int result = cameraDeviceWrapper == null ? 0 : cameraDeviceWrapper.hashCode();
        result = result * 31;
        result = result + (androidCameraState == null ? 0 : androidCameraState.hashCode());
        return result;
    }

    public final String toString() {
        return "AwaitOpenCameraResult(cameraDeviceWrapper=" + cameraDeviceWrapper + ", androidCameraState=" + androidCameraState + ")";
    }
}
