package app.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;

import app.bes.ota.OtaProgressCallback;
import app.bluetooth.spp.ConnectThread;
import app.bluetooth.spp.SppManager;
import app.util.AppContext;
import app.bluetooth2.Strings;
import app.bluetooth3.OpenHelperDelegate;
import app.bluetooth4.PlatformBridge;
import app.dispatch.HandlerTask;
import app.dispatch2.ResourceLoader;
import app.player.watch.HttpUtil;
import app.session.CallbackAdapter;
import app.util.BluetoothUtils;
import app.util.PermissionChecker2;

import maps.MapBuilder;


import media.PeriodId;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import playback.PlayerApi;
import playback.PlaybackPeriod;
import playback.PlaybackTimeline;

import executor.BackgroundExecutor;

import devices.BtDeviceManager;

import collections.AsrModel;
import collections.UuidConstant;
import collections.FixedMap;
import collections.FixedList;

import player.Context2;

import scheduling.Session;
import scheduling.UploadWorker;

import util.BtLogger;
import util.BtUtils;

import javax.inject.Provider;

import tasks.ConnectionTask;

import backend.Backends;
import events.EncodedPayload;
import events.EventRecord;
import files.UriPaths;
import functions.TaggedFunction;
import app.gatt.GattCallbacks;
import sync.SyncGuard;

// The Object fields hold different values depending on the mode the instance was created with.
public final class DeviceConnection implements ConnectionTask, Provider {
    /**
     * Mode values used by the shown constructors: 0 is a GATT link, 2 an SPP file transfer, 3 an
     * UploadWorker provider, 5 a download state, and 6 a period holder. The int constructors can
     * set any other value.
     */
    public final int mode;
    public Object device;
    public Object callback;
    public Object application;
    public Object handler;
    public Object handlerThread;
    public Object operations;

    public DeviceConnection(int mode, boolean unused) {
        this.mode = mode;
    }

    public DeviceConnection(BluetoothDevice deviceParam,  Uri uri2) {
        this.mode = 2;
        this.operations = new OtaProgressCallback(this);
        Application application = AppContext.getApplication();
        this.application = application;
        handler = uri2;
        device = deviceParam;
        this.callback = new BtDeviceManager(application);
    }


    /**
     * Both HandlerThreads are started before getLooper, which returns null for a thread that has
     * not started. Without the start calls, new Handler would fail.
     */
    public DeviceConnection(BluetoothDevice device, BleGattQueue callback) {
        this.mode = 0;
        this.device = device;
        this.callback = callback;
        String address = device.getAddress();
        HandlerThread bleThread = new HandlerThread(DeviceConnection.class.getSimpleName() + "-ble");
        HandlerThread mainThread = new HandlerThread(DeviceConnection.class.getSimpleName());
        mainThread.start();
        bleThread.start();
        handler = new Handler(mainThread.getLooper());
        // Despite its name, handlerThread holds a Handler on the "-ble" thread. connectGatt
        // delivers callbacks to it, and older-SDK characteristic writes are posted to it.
        handlerThread = new Handler(bleThread.getLooper());
        operations = new GattCallbacks(3, this);
    }

    public DeviceConnection(Provider provider2, Provider provider22, Provider provider23, PlatformBridge platformBridge, Provider provider24, Provider provider25) {
        this.mode = 3;
        this.device = provider2;
        this.callback = provider22;
        application = provider23;
        handler = platformBridge;
        handlerThread = provider24;
        this.operations = provider25;
    }

    /**
     * Mode 5 layout, as printed by toString: device is isDownloading, callback is the session,
     * application is the size and handler is the offset. handlerThread starts at 14 and operations
     * is a queue.
     */
    public DeviceConnection(int mode) {
        this.mode = mode;
        switch (mode) {
            case 5:
                this.device = new AtomicBoolean(false);
                this.callback = new AtomicInteger(0);
                this.application = new AtomicLong(0);
                this.handler = new AtomicLong(0);
                this.handlerThread = new AtomicInteger(14);
                this.operations = new ConcurrentLinkedQueue();
                return;
            default:
                this.device = new AtomicBoolean(false);
                this.callback = new AtomicBoolean(false);
                this.application = new AtomicBoolean(false);
                this.handler = new AtomicInteger(0);
                this.handlerThread = new AtomicBoolean(false);
                this.operations = new AtomicBoolean(false);
                return;
        }
    }

    /**
     * In mode 6, handler, handlerThread and operations hold PeriodIds for updateFromTimeline.
     * application maps each PeriodId to its timeline.
     */
    public DeviceConnection(PlaybackPeriod periodHolder) {
        this.mode = 6;
        this.device = periodHolder;
        AsrModel asrModel = FixedList.DEFAULT;
        this.callback = UuidConstant.EMPTY;
        this.application = FixedMap.EMPTY;
    }

    /**
     * Returns the first queued period matching the player's current state. The playing period is
     * considered only when the queue is empty. Returns null otherwise.
     */
    public static PeriodId findBestPeriod(PlayerApi player, FixedList periodQueue, PeriodId playingPeriod, PlaybackPeriod tempPeriod) {
        PlaybackTimeline timeline = ((Context2) player).getTimeline();
        int windowIndex = ((Context2) player).getCurrentIndex();
        // With an empty timeline the uid is null, so isMatchingPeriod's equals check fails and
        // nothing matches.
        Object id = timeline.isEmpty() ? null : timeline.getUid(windowIndex);
        // Despite its name, offsetMs is passed as nextGroupIndex. It is -1 while a group plays or
        // the timeline is empty. Otherwise it is the group found for the position minus the period
        // offset.
        int offsetMs = (((Context2) player).isPlayingGroup() || timeline.isEmpty()) ? -1 : timeline.getPeriod(windowIndex, tempPeriod, false).findGroupIndex(HttpUtil.convertTime(((Context2) player).getPosition()) - tempPeriod.offset);
        for (int i = 0; i < periodQueue.size(); i++) {
            PeriodId mediaPeriodId = (PeriodId) periodQueue.get(i);
            if (isMatchingPeriod(mediaPeriodId, id, ((Context2) player).isPlayingGroup(), ((Context2) player).getGroupIndex(), ((Context2) player).getIndexInGroup(), offsetMs)) {
                return mediaPeriodId;
            }
        }
        if (periodQueue.isEmpty() && playingPeriod != null && isMatchingPeriod(playingPeriod, id, ((Context2) player).isPlayingGroup(), ((Context2) player).getGroupIndex(), ((Context2) player).getIndexInGroup(), offsetMs)) {
            return playingPeriod;
        }
        return null;
    }

    /**
     * A match needs an equal uid plus one of two cases. Either a group is playing and both indices
     * are equal, for example group 1, index 0 against a period (uid, 1, 0). Or no group is
     * playing, the period's groupIndex is -1 and nextGroupIndex is equal.
     */
    public static boolean isMatchingPeriod(PeriodId periodId, Object uid, boolean playingGroup, int groupIndex, int indexInGroup, int nextGroupIndex) {
        Object periodUid = periodId.uid;
        int periodGroupIndex = periodId.groupIndex;
        if (!periodUid.equals(uid)) {
            return false;
        }
        if ((!playingGroup || periodGroupIndex != groupIndex || periodId.indexInGroup != indexInGroup) && (playingGroup || periodGroupIndex != -1 || periodId.nextGroupIndex != nextGroupIndex)) {
            return false;
        }
        return true;
    }

    /**
     * Requires operations to already hold a HashMap. Otherwise it throws, naming the property
     * "autoMetadata". A repeated key overwrites the earlier value.
     */
    public void putMetadata(String str, String str2) {
        HashMap<String, String> hashMap = (HashMap) operations;
        if (hashMap != null) {
            hashMap.put(str, str2);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    @Override
    public void setListener(CallbackAdapter callbackAdapter) {
        this.handlerThread = callbackAdapter;
    }

    /**
     * A null id is skipped. The given timeline is used when it contains the uid. Otherwise the
     * timeline stored for that id in application is used, and if there is none the id is left out.
     */
    public void addPeriodIfPresent(OpenHelperDelegate delegate, PeriodId periodId, PlaybackTimeline timeline) {
        if (periodId != null) {
            if (timeline.indexOf(periodId.uid) != -1) {
                delegate.put(periodId, timeline);
                return;
            }
            PlaybackTimeline timeline2 = (PlaybackTimeline) ((FixedMap) this.application).get(periodId);
            if (timeline2 != null) {
                delegate.put(periodId, timeline2);
            }
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Gathers every missing name before throwing, so one exception lists them all. For example, a
     * null device and handler give "Missing required properties: transportName eventMillis".
     * callback, the Integer, is not checked.
     */
    public EventRecord build() {
        String str = "";
        if (((String) this.device) == null) {
            str = str + " transportName";
        }
        if (((EncodedPayload) this.application) == null) {
            str = str + " encodedPayload";
        }
        if (((Long) this.handler) == null) {
            str = Strings.append(str, " eventMillis");
        }
        if (((Long) this.handlerThread) == null) {
            str = Strings.append(str, " uptimeMillis");
        }
        if (((HashMap) this.operations) == null) {
            str = Strings.append(str, " autoMetadata");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new EventRecord((String) this.device, (Integer) this.callback, (EncodedPayload) this.application, (Long) this.handler, (Long) this.handlerThread, (HashMap) this.operations);
    }

    /**
     * Mode 3 only. Each call reads all six providers and builds a new UploadWorker.
     */
    @Override
    public Object get() {
        Context context = (Context) ((Provider) this.device).get();
        Backends encoding = (Backends) ((Provider) this.callback).get();
        ResourceLoader resourceLoader = (ResourceLoader) ((Provider) this.application).get();
        Session session = (Session) ((PlatformBridge) this.handler).get();
        Executor executor = (Executor) ((Provider) this.handlerThread).get();
        SyncGuard clock = (SyncGuard) ((Provider) this.operations).get();
        TaggedFunction variant = new TaggedFunction(18);
        return new UploadWorker(context, encoding, resourceLoader, session, executor, clock, variant);
    }

    /**
     * Returns whether a download was running before the reset. The handlerThread counter is left
     * unchanged.
     */
    public boolean resetDownloading() {
        boolean wasDownloading = ((AtomicBoolean) this.device).getAndSet(false);
        ((AtomicInteger) this.callback).set(0);
        ((AtomicLong) this.application).set(0);
        ((AtomicLong) this.handler).set(0);
        ((ConcurrentLinkedQueue) this.operations).clear();
        return wasDownloading;
    }

    /**
     * With an empty queue, the three stored ids are added in order, skipping any already added.
     * Otherwise every queued id is added, then handler if it is not queued. The result replaces
     * application.
     */
    public void updateFromTimeline(PlaybackTimeline timeline) {
        OpenHelperDelegate builder = new OpenHelperDelegate(4);
        if (((FixedList) callback).isEmpty()) {
            addPeriodIfPresent(builder, (PeriodId) handlerThread, timeline);
            if (!Objects.equals((PeriodId) operations, (PeriodId) handlerThread)) {
                addPeriodIfPresent(builder, (PeriodId) operations, timeline);
            }
            if (!Objects.equals((PeriodId) handler, (PeriodId) handlerThread) && !Objects.equals((PeriodId) handler, (PeriodId) operations)) {
                addPeriodIfPresent(builder, (PeriodId) handler, timeline);
            }
        } else {
            for (int i = 0; i < ((FixedList) callback).size(); i++) {
                addPeriodIfPresent(builder, (PeriodId) ((FixedList) callback).get(i), timeline);
            }
            if (!((FixedList) callback).contains((PeriodId) handler)) {
                addPeriodIfPresent(builder, (PeriodId) handler, timeline);
            }
        }
        application = builder.build(true);
    }

    @Override
    public void release() {
    }

    /**
     * Mode 2 only. setListener must have stored the CallbackAdapter first, because both outcomes
     * report through it.
     */
    @Override
    public void start() {
        BtDeviceManager mgr = (BtDeviceManager) this.callback;
        BluetoothDevice device = (BluetoothDevice) this.device;
        SppManager spp = (SppManager) mgr.sppHolder.manager;
        UUID sppUuid = SppManager.SPP_UUID;
        boolean hasPermission = PermissionChecker2.hasPermission(spp.context);
        boolean connecting = false;
        connectSpp:
        {
            if (!hasPermission) {
                BtLogger.log(4, "SppManager", "-connectSpp- miss bluetooth permission.");
            } else if (device != null && device.getType() != 2) {
                BtLogger.log(3, "SppManager", "-connectSpp- >> device : " + BtUtils.describe(spp.context, device) + ", sppUUID = " + sppUuid);
                // A pending device means an attempt is already under way. This call then reports
                // failure.
                if (spp.pendingDevice != null) {
                    BtLogger.log(3, "SppManager", "-connectSpp- >>  device is connecting. device :" + BtUtils.describe(spp.context, spp.connectedDevice));
                } else {
                    Context context = null;
                    // Leaving this block early skips the connection attempt but still counts as connecting.
                    connect:
                    {
                        // The same device already connected on an open socket is reported as state
                        // 2 without a new attempt.
                        if (spp.connectedDevice != null) {
                            if (BtUtils.isSameDevice(spp.connectedDevice, device)) {
                                if (PermissionChecker2.hasPermission(spp.context)) {
                                    ConnectThread ct = spp.findConnection(device, sppUuid);
                                    if (ct != null) {
                                        BluetoothSocket socket = ct.socket;
                                        if (socket != null && socket.isConnected()) {
                                            spp.notifyState(device, sppUuid, 2);
                                            break connect;
                                        }
                                    }
                                }
                            } else if (spp.disconnect(spp.connectedDevice, null)) {
                                // After a different device disconnects successfully, this waits
                                // 500 ms before starting on the new one.
                                SystemClock.sleep(500L);
                            }
                        }
                        // Set before bonding or the UUID lookup, so a call arriving meanwhile sees
                        // the attempt as pending.
                        spp.pendingDevice = device;
                        spp.pendingUuid = sppUuid;
                        // 12 is the bonded state
                        boolean isPaired = PermissionChecker2.hasPermission(spp.context) && 12 == device.getBondState();
                        BtLogger.log(3, "SppManager", "-connectSpp- >> isPaired = " + isPaired);
                        checkUuids:
                        {
                            // Unbonded devices start bonding. A failed createBond reports state 0
                            // and leaves connecting false.
                            if (!isPaired) {
                                Reference contextRef = BluetoothUtils.contextRef;
                                boolean bonding;
                                if (!BluetoothUtils.hasConnectPermission(contextRef != null ? (Context) contextRef.get() : context)) {
                                    bonding = false;
                                } else {
                                    bonding = device.createBond();
                                }
                                BtLogger.log(3, "SppManager", "-connectSpp- >> createBond = " + bonding);
                                if (!bonding) {
                                    spp.notifyState(device, sppUuid, 0);
                                    break connectSpp;
                                }
                                // Any earlier 1023 message is removed, so only one 30 s bonding
                                // timeout stays queued.
                                spp.handler.removeMessages(1023);
                                spp.bondingDevice = device;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("spp_uuid", sppUuid);
                                Message message = spp.handler.obtainMessage(1023, device);
                                message.setData(bundle);
                                spp.handler.sendMessageDelayed(message, 30000L);
                            } else {
                                if (device.getUuids() != null) {
                                    Reference contextRef = BluetoothUtils.contextRef;
                                    Context appContext = contextRef != null ? (Context) contextRef.get() : context;
                                    if (BtUtils.isSupported() && sppUuid != null && !TextUtils.isEmpty(sppUuid.toString()) && BluetoothUtils.hasConnectPermission(appContext)) {
                                        ParcelUuid[] uuids = device.getUuids();
                                        if (uuids != null) {
                                            for (ParcelUuid parcelUuid : uuids) {
                                                // The UUID compare ignores case. A match connects
                                                // directly, and the code then still falls through to
                                                // the 1024 timeout below.
                                                if (parcelUuid != null && sppUuid.toString().equalsIgnoreCase(parcelUuid.toString())) {
                                                    spp.connect(device, sppUuid);
                                                    break checkUuids;
                                                }
                                            }
                                        }
                                    }
                                }
                                // If the device does not list the SPP UUID, an SDP query is
                                // started. If the query cannot start, state 0 is reported and the
                                // attempt is abandoned.
                                boolean fetchUuidsWithSdp = device.fetchUuidsWithSdp();
                                BtLogger.log(3, "SppManager", "-connectSpp- >> fetchUuidsWithSdp = " + fetchUuidsWithSdp);
                                if (!fetchUuidsWithSdp) {
                                    spp.notifyState(device, sppUuid, 0);
                                    break connectSpp;
                                }
                            }
                        }
                        spp.notifyState(device, sppUuid, 1);
                        Handler sppHandler = spp.handler;
                        // The 1024 timeout is replaced, not stacked. It fires 40 s after the last
                        // attempt started.
                        sppHandler.removeMessages(1024);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("spp_uuid", sppUuid);
                        Message message = sppHandler.obtainMessage(1024, device);
                        message.setData(bundle);
                        sppHandler.sendMessageDelayed(message, 40000L);
                    }
                    connecting = true;
                }
            } else {
                BtLogger.log(4, "SppManager", "-connectSpp-  device is bad object. ");
            }
        }

        String path = UriPaths.getPath((Application) this.application, (Uri) this.handler);
        // The transfer starts only if both a path resolved and an attempt began. A null path
        // reports CONNECT_FAILED even when an SPP attempt was started. The HandlerTask runs 10 s
        // later.
        if (path != null && connecting) {
            HashMap<String, String> applyChange = MapBuilder.of("status", "START");
            ((CallbackAdapter) this.handlerThread).onStatusUpdate(applyChange);
            ((BtDeviceManager) this.callback).transfer.filePath = path;
            BackgroundExecutor.postDelayed(10000L, new HandlerTask(23, this));
        } else {
            CallbackAdapter listener = (CallbackAdapter) this.handlerThread;
            HashMap<String, String> applyChange = MapBuilder.of("status", "CONNECT_FAILED");
            listener.onStatusUpdate(applyChange);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public String toString() {
        // Only mode 5 prints its state. Other modes use Object.toString.
        switch (this.mode) {
            case 5:
                return "DownloadingState{isDownloading=" + ((AtomicBoolean) this.device) + ", session=" + ((AtomicInteger) this.callback) + ", size=" + ((AtomicLong) this.application) + ", offset=" + ((AtomicLong) this.handler) + "}";
            default:
                return super.toString();
        }
    }

}
