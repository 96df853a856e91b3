// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler: handles one binary message on a channel.
package plugin;

import engine.ByteReply;

import java.nio.ByteBuffer;

public interface ByteMessageHandler {
    void onMessage(ByteBuffer message, ByteReply reply);
}
