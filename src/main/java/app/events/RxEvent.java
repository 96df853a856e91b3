package app.events;

import app.bridge2.DispatchAdapter;
import app.pigeon.ApiReplyHandler;
import app.pigeon.BesMessageCodec;
import callbacks.Reply;
import channel.ChannelSetup;
import io.flutter.plugin.common.BinaryMessenger;
import plugin.PluginBinding;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Hands one received Bluetooth frame (hex text; kind 1: one scanned device as JSON) to the Flutter
 * side through the host plugin that owns the channels, the way ConnectStateNotifier sends the link
 * state. The Dart side is not in this repository: the channel names onBtData and onBtScanDevice are
 * inferred from the sibling ScDeviceFlutterApi calls.
 */
public final class RxEvent implements Runnable {
    private final DispatchAdapter owner;
    private final String hex;
    private final int kind;

    public RxEvent(DispatchAdapter owner, String hex, int kind) {
        this.owner = owner;
        this.hex = hex;
        this.kind = kind;
    }

    @Override
    public void run() {
        String name = "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi." + (kind == 1 ? "onBtScanDevice" : "onBtData");
        PluginBinding binding = (PluginBinding) owner.target;
        ChannelSetup channel = new ChannelSetup(binding.messenger, name, BesMessageCodec.INSTANCE, null);
        channel.send(new ArrayList<Object>(Collections.singletonList(hex)), new ApiReplyHandler(new Reply(17), name, kind));
    }
}
