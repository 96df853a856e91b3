// Stand-in for Flutter's BasicMessageChannel (Flutter is not served): a named channel on the messenger
// stand-in. Each message goes through the codec (encoded and decoded again) and is carried as a call
// named after the channel; setMessageHandler receives the other side's messages.
package channel;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ChannelSetup {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMessageCodec codec;

    public ChannelSetup(BinaryMessenger messenger, String name, StandardMessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    private Object pass(Object message) {
        if (codec == null) return message;
        ByteBuffer buffer = codec.encodeMessage(message);
        buffer.rewind();
        return codec.decodeMessage(buffer);
    }

    public void send(Object message, BasicMessageChannel.Reply reply) {
        messenger.send(name, new MethodCall(name, pass(message)), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (reply != null) reply.reply(pass(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (reply != null) reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                if (reply != null) reply.reply(null);
            }
        });
    }

    public void setMessageHandler(BasicMessageChannel.MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (call, result) -> handler.onMessage(pass(call.arguments), answer -> result.success(pass(answer))));
    }
}
