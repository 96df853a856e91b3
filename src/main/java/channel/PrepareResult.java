package channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's answer to "scrcpy/prepare": only a notice, so its result is not used.
 */
public final class PrepareResult implements MethodChannel.Result {
    @Override
    public void success(Object result) {
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }
}
