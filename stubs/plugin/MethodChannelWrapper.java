// Stand-in for Flutter's MethodChannel as the engine's system channels build it, with a method codec:
// the object-based MethodChannel plus the name and codec that binary dispatch reads.
package plugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class MethodChannelWrapper extends MethodChannel {
    public final String name;
    public final CallCodec codec;

    public MethodChannelWrapper(BinaryMessenger messenger, String name, CallCodec codec, Object taskQueue) {
        super(messenger, name);
        this.name = name;
        this.codec = codec;
    }
}
