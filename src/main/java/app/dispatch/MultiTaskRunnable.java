/*
 * Bundles many small deferred jobs into one Runnable: a constructor stores an integer selector and
 * three untyped arguments, and run() switches on the selector, casts the arguments to the types
 * that branch expects, and does that job once. The jobs cover renderer setup, Room inserts with
 * result callbacks, text-to-speech completion, HTTP callback forwarding, BLE scanning by MAC
 * address, USB permission and OTA start-up, speech-recognition start-up, hardware video decoding,
 * named background tasks, audio player teardown and camera lookups. Instances share no state with
 * each other; each branch touches only objects reached through its own three arguments. The caller
 * must pair each selector with arguments of the matching types, because nothing is checked until
 * run() casts them.
 */
package app.dispatch;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomDatabase;

import app.ai.CloseTask;
import app.ai.FreeTalkModelImpl;
import app.ai.FreeTalkModel;
import app.ai.RaasrModelImpl;
import app.ai.RaasrModelImpl2;
import app.ai.ShutdownTask;
import app.bluetooth.spp.MultiTypeDispatcher;
import app.util.AppContext;
import app.bluetooth2.Strings;
import app.bluetooth4.PlatformBridge;
import app.bridge2.DispatchAdapter;
import app.core.DispatchConsumer;
import app.device.DeviceEventDispatcher;
import app.log.Logger2;
import app.ota2.UsbOtaUpgrader;
import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.state.TaskDispatcher;
import app.state.TtsManager;
import app.usb.window.DelegateAdapter;
import app.util.UriFileUtils;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.ResultCallback3;

import app.audioplayer.AudioPlayer;
import app.audioplayer.PlayerEventSink;
import ble.NativeBleScanner;
import scanner.ChannelSetup;
import blueplugin.BluePlugin;
import blueplugin.LeScanCallback;
import blueplugin.LogLevel;
import bluetooth.events.AuthTask;
import app.surface.TextureBinding;
import camera.CameraSettings;
import cameraprovider.CameraEntry;
import cameraprovider.PendingQuery;
import cameraview.PopupHolder;
import cameraview.SurfaceCallback;
import cameraview.SurfaceViewHost;
import io.flutter.plugin.common.EventChannel.EventSink;
import plugin.MethodChannelWrapper;
import checks.Preconditions;
import executor.BackgroundExecutor;
import com.telrizo.control.permission.PermissionUtil;
import app.model.PlayType;
import database.CallTransDaoImpl;
import database.RecordInfoDaoImpl;
import database.SimulInterpDaoImpl;
import entity.CallTransInfo;
import entity.InfoCallback;
import entity.SimulInterpInfo;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import retrofit2.Callback;
import media.DataView;
import media.Item;
import media.ItemModel;
import media.LoadTask;
import media.Registry;
import media.RequestState;
import media.decoder.DecoderResultCallback;
import media.decoder.DispatchTask;
import media.decoder.ScreenSyncDecoder;
import net.belvelio.MdnsDiscoveryPlugin;
import ota.worker.OtaStepTask;
import ota.worker.UsbOtaClient;
import app.audioplayer.PlaybackSession;
import scan.ScanRequest;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.service.AudioRecordService;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one of several small deferred tasks, chosen by {@link #kind}, on the three captured arguments.
 */
public final class MultiTaskRunnable implements Runnable {

    /**
     * Read once at the top of run(). Being final, it means an instance always runs the same branch
     * however many times run() is called.
     */
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind. For example, for kind 2 they are the
     * plugin, the method name and the argument map.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds kind 0: it sets up the host's renderer and completes the completer.
     */
    public MultiTaskRunnable(RendererHost controller, CameraSettings sessionConfig, Completer completer) {
        // Fields are stored in the order that case 0 casts them: host, settings, completer.
        this.kind = 0;
        Map map = Collections.EMPTY_MAP;
        this.first = controller;
        this.second = sessionConfig;
        this.third = completer;
    }

    /**
     * kind selects the branch in run(). 3, 4, 9 and any value outside 0 to 28 run the default
     * branch. The arguments must match that branch's casts, or run() throws ClassCastException.
     */
    public MultiTaskRunnable(Object first, Object second, Object third, int kind) {
        // Arguments are stored as given, with no null or type check. A wrong pairing only shows up
        // later, as a ClassCastException or NullPointerException inside run().
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The locals map third to extra, second to arg and first to target. Every branch below
        // uses these names.
        int type = this.kind;
        Object extra = this.third;
        Object arg = this.second;
        Object target = this.first;
        switch (type) {
            case 0:
                RendererHost controller = (RendererHost) target;
                CameraSettings sessionConfig = (CameraSettings) arg;
                Map map = Collections.EMPTY_MAP;
                Completer completer = (Completer) extra;
                // Only RuntimeException is caught, so an Error thrown by init leaves the completer
                // unset and escapes run().
                try {
                    controller.slot.init(sessionConfig);
                    // A null value completes the future as a success with no payload. The catch
                    // below instead fails it with the same exception, so a waiter sees the outcome
                    // either way.
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            // Exactly one of the two runnables runs, chosen by the host's released flag at the
            // moment run() executes: activeTask while not released, inactiveTask after release.
            case 1:
                RendererHost controller2 = (RendererHost) target;
                Runnable activeTask = (Runnable) arg;
                Runnable inactiveTask = (Runnable) extra;
                if (!controller2.released) {
                    activeTask.run();
                    return;
                } else {
                    inactiveTask.run();
                    return;
                }
            case 2:
                BluePlugin plugin = (BluePlugin) target;
                String method = (String) arg;
                HashMap arguments = (HashMap) extra;
                // A null channel is how a closed plugin shows here, so the call is dropped and
                // only a warning naming the method is logged.
                MethodChannelWrapper methodChannelWrapper = plugin.methodChannel;
                if (methodChannelWrapper != null) {
                    // The null result handler means any reply from the other side is ignored.
                    methodChannelWrapper.invokeMethod(method, arguments, null);
                    return;
                } else {
                    plugin.log(LogLevel.WARNING, "invokeMethodUIThread: tried to call method on closed channel: ".concat(method));
                    return;
                }
            case 5:
                FeatureRepository repository = (FeatureRepository) target;
                ResultCallback callback = (ResultCallback) arg;
                InfoCallback info = (InfoCallback) extra;
                // The insert runs synchronously on the thread executing run(), and its return
                // value goes straight to the callback on that same thread.
                callback.onResult(((RecordInfoDaoImpl) repository.database.recordInfoDao()).insert(info));
                return;
            case 6:
                FeatureRepository repository2 = (FeatureRepository) target;
                ResultCallback3 callback2 = (ResultCallback3) arg;
                CallTransInfo info2 = (CallTransInfo) extra;
                // Same pattern as case 5, using the call-translation DAO and the ResultCallback3
                // type.
                callback2.onResult(((CallTransDaoImpl) repository2.database.callTransDao()).insert(info2));
                return;
            case 7:
                FeatureRepository repository3 = (FeatureRepository) target;
                MultiTypeDispatcher callback3 = (MultiTypeDispatcher) arg;
                SimulInterpInfo info3 = (SimulInterpInfo) extra;
                SimulInterpDaoImpl dao = (SimulInterpDaoImpl) repository3.database.simulInterpDao();
                // The transaction is opened by hand here instead of through the DAO's own method.
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached. If the insert throws, the transaction is rolled back, the exception
                // leaves run(), and the callback is never called.
                dao.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                long rowId;
                try {
                    rowId = dao.insertAdapter.insertAndReturnId(info3);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // The row id is delivered only after the transaction has ended, so the callback
                // never sees an uncommitted row.
                callback3.onResult(rowId);
                return;
            case 8:
                TaskDispatcher dispatcher = (TaskDispatcher) target;
                TTS tts = (OnlineTTS) arg;
                String playId = (String) extra;
                dispatcher.getClass();
                // Order matters here: the engine stops first, then the end of this play id is
                // reported, then the player stops. busy is cleared only after that and just before
                // playNext is called.
                tts.stop();
                ((TtsManager) dispatcher.third).notifyPlayEnd(playId);
                Logger2.info("TTSManager", "TTS end normal");
                ((TtsManager) dispatcher.third).audioPlayer.stop();
                ((TtsManager) dispatcher.third).busy = false;
                ((TtsManager) dispatcher.third).playNext();
                return;
            case 10:
                ForwardingCallback forwarding = (ForwardingCallback) target;
                Callback responseCallback = (Callback) arg;
                retrofit2.Response response = (retrofit2.Response) extra;
                // The response is reported against the outer call that the caller holds, not
                // against the call that produced it.
                retrofit2.Call call = (retrofit2.Call) forwarding.outerCall;
                // A call cancelled after its response arrived is still reported as a failure, with
                // an IOException whose message is "Canceled", and the response is dropped.
                if (call.isCanceled()) {
                    responseCallback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    responseCallback.onResponse(call, response);
                    return;
                }
            case 11:
                ForwardingCallback forwarding2 = (ForwardingCallback) target;
                Callback failureCallback = (Callback) arg;
                Throwable failure = (Throwable) extra;
                // Failures are passed on unchanged, again against the outer call object.
                failureCallback.onFailure((retrofit2.Call) forwarding2.outerCall, failure);
                return;
            case 12:
                LoadTask loadTask = (LoadTask) target;
                String value = (String) arg;
                Item item = (Item) extra;
                RequestState requestState = (RequestState) loadTask.owner.target;
                DataView dataView = requestState.view;
                // The string is stored on the request state even when the item has no model.
                requestState.value = value;
                ItemModel model = item.model();
                if (model != null) {
                    Registry registry = dataView.registry;
                    int position = item.position();
                    // Entries are keyed by the item's position, so a second model for the same
                    // position replaces the first. The dirty flag marks that the cache changed.
                    registry.cache.entries.put(position, model);
                    dataView.dirty = true;
                }
                // refresh runs in every path, whether or not a model was cached.
                dataView.refresh();
                return;
            case 14:
                RcspAuth.a((RcspAuth) target, (BluetoothDevice) arg, (AuthTask) extra);
                return;
            case 15:
                SurfaceViewHost surfaceViewHost = (SurfaceViewHost) target;
                TextureBinding frameRequest = (TextureBinding) arg;
                PopupHolder listener = (PopupHolder) extra;
                SurfaceCallback surfaceCallback = surfaceViewHost.surfaceCallback;
                // Any earlier pending request is cancelled before the new one is looked at, so at
                // most one request is ever held.
                surfaceCallback.cancelPrevious();
                // A released callback takes in exactly one request: it clears its flag, declines
                // this request and completes its cancel completer with null. The next request goes
                // down the normal path.
                if (surfaceCallback.released) {
                    surfaceCallback.released = false;
                    frameRequest.willNotProvideSurface();
                    frameRequest.cancelCompleter.set(null);
                    return;
                }
                surfaceCallback.surfaceRequest = frameRequest;
                surfaceCallback.surfaceListener = listener;
                Size resolution = frameRequest.size;
                surfaceCallback.targetSize = resolution;
                // surfaceProvided is reset because the stored request is new and has not yet been
                // given a surface.
                surfaceCallback.surfaceProvided = false;
                // If no usable surface exists yet, the holder is asked for one of the requested
                // size and the request stays stored for later. For example, a 1920x1080 request
                // calls setFixedSize(1920, 1080).
                if (!surfaceCallback.tryToComplete()) {
                    Logger2.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceCallback.host.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                    return;
                }
                return;
            case 16:
                ChannelSetup channelSetup = (ChannelSetup) target;
                String mac = (String) arg;
                ScanRequest scanResultCallback = (ScanRequest) extra;
                ChannelSetup parentSetup = (ChannelSetup) channelSetup.parent;
                // The dispatcher wraps this setup and the result callback. It is built before any
                // check, so it is also created when the scan is skipped.
                DeviceEventDispatcher deviceEventDispatcher = new DeviceEventDispatcher(channelSetup, 0, scanResultCallback);
                parentSetup.getClass();
                // A null or empty MAC returns here, before any permission check or scanner
                // creation.
                if (TextUtils.isEmpty(mac)) {
                    return;
                }
                Application application = AppContext.get();
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 31 and later, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted.
                // Below 31 no runtime check is done here.
                if ((sdkInt >= Build.VERSION_CODES.S && application.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) || (sdkInt >= Build.VERSION_CODES.S && application.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                    Logger2.warn("e", "scanByMac: permission denied");
                    return;
                }
                // The scanner is created lazily on the parent setup and reused by later scans.
                if (parentSetup.scanner == null) {
                    Application scannerApplication = AppContext.get();
                    parentSetup.scanner = new NativeBleScanner(scannerApplication);
                }
                NativeBleScanner scanner = (NativeBleScanner) parentSetup.scanner;
                DispatchConsumer dispatchConsumer = new DispatchConsumer(1, deviceEventDispatcher);
                scanner.getClass();
                if (TextUtils.isEmpty(mac)) {
                    return;
                }
                // Any running scan is stopped and the previous match is cleared before the new
                // target is set, so results from the earlier scan cannot be taken as the new
                // device.
                scanner.stopScan();
                scanner.lastDevice = null;
                // The MAC is stored without colons and in upper case. For example,
                // "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6".
                scanner.targetMac = mac != null ? mac.replace(":", "").toUpperCase() : "";
                scanner.callback = dispatchConsumer;
                // The platform LE scanner is looked up only once and cached. It stays null when
                // the Bluetooth service or adapter is missing.
                if (((BluetoothLeScanner) scanner.leScanner) == null) {
                    BluetoothManager bluetoothManager = (BluetoothManager) ((Context) scanner.context).getSystemService(Context.BLUETOOTH_SERVICE);
                    if (bluetoothManager != null) {
                        BluetoothAdapter adapter = bluetoothManager.getAdapter();
                        if (adapter != null) {
                            scanner.leScanner = adapter.getBluetoothLeScanner();
                        }
                    }
                }
                BluetoothLeScanner bluetoothLeScanner = (BluetoothLeScanner) scanner.leScanner;
                if (bluetoothLeScanner != null) {
                    // No scan filters are passed, so every advertisement seen goes to
                    // scanCallback.
                    bluetoothLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(2).setMatchMode(1).build(), (LeScanCallback) scanner.scanCallback);
                    // scanning is set only when startScan was actually called. If the scanner is
                    // null, only an error is logged and the flag is left as it was.
                    scanner.scanning = true;
                    return;
                } else {
                    Log.e("NativeBleScanner", "scanByMac: leScanner null");
                    return;
                }
            case 17:
                UsbOtaUpgrader usbOtaUpgrader = (UsbOtaUpgrader) target;
                String reason = (String) arg;
                Integer code = (Integer) extra;
                // With no adapter attached, the failure is dropped without being logged.
                DispatchAdapter dispatchAdapter = usbOtaUpgrader.adapter;
                if (dispatchAdapter != null) {
                    Logger2.warn("ScUsbOtaHostAdapter", "QCC OTA failed: " + reason + " code=" + code);
                    // Listeners get the progress state "failed" with a null payload. The reason
                    // and code are only logged.
                    DelegateAdapter.postProgress((DelegateAdapter) dispatchAdapter.target, "failed", null);
                    return;
                }
                return;
            case 18:
                DispatchReceiver attachReceiver = (DispatchReceiver) target;
                UsbDevice device = (UsbDevice) arg;
                Context context = (Context) extra;
                UsbOtaClient client = (UsbOtaClient) attachReceiver.owner;
                // Kept outside the try block so the finally clause can unregister it. It stays
                // null when permission was already granted.
                DispatchReceiver permReceiver = null;
                try {
                    String deviceName = device.getDeviceName();
                    String productName = device.getProductName();
                    String vendorHex = Integer.toHexString(device.getVendorId());
                    String productHex = Integer.toHexString(device.getProductId());
                    UsbManager usbManager = client.usbManager;
                    Logger2.info("SprintOtaLib", "[DIAG] ATTACHED worker start device=" + deviceName + " product=" + productName + " vid=0x" + vendorHex + " pid=0x" + productHex + " hasPermission=" + usbManager.hasPermission(device));
                    if (!usbManager.hasPermission(device)) {
                        // The latch starts at one, and the receiver built next is given it, so a
                        // single permission broadcast is enough to release the wait.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        permReceiver = new DispatchReceiver(8, countDownLatch);
                        IntentFilter intentFilter = new IntentFilter("com.example.control.USB_PERMISSION");
                        // The PendingIntent is immutable, and FLAG_UPDATE_CURRENT reuses any
                        // existing one with the same request code 0.
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent("com.example.control.USB_PERMISSION"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        int sdkVersion = Build.VERSION.SDK_INT;
                        Logger2.info("SprintOtaLib", "[DIAG] before registerReceiver permReceiver intentFilter.action=com.example.control.USB_PERMISSION pi.requestCode=0 intent.action=com.example.control.USB_PERMISSION sdkInt=" + sdkVersion + " isTiramisuPlus=" + (sdkVersion > Build.VERSION_CODES.TIRAMISU));
                        try {
                            // Only SDK levels above TIRAMISU use the registerReceiver form that
                            // takes an export flag; lower levels use the two-argument form.
                            if (sdkVersion > Build.VERSION_CODES.TIRAMISU) {
                                context.registerReceiver(permReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                            } else {
                                context.registerReceiver(permReceiver, intentFilter);
                            }
                            Logger2.info("SprintOtaLib", "[DIAG] permReceiver registered OK");
                        } catch (Throwable registerError) {
                            Logger2.error("SprintOtaLib", "[DIAG] permReceiver register FAILED", registerError);
                            // Rethrown so the outer catch below closes and releases the client.
                            throw registerError;
                        }
                        // The request is sent only after the receiver is registered, so the answer
                        // cannot arrive before anything is listening for it.
                        usbManager.requestPermission(device, broadcast);
                        Logger2.info("SprintOtaLib", "[DIAG] requestPermission called, latch.await(10s) begin device=" + device.getDeviceName());
                        UsbOtaClient.logPermissionState(context, "[DIAG] post-requestPermission");
                        // This blocks the running thread for up to 10 seconds. Because
                        // registerReceiver is given no handler, the broadcast is delivered on the
                        // main thread, so the wait can only be released when run() is on another
                        // thread.
                        boolean countedDown = countDownLatch.await(10L, TimeUnit.SECONDS);
                        Logger2.info("SprintOtaLib", "[DIAG] latch.await returned countedDown=" + countedDown + " hasPermission=" + usbManager.hasPermission(device));
                        if (!countedDown) {
                            throw new IllegalStateException("USB_PERMISSION_TIMEOUT");
                        }
                    }
                    // The broadcast arrives whether the user grants or refuses, so permission is
                    // checked again. A refusal ends with USB_PERMISSION_DENIED rather than a
                    // timeout.
                    if (!usbManager.hasPermission(device)) {
                        throw new IllegalStateException("USB_PERMISSION_DENIED");
                    }
                    Logger2.info("SprintOtaLib", "[DIAG] permission OK, initUsbEndPoint + startHandShare");
                    client.initUsbEndPoint(device);
                    // The handshake is handed to the background executor as step 0, and the
                    // endpoints have already been set up on this thread.
                    BackgroundExecutor.execute(new OtaStepTask(client, 0));
                } catch (Throwable handlerError) {
                    // Timeouts, refusals, registration errors and endpoint failures all end here.
                    // The client is closed and released, and nothing escapes run().
                    Logger2.error("SprintOtaLib", "USB ATTACHED handler error", handlerError);
                    client.closeConnection();
                    client.release();
                } finally {
                    // The permission receiver is only needed while waiting for the user's answer.
                    if (permReceiver != null) {
                        try {
                            context.unregisterReceiver(permReceiver);
                            Logger2.info("SprintOtaLib", "[DIAG] permReceiver unregistered");
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            case 19:
                MdnsDiscoveryPlugin mdnsDiscoveryPlugin = (MdnsDiscoveryPlugin) target;
                String errorCode = (String) arg;
                String errorMessage = (String) extra;
                // With no channel, the error is dropped. Otherwise it reaches the other side as an
                // "error" method call whose map holds "code" and "message".
                if (mdnsDiscoveryPlugin.channel != null) {
                    HashMap errorArgs = new HashMap();
                    errorArgs.put("code", errorCode);
                    errorArgs.put("message", errorMessage);
                    mdnsDiscoveryPlugin.channel.invokeMethod("error", errorArgs, null);
                    return;
                }
                return;
            case 20:
                RaasrModelImpl raasrModelImpl = (RaasrModelImpl) target;
                Uri uri = (Uri) arg;
                String displayName = (String) extra;
                raasrModelImpl.getClass();
                // The content behind the URI is copied into a subdirectory of the app's files
                // directory, and the method name onError is used as it stands.
                File copied = UriFileUtils.copyToFile(AppContext.context, uri, AppContext.context.getFilesDir() + PlayType.subDir);
                // Both a null result and a file that does not exist count as a failed copy, and
                // that case is only logged.
                if (copied != null && copied.exists()) {
                    raasrModelImpl.onError(copied.getAbsolutePath(), displayName);
                    return;
                } else {
                    Logger2.error("RAASRModelImplIf", "file is null");
                    return;
                }
            case 21:
                FreeTalkModel freeTalkModelImpl = (FreeTalkModel) target;
                String session = (String) arg;
                String ai = (String) extra;
                // A new recognizer replaces any earlier one held by the model. Its callbacks get
                // the session and ai strings along with a false flag.
                freeTalkModelImpl.asr = new ASR("mul_cn", "slm", "mandarin");
                freeTalkModelImpl.asr.registerCallbacks(new app.dispatch3.SharedAdapter(freeTalkModelImpl, session, ai, false));
                AudioAttributes audioAttributes = new AudioAttributes();
                freeTalkModelImpl.asr.vgap(1000);
                freeTalkModelImpl.asr.vadEos(60000);
                // A return value of 0 means the start succeeded. Any other value falls through to
                // the error path below.
                int ret = freeTalkModelImpl.asr.start(audioAttributes, "FreeTalkModelImplIf");
                Logger2.logWithValue("asr.arun ret:", ret, "FreeTalkModelImplIf");
                if (ret == 0) {
                    System.currentTimeMillis();
                    // A scheduler that is still running is shut down before it is replaced, so
                    // only one close-check task repeats at a time. The new task runs at once and
                    // then every second.
                    ExecutorService executorService = freeTalkModelImpl.scheduler;
                    if (executorService != null && !executorService.isShutdown()) {
                        freeTalkModelImpl.scheduler.shutdown();
                    }
                    freeTalkModelImpl.scheduler = Executors.newScheduledThreadPool(1);
                    freeTalkModelImpl.scheduler.scheduleWithFixedDelay(new CloseTask(freeTalkModelImpl, 1), 0L, 1L, TimeUnit.SECONDS);
                    Intent intent = new Intent(freeTalkModelImpl.context, (Class<?>) AudioRecordService.class);
                    freeTalkModelImpl.context.startService(intent);
                    // bindService connects asynchronously, so isBound reflects only a binding
                    // finished earlier. On a first start, recording does not begin here.
                    freeTalkModelImpl.context.bindService(intent, freeTalkModelImpl.serviceConnection, Context.BIND_AUTO_CREATE);
                    if (freeTalkModelImpl.isBound) {
                        AudioRecordService recorder = freeTalkModelImpl.audioService;
                        if (recorder != null) {
                            recorder.startRecording();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // On failure the running flag is cleared and the error text, built from ret and
                // "run error:", goes to textListener2 when one is set.
                freeTalkModelImpl.isRunning = false;
                ErrorMsg errorMsg = new ErrorMsg("FreeTalkModelImplIf", 0, Strings.concat(ret, "run error:"));
                LiveDataResultRelay liveDataResultRelay = freeTalkModelImpl.textListener2;
                if (liveDataResultRelay != null) {
                    liveDataResultRelay.onResult(errorMsg);
                    return;
                }
                return;
            case 22:
                FreeTalkModelImpl overseaModel = (FreeTalkModelImpl) target;
                String screenSession = (String) arg;
                String selectedModel = (String) extra;
                // Same start-up sequence as case 21, but with a different recognizer setup,
                // callbacks carried in a PlatformBridge, and explicit audio attributes.
                ASR overseaAsr = overseaModel.asr = new ASR("mq_cbm", "iat", "mandarin");
                PlatformBridge callbacks = new PlatformBridge();
                callbacks.tertiary = overseaModel;
                callbacks.primary = screenSession;
                callbacks.secondary = selectedModel;
                overseaAsr.registerCallbacks(callbacks);
                AudioAttributes audioAttributes2 = new AudioAttributes();
                // Audio is declared as mono, 16000 Hz, 16-bit samples with speex-wb encoding.
                audioAttributes2.setChannels(1);
                audioAttributes2.setEncoding("speex-wb");
                audioAttributes2.setSampleRate(16000);
                audioAttributes2.setBitdepth(16);
                overseaModel.asr.vgap(1000);
                overseaModel.asr.vadEos(60000);
                int ret2 = overseaModel.asr.start(audioAttributes2, "FreeTalkModelImplIfOversea");
                Logger2.logWithValue("asr.arun ret:", ret2, "FreeTalkModelImplIfOversea");
                if (ret2 == 0) {
                    System.currentTimeMillis();
                    ExecutorService executorService2 = overseaModel.scheduler;
                    if (executorService2 != null && !executorService2.isShutdown()) {
                        overseaModel.scheduler.shutdown();
                    }
                    overseaModel.scheduler = Executors.newScheduledThreadPool(1);
                    // The repeating task is a ShutdownTask instead of a CloseTask, with the same
                    // immediate start and one-second delay.
                    overseaModel.scheduler.scheduleWithFixedDelay(new ShutdownTask(overseaModel, 1), 0L, 1L, TimeUnit.SECONDS);
                    Intent intent2 = new Intent(overseaModel.context, (Class<?>) AudioRecordService.class);
                    overseaModel.context.startService(intent2);
                    overseaModel.context.bindService(intent2, overseaModel.connection, Context.BIND_AUTO_CREATE);
                    if (overseaModel.recording) {
                        AudioRecordService recorder2 = overseaModel.recordService;
                        if (recorder2 != null) {
                            recorder2.startRecording();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Failure handling mirrors case 21, but uses the running flag and statusListener.
                overseaModel.running = false;
                ErrorMsg errorMsg2 = new ErrorMsg("FreeTalkModelImplIfOversea", 0, Strings.concat(ret2, "run error:"));
                LiveDataResultRelay liveDataResultRelay2 = overseaModel.statusListener;
                if (liveDataResultRelay2 != null) {
                    liveDataResultRelay2.onResult(errorMsg2);
                    return;
                }
                return;
            case 23:
                RaasrModelImpl2 raasrModelImpl2 = (RaasrModelImpl2) target;
                Uri uri2 = (Uri) arg;
                String fileName = (String) extra;
                raasrModelImpl2.getClass();
                // Same copy-then-hand-off sequence as case 20, applied to the second model type.
                File copied2 = UriFileUtils.copyToFile(AppContext.context, uri2, AppContext.context.getFilesDir() + PlayType.subDir);
                if (copied2 != null && copied2.exists()) {
                    raasrModelImpl2.onError(copied2.getAbsolutePath(), fileName);
                    return;
                } else {
                    Logger2.error("RAASRModelImplIf", "file is null");
                    return;
                }
            case 24:
                ScreenSyncDecoder screenSyncDecoder = (ScreenSyncDecoder) target;
                byte[] data = (byte[]) arg;
                DecoderResultCallback decoderCallback = (DecoderResultCallback) extra;
                AtomicInteger pendingFrames = screenSyncDecoder.pendingFrames;
                AtomicInteger pendingBytes = screenSyncDecoder.pendingBytes;
                AtomicBoolean closed = screenSyncDecoder.closed;
                String decodeError = null;
                try {
                    // Rejects the packet at once when the decoder is closed, has already failed,
                    // or has no codec. That rejection goes through the same error reporting as any
                    // other failure.
                    if (closed.get() || screenSyncDecoder.errored.get() || screenSyncDecoder.codec == null) {
                        throw new IllegalStateException("Decoder is closed");
                    }
                    // The input wait is capped at about 1000 ms in total. Each try first drains
                    // output, which frees codec buffers, and then waits up to 10000 microseconds
                    // (10 ms) for an input slot.
                    long deadline = SystemClock.uptimeMillis() + 1000L;
                    int dequeueInputBuffer = -1;
                    while (dequeueInputBuffer < 0 && !closed.get() && SystemClock.uptimeMillis() < deadline) {
                        screenSyncDecoder.drainOutput();
                        dequeueInputBuffer = screenSyncDecoder.codec.dequeueInputBuffer(10000L);
                    }
                    // Giving up because time ran out and being closed during the wait are both
                    // reported as a stalled input.
                    if (dequeueInputBuffer < 0 || closed.get()) {
                        throw new IllegalStateException("Decoder input stalled");
                    }
                    ByteBuffer inputBuffer = screenSyncDecoder.codec.getInputBuffer(dequeueInputBuffer);
                    // A packet larger than the buffer is rejected whole, never split.
                    if (inputBuffer == null || inputBuffer.capacity() < data.length) {
                        throw new IllegalArgumentException("AVC packet exceeds decoder input capacity");
                    }
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(data);
                    screenSyncDecoder.codec.queueInputBuffer(dequeueInputBuffer, 0, data.length, screenSyncDecoder.lastTimestamp, 0);
                    // The timestamp advances by one frame period in microseconds, using integer
                    // division. At 30 fps that is 1000000 / 30 = 33333 µs per packet. A frame rate
                    // of 0 would throw ArithmeticException, and the catch below would report it.
                    screenSyncDecoder.lastTimestamp += 1000000L / screenSyncDecoder.frameRate;
                    screenSyncDecoder.drainOutput();
                } catch (Exception e4) {
                    String error = e4.toString();
                    decodeError = error;
                    screenSyncDecoder.reportError(error);
                } finally {
                    // The pending byte and frame counters go down whether decoding worked or
                    // failed, so they match what the caller added when it queued the packet.
                    pendingBytes.addAndGet(-data.length);
                    pendingFrames.decrementAndGet();
                }
                // The callback is always posted to the main handler, with a null error on success
                // or the exception text on failure.
                screenSyncDecoder.mainHandler.post(new DispatchTask(decoderCallback, 2, decodeError));
                return;
            case 25:
                String taskName = (String) target;
                Runnable task = (Runnable) arg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                ThreadLocal threadLocal = BackgroundExecutor.currentQueue;
                // The task name is visible to code on this thread only while the task runs.
                threadLocal.set(taskName);
                try {
                    task.run();
                    return;
                } catch (Exception e5) {
                    // Exceptions are logged and swallowed, so one failing task does not stop the
                    // executor thread.
                    Log.e("ThreadUtils", "named/default task failed", e5);
                    return;
                } finally {
                    // The name is removed before the finish hook runs, so a pooled thread does not
                    // carry it into its next task.
                    threadLocal.remove();
                    BackgroundExecutor.onTaskFinished(taskName, executor);
                }
            case 26:
                PlaybackSession playbackSession = (PlaybackSession) target;
                AudioPlayer audioPlayer = (AudioPlayer) arg;
                String playerId = (String) extra;
                // The session is disposed first. Then the stream is ended and its sink cleared, so
                // no later event can go to a closed stream.
                playbackSession.dispose();
                PlayerEventSink playerEventSink = playbackSession.events;
                EventSink eventSink = playerEventSink.eventSink;
                if (eventSink != null) {
                    eventSink.endOfStream();
                    playerEventSink.eventSink = null;
                }
                playerEventSink.eventChannel.setStreamHandler(null);
                // The player is removed from the map last, under the same id the caller passed in.
                audioPlayer.players.remove(playerId);
                return;
            case 27:
                AudioPlayer player = (AudioPlayer) target;
                String eventName = (String) arg;
                String eventPayloadJson = (String) extra;
                PlayerEventSink globalEvents = player.globalEvents;
                // Reaching this point before globalEvents is set fails through throwUninitialized
                // rather than with a plain NullPointerException.
                if (globalEvents == null) {
                    Preconditions.throwUninitialized("globalEvents");
                    throw null;
                }
                EventSink globalSink = globalEvents.eventSink;
                if (globalSink != null) {
                    // The event name becomes the error code and the JSON payload becomes the
                    // message, with no details. With no sink attached, the event is dropped.
                    globalSink.error(eventName, eventPayloadJson, null);
                    return;
                }
                return;
            case 28:
                Throwable queryError = (Throwable) target;
                PendingQuery query = (PendingQuery) arg;
                List cameras = (List) extra;
                // An error always wins: when queryError is non-null, the camera list is ignored
                // even if it is set.
                if (queryError != null) {
                    query.callback.onError(queryError);
                    return;
                } else {
                    query.callback.onResult(cameras);
                    return;
                }
            default:
                ArrayList entries = (ArrayList) target;
                Observer observer = (Observer) arg;
                String cameraId = (String) extra;
                try {
                    Object match = null;
                    int count = entries.size();
                    int index = 0;
                    // Linear search: the first entry whose camera id matches is used, and any
                    // later duplicates are ignored.
                    while (index < count) {
                        Object candidate = entries.get(index);
                        index++;
                        if (Preconditions.areEqual(((CameraEntry) candidate).cameraId(), cameraId)) {
                            match = candidate;
                            break;
                        }
                    }
                    CameraEntry handle = (CameraEntry) match;
                    if (handle != null) {
                        LiveData stateData = handle.stateData();
                        if (stateData != null) {
                            // observeForever ties the observer to no lifecycle, so it stays
                            // registered until it is removed explicitly. LiveData requires this
                            // call to be made on the main thread.
                            stateData.observeForever(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    return;
                }
        }
    }
}
