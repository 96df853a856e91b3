// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel (Flutter is not served): its
// MessageHandler (onMessage; the answer goes back through the Reply) and Reply (reply). The channel
// itself stands as channel.ChannelSetup.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }
}
