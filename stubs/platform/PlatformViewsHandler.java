// Stand-in for the handler of Flutter's platform-views system channel. No Flutter engine runs here, so
// no platform views exist and each call is answered notImplemented.
package platform;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class PlatformViewsHandler implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final Object owner;

    public PlatformViewsHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
