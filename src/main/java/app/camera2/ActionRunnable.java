/*
 * Carries a target, a payload and an integer type so that one Runnable class can hold several
 * unrelated deferred actions. run casts target and payload to the classes the chosen case expects,
 * so a mismatched pair fails with ClassCastException only when the action runs. The cases forward
 * a scanner error or an OtaStatus to Flutter, run a task and release a latch, start audio playback
 * in a chat view model, report a player error, or show a toast.
 */
package app.camera2;

import android.content.Context;
import android.widget.Toast;

import app.log.PlayerCallback;
import app.log.ToastUtils;
import app.pigeon.ApiReplyHandler;
import app.pigeon.BesMessageCodec;
import app.pigeon.OtaStatus;
import app.viewmodel.AiImageChatViewModel;
import app.viewmodel.AudioPlayCallback;
import app.viewmodel.AIChatViewModel;
import app.scan.FolderScanTask;
import ble.client.DelayedRunnable;
import callbacks.Reply;
import channel.ChannelSetup;
import plugin.PluginBinding;
import app.audioplayer.PlayerEventSink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several deferred actions; the type selects which action is
 * performed on the target with the payload.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * The argument order is target, type, payload, so callers must pass them in that order.
     */
    public ActionRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.type;
        // Any type without its own case does nothing.
        switch (kind) {
            case 0:
                {
                    PlayerEventSink receiver = (PlayerEventSink) this.target;
                    String error = (String) this.payload;
                    io.flutter.plugin.common.EventChannel.EventSink eventSink = receiver.eventSink;
                    // With no listener attached, the error is dropped rather than queued.
                    if (eventSink != null) {
                        eventSink.error("MOBILE_SCANNER_BARCODE_ERROR", error, null);
                    }
                    return;
                }
            case 8:
                {
                    DelayedRunnable receiver = (DelayedRunnable) this.target;
                    CountDownLatch latch = (CountDownLatch) this.payload;
                    // The finally block counts the latch down even if the task throws, so a thread
                    // waiting on it is released instead of blocking indefinitely.
                    try {
                        receiver.run();
                    } finally {
                        latch.countDown();
                    }
                    return;
                }
            case 22:
                {
                    FolderScanTask receiver = (FolderScanTask) this.target;
                    OtaStatus status = (OtaStatus) this.payload;
                    PluginBinding binding = (PluginBinding) receiver.value;
                    // The status goes out as a one-element list through a new ChannelSetup on each
                    // call, and the answer is routed through ApiReplyHandler with the same channel
                    // name.
                    Reply sink = new Reply(17);
                    new ChannelSetup(binding.messenger, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus",
                            BesMessageCodec.INSTANCE, null)
                            .send(new ArrayList<>(Collections.singletonList(status)),
                            new ApiReplyHandler(sink, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus", 12));
                    return;
                }
            case 23:
                {
                    AiImageChatViewModel receiver = (AiImageChatViewModel) this.target;
                    String text = (String) this.payload;
                    // Holding the lock makes creating and starting the new player one step for any
                    // other code synchronized on the same lock; the previous player reference is
                    // overwritten here, not stopped.
                    synchronized (receiver.lock) {
                        receiver.player = new AudioPlayCallback(receiver, text);
                        receiver.player.startPlay();
                    }
                    return;
                }
            case 24:
                {
                    AIChatViewModel receiver = (AIChatViewModel) this.target;
                    String text = (String) this.payload;
                    // Same as type 23, but for AIChatViewModel, whose player field is
                    // currentPlayer.
                    synchronized (receiver.lock) {
                        receiver.currentPlayer = new AudioPlayCallback(receiver, text);
                        receiver.currentPlayer.startPlay();
                    }
                    return;
                }
            case 26:
                ((PlayerCallback) this.target).onError((String) this.payload);
                return;
            case 27:
                {
                    Context context = (Context) this.target;
                    String message = (String) this.payload;
                    // Replace any toast that is still showing.
                    Toast current = ToastUtils.toast;
                    // Clearing the shared field before creating the new toast means a failure in
                    // makeText leaves no stale reference behind.
                    if (current != null) {
                        current.cancel();
                        ToastUtils.toast = null;
                    }
                    (ToastUtils.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)).show();
                    return;
                }
        }
    }
}
