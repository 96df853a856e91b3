package peqchannel;

import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import pd.UserDataHandler;

/**
 * Calls from the Dart side on user_data_channel: PEQ calls (method names containing "Peq") go to
 * the registered PeqCallback, which answers them, or are not implemented while none is set; every
 * other call carries the user's data and goes to UserDataHandler.
 */
public class UserPeqMethodCallHandler implements MethodChannel.MethodCallHandler {
    public final UserDataHandler userDataHandler = new UserDataHandler();

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method == null || !call.method.contains("Peq")) {
            userDataHandler.onMethodCall(call, result);
            return;
        }
        PeqCallback callback = MethodChannelUtils.getPeqCallback();
        if (callback == null) {
            result.notImplemented();
            return;
        }
        callback.onPeqCall(call.method, call.arguments, result);
    }
}
