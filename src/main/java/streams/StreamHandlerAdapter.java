package streams;

import io.flutter.plugin.common.EventChannel;

import media.decoder.VideoDecoderPlugin;

import mm.h_2;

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
        ((VideoDecoderPlugin) target).streamHandler = new h_2() {
            @Override
            public void a(Object event) {
                events.success(event);
            }

            @Override
            public void b(String code, String message, Object details) {
                events.error(code, message, details);
            }

            @Override
            public void c() {
                events.endOfStream();
            }
        };
    }

    @Override
    public void onCancel(Object arguments) {
        ((VideoDecoderPlugin) target).streamHandler = null;
    }
}
