// Stand-in for Flutter's EventChannel under its shrunk name mm.j: a(handler) = setStreamHandler.
package mm;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class j {
    public final EventChannel channel;

    public j(BinaryMessenger messenger, String name) {
        this.channel = new EventChannel(messenger, name);
    }

    public void a(EventChannel.StreamHandler handler) {
        channel.setStreamHandler(handler);
    }
}
