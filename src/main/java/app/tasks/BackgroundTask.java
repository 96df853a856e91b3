/*
 * Runs one of three jobs, chosen by the kind set in the constructor. Kind 4 keeps reading input
 * reports from a list of USB endpoints while a shared poller flag stays set, and passes each
 * non-empty report to the HID plugin. Kind 6 sends each active audio session's position as an
 * event and reposts itself every 200 ms until no session reports. Any other kind, including the 7
 * set by the error constructor, delivers an error through the wrapped result.
 */
package app.tasks;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;

import callbacks.MainThreadResult;
import app.ai.PlatformChannelHandler;
import usb.hid.EndpointTarget;
import usb.hid.InPollerState;
import usb.hid.UsbDeviceHandle;
import usb.hid.UsbHidPlugin;
import plugin.MethodChannelWrapper;
import checks.Preconditions;
import app.audioplayer.AudioPlayer;
import app.audioplayer.PlayerEventSink;
import app.audioplayer.PlaybackSession;
import app.audioplayer.PositionTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final Object holder;

    /**
     * Generic layout used by case 4. The caller must pass objects of the types that
     * case casts to, in this order.
     */
    public BackgroundTask(Object first,
                          Object second,
                          Object third,
                          Object fourth,
                          int kind) {
        // Argument order differs from field order. Case 4 reads the first argument as the poller
        // state, the second as the endpoint list, the third as the USB connection and the fourth
        // as the channel handler.
        this.kind = kind;
        this.owner = first;
        this.holder = second;
        this.target = third;
        this.extra = fourth;
    }

    /**
     * Stores the arguments for a later error call. In that call errorCode becomes the code,
     * errorMessage the message and errorDetails the details.
     */
    public BackgroundTask(MainThreadResult mainThreadResult,
                          String errorCode,
                          String errorMessage,
                          Object errorDetails) {
        this.kind = 7;
        this.owner = mainThreadResult;
        this.target = errorCode;
        this.holder = errorMessage;
        this.extra = errorDetails;
    }

    public BackgroundTask(ConcurrentHashMap concurrentHashMap,
                          MethodChannelWrapper methodChannelWrapper,
                          Handler handler,
                          AudioPlayer audioPlayer) {
        this.kind = 6;
        Preconditions.checkNotNull("mediaPlayers", concurrentHashMap);
        Preconditions.checkNotNull("methodChannel", methodChannelWrapper);
        Preconditions.checkNotNull("handler", handler);
        // Weak references keep this repeating task from holding the map, channel, handler and
        // player alive. Once any of them has been collected, run stops reposting.
        this.holder = new WeakReference(concurrentHashMap);
        this.target = new WeakReference(methodChannelWrapper);
        this.extra = new WeakReference(handler);
        this.owner = new WeakReference(audioPlayer);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // Lowers the thread's priority because this loop runs until the poller flag
                // clears.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                while (((InPollerState) this.owner).running) {
                    ArrayList arrayList = (ArrayList) this.holder;
                    // The size is read once per pass, so endpoints added during a pass are only
                    // read on the next one.
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object next = arrayList.get(index);
                        index++;
                        EndpointTarget endpointTarget = (EndpointTarget) next;
                        // Checking the flag before each transfer lets a stop end the loop within
                        // one transfer timeout, not after a full pass.
                        if (!((InPollerState) this.owner).running) {
                            return;
                        }
                        int maxPacketSize = endpointTarget.usbEndpoint.getMaxPacketSize();
                        byte[] buffer = new byte[maxPacketSize];
                        int received;
                        try {
                            // A 50 ms timeout keeps one quiet endpoint from holding up the others.
                            // A zero or negative count, or any thrown error, skips only this
                            // endpoint.
                            received = ((UsbDeviceConnection) this.target).bulkTransfer(endpointTarget.usbEndpoint, buffer, maxPacketSize, 50);
                            if (received <= 0) {
                                continue;
                            }
                        } catch (Throwable ignored) {
                            continue;
                        }
                        // The report is trimmed to the bytes received. For example, a 64-byte
                        // buffer with 8 bytes received yields an 8-byte report.
                        byte[] report = new byte[received];
                        System.arraycopy(buffer, 0, report, 0, received);
                        PlatformChannelHandler platformChannelHandler = (PlatformChannelHandler) this.extra;
                        int interfaceIndex = endpointTarget.interfaceIndex;
                        UsbEndpoint usbEndpoint = endpointTarget.usbEndpoint;
                        UsbHidPlugin.handleInputReport((UsbHidPlugin) platformChannelHandler.secondary, (UsbDeviceHandle) platformChannelHandler.primary, usbEndpoint, received, report, interfaceIndex);
                    }
                }
                return;
            case 6:
                Map map = (ConcurrentMap) ((WeakReference) this.holder).get();
                MethodChannelWrapper methodChannelWrapper = (MethodChannelWrapper) ((WeakReference) this.target).get();
                Handler handler = (Handler) ((WeakReference) this.extra).get();
                AudioPlayer audioPlayer = (AudioPlayer) ((WeakReference) this.owner).get();
                // If any referent has been collected, the task does not repost itself. If the
                // player is still alive, its stored position callback is also removed from its
                // handler.
                if (map == null || methodChannelWrapper == null || handler == null || audioPlayer == null) {
                    if (audioPlayer != null) {
                        BackgroundTask backgroundTask = audioPlayer.positionUpdate;
                        if (backgroundTask != null) {
                            audioPlayer.handler.removeCallbacks(backgroundTask);
                            return;
                        }
                        return;
                    }
                    return;
                }
                Iterator iterator = map.values().iterator();
                boolean positionSent = false;
                while (iterator.hasNext()) {
                    PlaybackSession playbackSession = (PlaybackSession) iterator.next();
                    if (playbackSession.prepared && playbackSession.hasPositionTracker) {
                        PositionTracker positionTracker = playbackSession.tracker;
                        if (positionTracker == null ? false : positionTracker.isActive()) {
                            Integer position = null;
                            PositionTracker positionTracker2;
                            if (playbackSession.hasPositionTracker && (positionTracker2 = playbackSession.tracker) != null) {
                                position = positionTracker2.getPosition();
                            }
                            PlayerEventSink playerEventSink = playbackSession.events;
                            kotlin.Pair[] entries = new kotlin.Pair[1];
                            int currentPosition = 0;
                            // A null position is sent as 0, so the event always holds an integer
                            // under "value".
                            if (position != null) {
                                currentPosition = position.intValue();
                            }
                            entries[0] = new kotlin.Pair<>("value", Integer.valueOf(currentPosition));
                            playerEventSink.sendEvent("audio.onCurrentPosition", kotlin.collections.MapsKt.mapOf(entries));
                            positionSent = true;
                        }
                    }
                }
                // keep polling while any player reported a position
                if (positionSent) {
                    // Reposting this same instance keeps its weak references, so every 200 ms tick
                    // checks again that its targets still exist.
                    handler.postDelayed(this, 200L);
                    return;
                }
                // When no session reported, the cycle ends by removing the callback stored on the
                // player from the player's own handler. That is not necessarily this instance or
                // the local handler.
                BackgroundTask backgroundTask2 = audioPlayer.positionUpdate;
                if (backgroundTask2 != null) {
                    audioPlayer.handler.removeCallbacks(backgroundTask2);
                    return;
                }
                return;
            default:
                ((MainThreadResult) this.owner).result.error((String) this.target, (String) this.holder, this.extra);
                return;
        }
    }
}
