/*
 * When the scrcpy prepare-finish broadcast arrives, invokes "scrcpy/prepare" on ChannelRegistry's
 * Flutter MethodChannel, with replies routed through ScrcpyPrepareObserver to a new
 * ScrcpyPrepareCallback. While that channel is null, the broadcast is dropped.
 */
package com.telrizo.controlmoduel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

import pd.ChannelRegistry;
import pd.ScrcpyPrepareObserver;

public final class ScrcpyPrepareReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = HomeActivity.ZERO;
        ScrcpyPrepareCallback scrcpyPrepareCallback = new ScrcpyPrepareCallback();
        MethodChannel eventBus = ChannelRegistry.flutterChannel;
        if (eventBus != null) {
            eventBus.invokeMethod("scrcpy/prepare", null, new ScrcpyPrepareObserver(scrcpyPrepareCallback));
        }
    }
}
