// Stand-in for Flutter's BasicMessageChannel (Pigeon's channels) under the app's name
// channel.ChannelSetup: one named channel on the BinaryMessenger stand-in. A message travels as a
// call whose method is the channel name and whose arguments are the message; the codec is kept
// but not needed, as the stand-in messenger carries objects.
package channel;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import mm.b_2;
import mm.c_2;

public final class ChannelSetup {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;

    public ChannelSetup(BinaryMessenger messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Host side: handler answers the Dart side's messages on this channel (null removes it). */
    public void setMessageHandler(b_2 handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (call, result) -> handler.e(call.arguments, result::success));
    }

    /** Sends message to the Dart side; reply gets its answer, or null when the channel fails. */
    public void send(Object message, c_2 reply) {
        messenger.send(name, new MethodCall(name, message), reply == null ? null : new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.g(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.g(null);
            }

            @Override
            public void notImplemented() {
                reply.g(null);
            }
        });
    }
}
