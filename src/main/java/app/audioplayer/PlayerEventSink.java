package app.audioplayer;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The event stream of one player (or of all players): it is the stream handler of its channel,
 * and sendEvent hands an event to the Dart listener, if one is attached, as its arguments plus
 * "event" = the event name.
 */
public final class PlayerEventSink implements EventChannel.StreamHandler {
    public final EventChannel eventChannel;
    public EventChannel.EventSink eventSink;

    public PlayerEventSink(EventChannel eventChannel) {
        this.eventChannel = eventChannel;
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    public void sendEvent(String event, Map<String, ?> arguments) {
        EventChannel.EventSink sink = eventSink;
        if (sink != null) {
            HashMap<String, Object> map = new HashMap<>(arguments);
            map.put("event", event);
            sink.success(map);
        }
    }
}
