// Stand-in for Flutter's MethodChannel under its shrunk name mm.r_2: b(handler) =
// setMethodCallHandler, each call handed on as mm.o_2 with an lm.o_2 reply.
package mm;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class r_2 {
    public final MethodChannel channel;

    public r_2(BinaryMessenger messenger, String name) {
        this.channel = new MethodChannel(messenger, name);
    }

    public void b(p_2 handler) {
        channel.setMethodCallHandler(handler == null ? null
                : (call, result) -> handler.onMethodCall(new o_2(call), new lm.o_2(result)));
    }
}
