/*
 * Forwards a Bluetooth state integer to Flutter in up to two hops, with mode choosing the step.
 * Mode 0 and mode 1 each re-post a copy of themselves on the background executor, switched to mode
 * 2 or mode 3. Mode 0 first ends all FeatureAi work when the state is DISCONNECTED and FeatureAi
 * is initialised. Mode 2 sends the state on the Pigeon channel onBtConnectState. Mode 3 and any
 * other value send it on onBtActiveLink. Both sends go through the messenger of owner.target.
 */
package app.flutter.events;

import app.bluetooth.ConnectionState;
import app.bridge2.DispatchAdapter;
import app.pigeon.ApiReplyHandler;
import app.pigeon.BesMessageCodec;
import callbacks.Reply;
import channel.ChannelSetup;
import com.selviro.ai.FeatureAi;
import executor.BackgroundExecutor;
import app.log.Logger2;
import io.flutter.plugin.common.BinaryMessenger;
import plugin.PluginBinding;

import java.util.ArrayList;
import java.util.Collections;

public final class ConnectStateNotifier implements Runnable {
    private final int state;
    private final DispatchAdapter owner;
    private final int mode;

    public ConnectStateNotifier(DispatchAdapter dispatchAdapter, int state, int mode) {
        this.mode = mode;
        owner = dispatchAdapter;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DispatchAdapter adapter = owner;
                // finishAll runs on the calling thread before the mode 2 task is queued, and only
                // for a disconnected state. Any other state goes straight to the Flutter
                // notification.
                if (state == ConnectionState.DISCONNECTED.getValue() && FeatureAi.getInstance().isInit()) {
                    Logger2.log("FeatureAi", "finishAll");
                    FeatureAi.getInstance().finishAll();
                }
                BackgroundExecutor.execute(new ConnectStateNotifier(adapter, state, 2));
                return;
            case 1:
                DispatchAdapter adapter2 = owner;
                BackgroundExecutor.execute(new ConnectStateNotifier(adapter2, state, 3));
                return;
            case 2:
                // owner.target must be a PluginBinding here, or the cast throws ClassCastException
                // and nothing is sent.
                PluginBinding sc = (PluginBinding) owner.target;
                // The state is widened to long and wrapped as the single element of the argument
                // list the channel message carries.
                long s = (long) state;
                Reply depth = new Reply(17);
                ChannelSetup connection = new ChannelSetup(sc.messenger, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtConnectState",
                        BesMessageCodec.INSTANCE, null);
                ArrayList<Object> asList = new ArrayList<>(Collections.singletonList(s));
                connection.send(asList, new ApiReplyHandler(depth,
                        "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtConnectState", 1));
                return;
            // default catches mode 3 and any other mode value, so an unknown mode still sends on
            // onBtActiveLink.
            default:
                PluginBinding sc2 = (PluginBinding) owner.target;
                long s2 = (long) state;
                Reply depth2 = new Reply(17);
                ChannelSetup connection2 = new ChannelSetup(sc2.messenger, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtActiveLink",
                        BesMessageCodec.INSTANCE, null);
                ArrayList<Object> asList2 = new ArrayList<>(Collections.singletonList(s2));
                connection2.send(asList2, new ApiReplyHandler(depth2,
                        "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtActiveLink", 0));
                return;
        }
    }
}
