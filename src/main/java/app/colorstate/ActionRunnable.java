/*
 * Packs a small integer tag, an int argument and a target object into one Runnable, so a single
 * class can be posted to handlers and executors for many different callbacks. The constructors fix
 * the tag, and run() switches on it to cast the target to the matching type and call one method
 * with the argument. Tags 0 to 13 each have their own branch, and any other tag falls through to a
 * ValueListener call. The tag passed in must agree with the target's real class, because otherwise
 * the cast in run() throws ClassCastException when the task executes rather than when it is built.
 */
package app.colorstate;

import app.log.Logger2;

import android.bluetooth.BluetoothGattDescriptor;
import android.os.Looper;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIImageUnderstandingActivity;

import app.audio.MixerCallback;

import app.bluetooth2.TypeResolver;

import app.ble.StatusEvent;
import app.ble.DeviceConnection;
import app.ble.BleGattQueue;

import app.bluetooth4.IndexedAction;

import plugin.MethodChannelWrapper;

import app.bluetooth2.FontLoadCallback;


import ble.client.BleClient;

import app.adapter.ProxyAdapter;
import app.bes.ota.BesBtOtaEngine;
import app.ota2.UsbOtaUpgrader;

import app.ai.PlatformChannelHandler;

import app.player.core.PlayerCore;
import app.player.core.PlayerListenerHolder;
import app.player.core.SlotInfo;
import app.session.EventQueue;
import app.player.session.SessionHolder;
import app.player.watch.HttpUtil;
import app.player.watch.RetryHandler;

import app.session.ValueListener;

import media.decoder.DispatchTask;

import app.util.Checks;

import java.util.Arrays;

public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 13 have their own case, and anything else reaches
     * the default branch.
     */
    public final int type;
    public final int arg;
    public final Object target;

    /**
     * Tag 3 runs the wrapped runnable after setting the thread priority to i.
     */
    public ActionRunnable(int i, Runnable runnable) {
        this.type = 3;
        this.arg = i;
        this.target = runnable;
    }

    /**
     * General form. The caller must pass a kind whose branch in run() casts to obj's real class.
     */
    public ActionRunnable(Object obj, int i, int kind) {
        this.type = kind;
        this.target = obj;
        this.arg = i;
    }

    /**
     * Tag 11 makes run() post an event for slot i through the player's event queue.
     */
    public ActionRunnable(PlayerCore playerCore, int i, boolean flag) {
        this.type = 11;
        this.target = playerCore;
        this.arg = i;
    }

    /**
     * Keeps only the connection and the status code i. run() turns these into a StatusEvent for
     * the connection's GATT queue.
     */
    public ActionRunnable(DeviceConnection deviceConnection, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
        this.type = 8;
        this.target = deviceConnection;
        this.arg = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((ColorMath) this.target).apply(this.arg);
                return;
            case 1:
                int errorCode = this.arg;
                BesBtOtaEngine besBtOtaEngine = (BesBtOtaEngine) ((ProxyAdapter) this.target).target;
                // The finished flag lets at most one error be emitted per engine. If errors 5 and
                // then 7 are posted, only "5" is sent.
                if (!besBtOtaEngine.finished) {
                    besBtOtaEngine.finished = true;
                    besBtOtaEngine.emit("UPGRADE_ERROR", String.valueOf(errorCode));
                    return;
                }
                return;
            case 2:
                BleClient bleClient = (BleClient) this.target;
                int seq = this.arg;
                Logger2.logValue("write timeout seq=", seq, "NativeBleClient");
                // The sequence is compared under the client's lock, so a timeout for a write that
                // has already been superseded is ignored. For example, if writeSeq has moved from
                // 4 to 5, a timeout carrying seq 4 does nothing.
                synchronized (bleClient) {
                    if (seq == bleClient.writeSeq) {
                        bleClient.cancelWriteTimeout();
                        bleClient.sendNext();
                    }
                }
                return;
            case 3:
                Runnable runnable = (Runnable) this.target;
                // This changes the priority of whichever thread executes run(), not the thread
                // that built this object.
                android.os.Process.setThreadPriority(this.arg);
                runnable.run();
                return;
            case 4:
                ((FontLoadCallback) this.target).onStatusChanged(this.arg);
                return;
            case 5:
                ((AIDrawActivity) this.target).scrollToItem(this.arg);
                return;
            case 6:
                ((AIImageUnderstandingActivity) this.target).scrollToPosition(this.arg);
                return;
            case 7:
                ((UsbOtaUpgrader) this.target).reportError(this.arg);
                return;
            case 8:
                DeviceConnection deviceConnection = (DeviceConnection) this.target;
                BleGattQueue bleGattQueue = (BleGattQueue) deviceConnection.callback;
                // With no callback registered, the status is dropped.
                if (bleGattQueue != null) {
                    bleGattQueue.dispatch(new StatusEvent(TypeResolver.forCode(this.arg)));
                    return;
                }
                return;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                int state = this.arg;
                View view = sideSheetBehavior.Y.get();
                // When Y.get() yields null, the requested state is not applied.
                if (view != null) {
                    sideSheetBehavior.z(view, state, false);
                    return;
                }
                return;
            case 10:
                io.flutter.plugin.platform.PlatformPlugin platformDelegate = (io.flutter.plugin.platform.PlatformPlugin) this.target;
                int visibility = this.arg;
                PlatformChannelHandler platformChannelHandler = platformDelegate.platformChannel.channel;
                // Only bit 4 of the value is tested. Visibility 0 sends TRUE, and 6 (6 & 4 = 4)
                // sends FALSE.
                if ((visibility & 4) == 0) {
                    ((MethodChannelWrapper) platformChannelHandler.primary).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(Boolean.TRUE), null);
                    return;
                } else {
                    ((MethodChannelWrapper) platformChannelHandler.primary).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(Boolean.FALSE), null);
                    return;
                }
            case 11:
                PlayerCore playerCore = (PlayerCore) this.target;
                int slot = this.arg;
                EventQueue eventQueue = playerCore.eventQueue;
                // slot must be a valid index into playerCore.slots, or this line throws.
                int slotIndex = ((SlotInfo) playerCore.slots[slot].info).index;
                // The event is stamped with the queue's current event time.
                eventQueue.sendEvent(eventQueue.currentEventTime(), 1033, new IndexedAction(14));
                return;
            case 12:
                SessionHolder sessionHolder = (SessionHolder) this.target;
                int value = this.arg;
                PlayerListenerHolder playerListenerHolder = sessionHolder.listenerHolder;
                String str = HttpUtil.TAG;
                com.google.android.material.datepicker.c_2 listenerSet = playerListenerHolder.owner.listenerSet;
                com.yalantis.ucrop.a_2 event = new com.yalantis.ucrop.a_2(value, 3);
                // This must run on the looper of the handler reached through listenerSet.c,
                // because the check compares it with Looper.myLooper().
                Checks.checkState(Looper.myLooper() == ((RetryHandler) listenerSet.c).handler.getLooper());
                listenerSet.a++;
                listenerSet.d(new DispatchTask(listenerSet, 8, event));
                Integer pending = (Integer) listenerSet.e;
                listenerSet.g(value);
                return;
            case 13:
                MixerCallback mixerCallback = (MixerCallback) this.target;
                // Sets mixer parameter 2 to the argument.
                mixerCallback.mixer.setParameter(2, this.arg);
                return;
            default:
                ((ValueListener) this.target).onValue(this.arg);
                return;
        }
    }
}
