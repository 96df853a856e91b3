// Stand-in (compile only) for a library internal that PlatformChannelHandler names MethodCallHandler;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public interface MethodCallHandler {
    default long getMaxAmplitude() { return 0; }
    default void onMessage(java.nio.ByteBuffer byteBuffer, engine.ByteReply binaryReply) {}
    default void onMethodCall(io.flutter.plugin.common.MethodCall methodCall, plugin.MethodResult methodResult) {}
    default void onProcess(double x, double y, double width, double height, Object payload) {}
    default void onReply(Object obj) {}
    default void stop() {}
}
