// Stand-in for a Flutter plugin's event stream handler (Flutter plugin code, not served): holds the sink
// while Dart listens.
package events;

import io.flutter.plugin.common.EventChannel;

public final class EventRelay implements EventChannel.StreamHandler {
    public EventChannel.EventSink sink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        sink = null;
    }
}
