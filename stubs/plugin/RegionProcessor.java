// Stand-in (compile only) for a library internal that PlatformChannelHandler names RegionProcessor;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class RegionProcessor {
    public long getMaxAmplitude() { return 0; }
    public void onMessage(java.nio.ByteBuffer byteBuffer, engine.ByteReply binaryReply) {}
    public void onMethodCall(io.flutter.plugin.common.MethodCall methodCall, plugin.MethodResult methodResult) {}
    public void onProcess(double x, double y, double width, double height, Object payload) {}
    public void onReply(Object obj) {}
    public void stop() {}
}
