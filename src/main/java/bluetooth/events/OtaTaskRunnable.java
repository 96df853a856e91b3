/*
 * Runs one deferred action, chosen by the kind given at construction. Each action passes the
 * stored boolean to an owner taken from the payload, whose class must match the kind or the cast
 * throws. Kind 0 hands the payload and flag to RcspAuth.c. Kind 1 emits a prepared event, kind 2
 * updates a play-when-ready setting, and any other kind reports an SPP send result.
 */
package bluetooth.events;

import com.jieli.jl_bt_ota.impl.RcspAuth;

import session.SessionHolder;

import app.audioplayer.PlayerEventSink;

import app.audioplayer.PlaybackSession;

import player.AnnotationMode;
import player.PlayerState;
import player.PlayerListenerHolder;

import app.player.watch.HttpUtil;

import app.bluetooth.spp.SppSendTask;



public final class OtaTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    /**
     * Arguments arrive in a different order from the fields: the payload, then the flag, then the
     * kind.
     */
    public OtaTaskRunnable(Object owner, boolean flag, int kind) {
        this.kind = kind;
        this.payload = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RcspAuth.c((RcspAuth) this.payload, this.flag);
                return;
            case 1:
                PlayerEventSink eventSink = ((PlaybackSession) this.payload).events;
                kotlin.Pair[] pairs = new kotlin.Pair[1];
                Boolean value = this.flag;
                // The flag is sent as the only map entry under the key "value".
                pairs[0] = new kotlin.Pair<>("value", value);
                eventSink.sendEvent("audio.onPrepared", kotlin.collections.MapsKt.mapOf(pairs));
                return;
            case 2:
                PlayerListenerHolder holder = ((SessionHolder) this.payload).holder;
                String tag = HttpUtil.TAG;
                PlayerState context = holder.context;
                // The flag is written, and event 23 posted to listeners, only when it differs from
                // the current playWhenReady value. Setting the same value again posts nothing.
                if (context.playWhenReady != this.flag) {
                    context.playWhenReady = this.flag;
                    context.listeners.post(23, new AnnotationMode(this.flag));
                    return;
                }
                return;
            default:
                SppSendTask task = (SppSendTask) this.payload;
                // The flag is reported to the task's callback together with the task's device.
                task.callback.onResult(task.device, this.flag);
                return;
        }
    }
}
