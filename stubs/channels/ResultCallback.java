// Stand-in for the reply of Flutter's MethodChannel.IncomingMethodCallHandler: encodes the handler's
// answer with the channel's codec and sends it back through the binary reply.
package channels;

import engine.ByteReply;
import io.flutter.plugin.common.MethodChannel;
import plugin.CallCodec;

public final class ResultCallback implements MethodChannel.Result {
    public final CallCodec codec;
    public final ByteReply reply;

    public ResultCallback(CallCodec codec, ByteReply reply) {
        this.codec = codec;
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(codec.encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        reply.reply(null);
    }
}
