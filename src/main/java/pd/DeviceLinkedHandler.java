package pd;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Calls from the Flutter side on device_linked_channel. Which calls the Dart side makes here is not
 * in this code, so each is answered as not implemented.
 */
public final class DeviceLinkedHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
