// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (no Flutter engine here): carries
// method calls between the host (Java) side and the Dart side by channel name, as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Host side: the handler for calls that the Dart side makes on channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Host side: sends a call to the Dart side's handler on channel; its answer comes to callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
