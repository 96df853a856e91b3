// Stand-in for the connectivity_plus Flutter plugin's ConnectivityBroadcastReceiver (pub.dev, not
// served by Maven): c is its main-thread handler; each change is sent to the Dart event sink.
package dev.fluttercommunity.plus.connectivity;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    public final Handler c = new Handler(Looper.getMainLooper());
    public EventChannel.EventSink sink;

    /** Hands the new network state ("wifi"/"none" style text) to the Dart side, if it listens. */
    public void send(Object state) {
        if (sink != null) {
            sink.success(state);
        }
    }
}
