package streams;

import io.flutter.plugin.common.EventChannel;

import media.decoder.VideoDecoderPlugin;

/**
 * Kind 6: the decoder events stream; while the Dart side listens, the plugin holds its sink.
 */
public final class StreamHandlerAdapter implements EventChannel.StreamHandler {
    public final int kind;
    public final Object target;

    public StreamHandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        ((VideoDecoderPlugin) target).streamHandler = events;
    }

    @Override
    public void onCancel(Object arguments) {
        ((VideoDecoderPlugin) target).streamHandler = null;
    }
}
