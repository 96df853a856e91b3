package app.bluetooth2;

import app.bridge2.DispatchAdapter;
import app.bluetooth.ConnectionState;
import app.flutter.events.ConnectStateNotifier;
import com.telrizo.controlmoduel.flutterControl.common.constants.BtState;
import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

/**
 * Reports the Bluetooth link's ConnectionState values to the Flutter side through adapter, the
 * host plugin that owns the channels (ConnectStateNotifier sends them as onBtConnectState; on
 * DISCONNECTED it finishes the AI module first). errorCode keeps the last link error.
 */
public final class ErrorReporter {
    public static volatile DispatchAdapter adapter;
    public static volatile int state = -1;
    public static volatile int errorCode;

    private ErrorReporter() {
    }

    public static void setErrorCode(int code) {
        errorCode = code;
    }

    public static void setState(int value) {
        reportState(value);
    }

    public static void report(int value) {
        reportState(value);
    }

    /**
     * The link's connecting, connected and disconnected states also go to the device channel as
     * "bt/connect_state" (MethodChannelUtils.sendConnectState, which finishes the AI module on a
     * disconnect). Nothing goes to the host plugin while none is attached.
     */
    public static void reportState(int value) {
        state = value;
        int btState = value == ConnectionState.DISCONNECTED.getValue() ? BtState.DISCONNECTED.getValue()
                : value == ConnectionState.CONNECTING.getValue() ? BtState.CONNECTING.getValue()
                : value == ConnectionState.CONNECTED.getValue() ? BtState.CONNECTED.getValue() : -1;
        if (btState >= 0) {
            MethodChannelUtils.sendConnectState(btState);
        }
        DispatchAdapter sink = adapter;
        if (sink != null) {
            new ConnectStateNotifier(sink, value, 0).run();
        }
    }
}
