package peqchannel;

import io.flutter.plugin.common.MethodChannel;

/**
 * Hands the Dart side's reply to a user PEQ or device-link request (getLocalPeqList, saveNewPeq,
 * coverLocalPeq, connectDeviceLinked, tryConnectDeviceLinked) to the caller's PeqResultCallback.
 */
public class PeqResultAdapter implements MethodChannel.Result {
    public final PeqResultCallback callback;

    public PeqResultAdapter(PeqResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        if (callback != null) callback.onResult(true, result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (callback != null) callback.onResult(false, errorMessage);
    }

    @Override
    public void notImplemented() {
        if (callback != null) callback.onResult(false, null);
    }
}
