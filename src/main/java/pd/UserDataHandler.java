package pd;

import java.util.Map;

import account.UserInfo;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import q2.FlutterRouter;

/**
 * Calls from the Flutter side on user_data_channel: the user's data as a map whenever it changes,
 * or null once signed out; it replaces the router's user store value.
 */
public final class UserDataHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        FlutterRouter.FlutterRouterHolder.INSTANCE.userStore.userInfoData.setValue(
                call.arguments instanceof Map ? UserInfo.fromMap((Map<?, ?>) call.arguments) : null);
        result.success(null);
    }
}
