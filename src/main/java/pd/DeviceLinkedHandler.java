package pd;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import q2.FlutterRouter;

/**
 * Calls from the Flutter side on device_linked_channel, the channel the linked device's firmware
 * upgrade (LinkedUpgradeActivity) reports btOtaState on: startBtOta (name ours) opens that upgrade
 * with the address, version and deviceType given; other calls are answered not implemented.
 */
public final class DeviceLinkedHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"startBtOta".equals(call.method)) {
            result.notImplemented();
            return;
        }
        Context context = FlutterRouter.FlutterRouterHolder.INSTANCE.context;
        Number deviceType = call.argument("deviceType");
        Intent intent = new Intent().setClassName(context, "com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("address", (String) call.argument("address"))
                .putExtra("version", (String) call.argument("version"))
                .putExtra("deviceType", deviceType == null ? -1 : deviceType.intValue());
        context.startActivity(intent);
        result.success(true);
    }
}
