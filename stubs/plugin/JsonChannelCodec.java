// Stand-in for Flutter's JSONMethodCodec: a call is {"method", "args"} in UTF-8 JSON; a success reply
// is [result], an error reply [code, message, details].
package plugin;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class JsonChannelCodec implements CallCodec {
    public static final JsonChannelCodec INSTANCE = new JsonChannelCodec();

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        // A null message throws NullPointerException here, while Flutter's JSONMethodCodec throws
        // IllegalArgumentException for it.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            Object args = json.opt("args");
            return new MethodCall(json.getString("method"), args == JSONObject.NULL ? null : args);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON method call", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    private static ByteBuffer encode(JSONArray json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }
}
