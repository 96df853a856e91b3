package app.camera2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.f0_2;

import app.bluetooth2.ErrorFactory;
import app.bluetooth3.BesHostApi;
import app.bluetooth4.DisconnectListener;
import app.bridge2.DispatchAdapter;
import app.log.PlayerCallback;
import app.log.ToastUtils;
import app.pigeon.BesMessageCodec;
import app.pigeon.OtaStatus;
import app.support.ResourceHolder;
import app.viewmodel.AiImageChatViewModel;
import app.viewmodel.AudioPlayCallback;
import app.viewmodel.AIChatViewModel;
import ble.client.DelayedRunnable;
import fh.DataCallback;
import ih.SendRequest;
import jh.BaseCommand;
import gi.MenuHolder;
import tj.TaskScheduler;
import sd.FolderScanTask;
import of.PluginBinding;
import mc.ResultSink;
import app.audioplayer.PlayerEventSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import k3.k0_2;
import k3.m0_2;

import app.player.watch.g0_2;

import r3.b1_2;
import r3.x0;

/**
 * Runs one of several deferred actions; the type selects which action is
 * performed on the target with the payload.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Fields are set once. run() casts target and payload to the types its case expects, so a
     * mismatched pair fails with ClassCastException only when run() executes.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, type, payload, which differs from the field order. Swapping target
     * and payload is not caught until run().
     */
    public ActionRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.type;
        // needsUpdate starts true and only case 5 reads or clears it.
        boolean needsUpdate = true;
        // Any type without its own case, including anything above 28, falls to the default branch,
        // which still casts target and payload.
        switch (kind) {
            case 0:
                {
                    PlayerEventSink receiver = (PlayerEventSink) this.target;
                    String error = (String) this.payload;
                    io.flutter.plugin.common.EventChannel.EventSink eventSink = receiver.eventSink;
                    // With no event sink set, the error is dropped.
                    if (eventSink != null) {
                        eventSink.error("MOBILE_SCANNER_BARCODE_ERROR", error, null);
                    }
                    return;
                }
            case 1:
                {
                    Future future = (ue.b_2) this.target;
                    lo.a_2 action = (lo.a_2) this.payload;
                    try {
                        // get() blocks until the future finishes. The action runs only when get()
                        // throws, whether from failure, cancellation or interruption; a normal
                        // result runs nothing.
                        future.get();
                    } catch (Exception e) {
                        action.invoke();
                    }
                    return;
                }
            case 2:
                {
                    SeekMessage seek = (SeekMessage) this.target;
                    List list = (List) this.payload;
                    lm.o_2 callback = seek.h;
                    if (callback != null) {
                        callback.a(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("name", "barcode"), new kotlin.Pair("data", list)));
                    }
                    // Clearing h after either reply means the callback is answered at most once. A
                    // later run finds null and sends nothing.
                    seek.h = null;
                    return;
                }
            case 3:
                {
                    SeekMessage seek = (SeekMessage) this.target;
                    String error = (String) this.payload;
                    lm.o_2 callback = seek.h;
                    if (callback != null) {
                        callback.b("MOBILE_SCANNER_BARCODE_ERROR", error, null);
                    }
                    seek.h = null;
                    return;
                }
            case 4:
                {
                    lm.o_2 callback = (lm.o_2) this.target;
                    // There are eight top-level entries, and one of them holds a nested two-entry
                    // size map. Keep the array lengths in step with the slots filled.
                    kotlin.Pair[] entries = new kotlin.Pair[8];
                    kotlin.Pair[] sizeEntries = new kotlin.Pair[2];
                    rl.d_2 info = (rl.d_2) this.payload;
                    Long textureId = info.g;
                    kotlin.Pair textureEntry = new kotlin.Pair("textureId", textureId);
                    Double width = info.a;
                    sizeEntries[0] = new kotlin.Pair("width", width);
                    Double height = info.b;
                    sizeEntries[1] = new kotlin.Pair("height", height);
                    entries[0] = textureEntry;
                    Map sizeMap = kotlin.collections.MapsKt.mapOf(sizeEntries);
                    entries[1] = new kotlin.Pair("size", sizeMap);
                    String orientation = info.c;
                    entries[2] = new kotlin.Pair("naturalDeviceOrientation", orientation);
                    Boolean handlesCrop = info.e;
                    entries[3] = new kotlin.Pair("handlesCropAndRotation", handlesCrop);
                    Integer sensorOrientation = info.d;
                    entries[4] = new kotlin.Pair("sensorOrientation", sensorOrientation);
                    Integer torchState = info.f;
                    entries[5] = new kotlin.Pair("currentTorchState", torchState);
                    Integer cameraCount = info.h;
                    entries[6] = new kotlin.Pair("numberOfCameras", cameraCount);
                    Integer direction = info.i;
                    entries[7] = new kotlin.Pair("cameraDirection", direction);
                    callback.a(kotlin.collections.MapsKt.mapOf(entries));
                    return;
                }
            case 5:
                {
                    r3.z_2 receiver = (r3.z_2) this.target;
                    f0_2 arg = (f0_2) this.payload;
                    // M0 counts outstanding operations. Each batch subtracts arg.c, and the
                    // timeline is applied only when the count reaches exactly zero. For example,
                    // M0=3 with c=2 leaves 1, and a later c=1 reaches 0.
                    int remaining = receiver.M0 -= arg.c;
                    // A reason from any batch is kept in N0 with O0 set, so it survives until the
                    // count reaches zero.
                    if (arg.d) {
                        receiver.N0 = arg.e;
                        receiver.O0 = true;
                    }
                    if (remaining == 0) {
                        m0_2 timeline = ((x0) arg.f).a;
                        boolean wasEmpty = receiver.j1.a.p();
                        int oldIndex = -1;
                        // Going from a non-empty to an empty timeline resets k1 to -1 and l1 to 0.
                        if (!wasEmpty && timeline.p()) {
                            receiver.k1 = -1;
                            receiver.l1 = 0L;
                        }
                        if (!timeline.p()) {
                            List list = Arrays.asList(((b1_2) timeline).h);
                            // Sizes are checked to match before the loop copies each child into
                            // the entry of Z at the same index.
                            fd.n_2.p(list.size() == receiver.Z.size());
                            for (int i = 0; i < list.size(); i++) {
                                ((r3.w_2) receiver.Z.get(i)).b = (m0_2) list.get(i);
                            }
                        }
                        boolean pending = receiver.O0;
                        // This is Long.MIN_VALUE + 1, used here as the "no position" value.
                        long position = -9223372036854775807L;
                        if (pending) {
                            int sameEmpty = ((x0) arg.f).a.p() && receiver.j1.a.p() ? 1 : 0;
                            boolean sameMediaId = ((x0) arg.f).b.equals(receiver.j1.b);
                            int sameWindow = ((x0) arg.f).d == receiver.j1.s ? 1 : 0;
                            // No update when both timelines are empty, or when b and the position
                            // d both match the current state.
                            if (sameEmpty != 0 || sameMediaId && sameWindow != 0) {
                                needsUpdate = false;
                            }
                            if (needsUpdate) {
                                oldIndex = receiver.v();
                                // For a non-empty timeline with b() false, the position is d
                                // shifted by the period's e. For example, d=500 and e=2000 give
                                // 2500.
                                if (!timeline.p() && !((x0) arg.f).b.b()) {
                                    x0 current = (x0) arg.f;
                                    i4.d0_2 periodId = current.b;
                                    long start = current.d;
                                    Object periodUid = periodId.a;
                                    k0_2 period = receiver.Y;
                                    timeline.g(periodUid, period);
                                    position = start + period.e;
                                } else {
                                    position = ((x0) arg.f).d;
                                }
                            }
                        } else {
                            oldIndex = -1;
                            position = -9223372036854775807L;
                            needsUpdate = false;
                        }
                        // O0 is cleared before V() so the next batch starts with no pending
                        // reason.
                        receiver.O0 = false;
                        receiver.V((x0) arg.f, 1, needsUpdate, receiver.N0, position, oldIndex);
                    }
                    return;
                }
            case 6:
                {
                    SendRequest receiver = (SendRequest) this.target;
                    BaseCommand command = (BaseCommand) this.payload;
                    g0_2 wrapper = receiver.e;
                    hh.a_2 codec = (hh.a_2) wrapper.c;
                    // Status 0 decodes the command and hands the result to the callback if there
                    // is one. Any other status reports an error built from 12296 and the status,
                    // with text such as "status = 3".
                    if (command.e == 0) {
                        Object result = codec.e(command);
                        DataCallback callback = (DataCallback) wrapper.b;
                        if (callback != null) {
                            callback.b(result);
                        }
                    } else {
                        String status = "status = " + command.e;
                        wrapper.I(ErrorFactory.createWithCode(12296, command.e, status));
                    }
                    return;
                }
            case 7:
                ((b8.j) this.target).m((Context) this.payload);
                return;
            case 8:
                {
                    DelayedRunnable receiver = (DelayedRunnable) this.target;
                    CountDownLatch latch = (CountDownLatch) this.payload;
                    try {
                        receiver.run();
                    } finally {
                        latch.countDown();
                    }
                    return;
                }
            case 9:
                {
                    // Cases 9 to 13 pass each android.media.metrics event unchanged to the
                    // matching report method on receiver.d.
                    s3.j receiver = (s3.j) this.target;
                    TrackChangeEvent event = (TrackChangeEvent) this.payload;
                    receiver.d.reportTrackChangeEvent(event);
                    return;
                }
            case 10:
                {
                    s3.j receiver = (s3.j) this.target;
                    NetworkEvent event = (NetworkEvent) this.payload;
                    receiver.d.reportNetworkEvent(event);
                    return;
                }
            case 11:
                {
                    s3.j receiver = (s3.j) this.target;
                    PlaybackErrorEvent event = (PlaybackErrorEvent) this.payload;
                    receiver.d.reportPlaybackErrorEvent(event);
                    return;
                }
            case 12:
                {
                    s3.j receiver = (s3.j) this.target;
                    PlaybackMetrics event = (PlaybackMetrics) this.payload;
                    receiver.d.reportPlaybackMetrics(event);
                    return;
                }
            case 13:
                {
                    s3.j receiver = (s3.j) this.target;
                    PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
                    receiver.d.reportPlaybackStateEvent(event);
                    return;
                }
            case 14:
                {
                    b8.j receiver = (b8.j) this.target;
                    Object arg = this.payload;
                    ((sk.b_2) receiver.b).f(arg);
                    return;
                }
            case 15:
                {
                    o4.d0_2 receiver = (o4.d0_2) this.target;
                    r3.b_2 arg = (r3.b_2) this.payload;
                    r3.u_2 listener = receiver.b;
                    String tag = n3.d0_2.a;
                    g0_2.m(listener.a.J0, arg);
                    return;
                }
            case 16:
                {
                    o4.d0_2 receiver = (o4.d0_2) this.target;
                    synchronized ((r3.c_2) this.payload) {}
                    r3.u_2 listener = receiver.b;
                    String tag = n3.d0_2.a;
                    s3.e_2 queue = listener.a.w0;
                    queue.L(queue.H((i4.d0_2) queue.d.f), 1013, new s3.d_2(1));
                    return;
                }
            case 17:
                {
                    ResourceHolder receiver = (ResourceHolder) this.target;
                    // getRoutedDevice() returns null when no device is routed, and then nothing is
                    // posted.
                    AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                    if (routedDevice != null) {
                        // Handle the new routed device on the holder's handler thread.
                        ((Handler) receiver.d).post(new ActionRunnable(receiver, 18, routedDevice));
                    }
                    return;
                }
            case 18:
                {
                    ResourceHolder receiver = (ResourceHolder) this.target;
                    AudioDeviceInfo device = (AudioDeviceInfo) this.payload;
                    if ((t3.t_2) receiver.e != null) {
                        t3.e_2 holder = ((t3.x_2) ((MenuHolder) receiver.c).b).h;
                        // holder.A keeps the last applied device. An equal device is ignored, so
                        // holder.a runs only on an actual change.
                        if (holder != null && !device.equals((AudioDeviceInfo) holder.A)) {
                            holder.A = device;
                            holder.a(t3.b_2.c((Context) holder.b, (k3.d_2) holder.B, device));
                        }
                    }
                    return;
                }
            case 19:
                {
                    TaskScheduler receiver = (tj.d_2) this.target;
                    byte[] arg = (byte[]) this.payload;
                    receiver.a.i(arg);
                    return;
                }
            case 20:
                {
                    TaskScheduler receiver = (tj.e_2) this.target;
                    byte[] arg = (byte[]) this.payload;
                    receiver.a.i(arg);
                    return;
                }
            case 21:
                ((j2.a_2) this.target).accept((j0.c_2) this.payload);
                return;
            case 22:
                {
                    FolderScanTask receiver = (FolderScanTask) this.target;
                    OtaStatus status = (OtaStatus) this.payload;
                    PluginBinding binding = (PluginBinding) receiver.b;
                    // The OTA status is sent as a one-element list on the pigeon channel, and the
                    // same channel name labels the reply listener.
                    ResultSink sink = new ResultSink(17);
                    new al.e_2((mm.f_2) binding.b, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus",
                            BesMessageCodec.d, null)
                            .z(new ArrayList<>(Collections.singletonList(status)),
                            new DisconnectListener(sink, 12, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus"));
                    return;
                }
            case 23:
                {
                    AiImageChatViewModel receiver = (AiImageChatViewModel) this.target;
                    String text = (String) this.payload;
                    // Replacing and starting the player happen under one hold of lock.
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
                    synchronized (receiver.lock) {
                        receiver.currentPlayer = new AudioPlayCallback(receiver, text);
                        receiver.currentPlayer.startPlay();
                    }
                    return;
                }
            case 25:
                {
                    v9.a_2 receiver = (v9.a_2) this.target;
                    w9.e_2 reason = (w9.e_2) this.payload;
                    BesHostApi host = receiver.a;
                    w9.e_2 reportFromDevice = w9.e_2.REPORT_FROM_DEVICE;
                    // REPORT_FROM_DEVICE sends its own a() value. Other reasons map to fixed
                    // codes, with 4352 for any reason not listed.
                    if (reason == reportFromDevice) {
                        host.E(7, reportFromDevice.a());
                    } else {
                        int code;
                        switch (reason) {
                            case REFUSED_BY_DEVICE:
                                code = 4097;
                                break;
                            case TIMEOUT_RECEIVE_RESPONSE:
                                code = 4099;
                                break;
                            default:
                                code = 4352;
                                break;
                        }
                        host.E(7, code);
                    }
                    return;
                }
            case 26:
                ((PlayerCallback) this.target).dog((String) this.payload);
                return;
            case 27:
                {
                    Context context = (Context) this.target;
                    String message = (String) this.payload;
                    // Replace any toast that is still showing.
                    Toast current = ToastUtils.toast;
                    if (current != null) {
                        current.cancel();
                        ToastUtils.toast = null;
                    }
                    (ToastUtils.toast = Toast.makeText(context, message, 0)).show();
                    return;
                }
            case 28:
                {
                    x3.q_2 receiver = (x3.q_2) this.target;
                    x3.j item = (x3.j) this.payload;
                    DispatchAdapter adapter = receiver.c;
                    Uri uri = item.M;
                    ((y3.c_2) ((x3.k) adapter.target).b.d.get(uri)).c(true);
                    return;
                }
            default:
                ((wo.i_2) this.target).B((xo.d_2) this.payload);
                return;
        }
    }
}
