// Stand-in for Flutter's MethodChannel as the engine's system channels build it, with a method codec:
// the object-based channel mm.r_2 plus the name and codec that binary dispatch reads.
package plugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import mm.p_2;
import mm.r_2;

public class MethodChannelWrapper extends r_2 {
    public final String name;
    public final CallCodec codec;

    public MethodChannelWrapper(BinaryMessenger messenger, String name, CallCodec codec, Object taskQueue) {
        super(messenger, name);
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(p_2 handler) {
        b(handler);
    }

    public void invokeMethod(String method, Object arguments, MethodChannel.Result callback) {
        channel.invokeMethod(method, arguments, callback);
    }
}
