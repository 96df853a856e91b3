package peqchannel;

import io.flutter.plugin.common.MethodChannel;

/**
 * What answers the Dart side's PEQ calls on user_data_channel (registered through
 * MethodChannelUtils.setPeqCallback); it replies on result.
 */
public interface PeqCallback {
    void onPeqCall(String method, Object arguments, MethodChannel.Result result);
}
