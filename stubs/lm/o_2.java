// Stand-in for the shrunk lm.o_2, Flutter's reply to one method call: hands a (success),
// b (error) and c (notImplemented) on to the channel's MethodChannel.Result.
package lm;

import io.flutter.plugin.common.MethodChannel;

import mm.q_2;

public class o_2 implements q_2 {
    private final MethodChannel.Result result;

    public o_2(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void a(Object value) {
        if (result != null) result.success(value);
    }

    @Override
    public void b(String errorCode, String errorMessage, Object errorDetails) {
        if (result != null) result.error(errorCode, errorMessage, errorDetails);
    }

    @Override
    public void c() {
        if (result != null) result.notImplemented();
    }
}
