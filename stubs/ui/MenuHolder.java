// Stand-in for the handlers of Flutter's flutter/platform, flutter/textinput and flutter/localization
// system channels. No Flutter engine runs here, so each call is answered notImplemented.
package ui;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MenuHolder implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final Object owner;

    public MenuHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
