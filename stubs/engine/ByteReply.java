// Stand-in for Flutter's BinaryMessenger.BinaryReply: the encoded answer to one binary message.
package engine;

import java.nio.ByteBuffer;

public interface ByteReply {
    void reply(ByteBuffer reply);
}
