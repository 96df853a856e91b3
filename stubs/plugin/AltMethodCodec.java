// Stand-in for Flutter's StandardMethodCodec over StandardMessageCodec: a call is the
// method name then the arguments; a reply is 0 and the result, or 1 and code, message, details.
package plugin;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import io.flutter.plugin.common.StandardMessageCodec;

public final class AltMethodCodec implements CallCodec {
    public static final AltMethodCodec INSTANCE = new AltMethodCodec();
    private final StandardMessageCodec codec = new StandardMessageCodec();

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder());
        Object method = codec.readValue(message);
        Object args = codec.readValue(message);
        if (method instanceof String && !message.hasRemaining()) {
            return new MethodCall((String) method, args);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        codec.writeValue(stream, result);
        return wrap(stream);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        codec.writeValue(stream, code);
        codec.writeValue(stream, message);
        // Details are written as given here, while Flutter's StandardMethodCodec writes a
        // Throwable's stack trace in place of the Throwable itself.
        codec.writeValue(stream, details);
        return wrap(stream);
    }

    private static ByteBuffer wrap(ByteArrayOutputStream stream) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.toByteArray());
        return buffer;
    }
}
