package app.bluetooth2;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * Sends the firmware update plugins' status events (status, progress, canStop) to the Dart side.
 * sink is the OTA event stream's sink while Dart listens (null otherwise: events are dropped).
 * Events go out on the main thread, since the updates report from worker threads.
 */
public final class PluginEventSender {
    public static volatile EventChannel.EventSink sink;

    public static void send(Map event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            EventChannel.EventSink current = sink;
            if (current != null) {
                current.success(event);
            }
        });
    }
}
