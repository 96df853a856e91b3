// Stand-in for Flutter's MethodCodec: method calls and their reply envelopes as bytes.
package plugin;

import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;

public interface CallCodec {
    MethodCall decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);
}
