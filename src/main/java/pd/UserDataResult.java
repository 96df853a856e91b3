package pd;

import java.util.Map;

import account.UserInfo;
import io.flutter.plugin.common.MethodChannel;
import q2.FlutterRouter;

/** The Flutter side's answer to "getUserData": a map of the user's data goes to the router's user store. */
public final class UserDataResult implements MethodChannel.Result {
    @Override
    public void success(Object result) {
        if (result instanceof Map) {
            FlutterRouter.FlutterRouterHolder.INSTANCE.userStore.userInfoData.setValue(UserInfo.fromMap((Map<?, ?>) result));
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }
}
