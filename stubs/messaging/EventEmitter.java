// Stand-in for the Flutter video_player plugin's event sink holder (Flutter plugins are not served
// here): events go to the Dart side while a sink is attached, and are dropped otherwise.
package messaging;

import io.flutter.plugin.common.EventChannel;

public final class EventEmitter {
    public EventChannel.EventSink delegate;

    public void send(Object event) {
        EventChannel.EventSink sink = delegate;
        if (sink != null) sink.success(event);
    }
}
