package peqchannel;

import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Calls from the Dart side on sc_device_linked_channel: picking a folder, copying one of its
 * files to the cache and deleting a cached copy.
 */
public class DeviceMethodCallHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "pickFolder":
                MethodChannelUtils.handlePickFolder(result);
                break;
            case "copyToCache":
                MethodChannelUtils.copyToCache(call, result);
                break;
            case "deleteCache":
                MethodChannelUtils.deleteCache(call, result);
                break;
            default:
                result.notImplemented();
        }
    }
}
