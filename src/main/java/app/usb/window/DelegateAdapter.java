/*
 * Adapts one object to several unrelated callback roles, with the final kind field deciding how
 * target is cast and which branch runs. Transcription callbacks either drive a card-record
 * screen's dialogs (kind 4) or forward to a RecordListTransCallback. Retrofit callbacks update a
 * charge list or a summary-poll view model (kind 5), and recognition results are merged into a
 * realtime record view model. Flutter stream callbacks attach or clear a player's event sink, and
 * a fixed single-segment index answers the SegmentIndex queries. acceptBlocking runs a blocking
 * USB routine that puts a device into class 2, obtains permission, configures the OTA driver and
 * starts its worker thread.
 */
package app.usb.window;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.lifecycle.MutableLiveData;

import app.handlers.TaggedHandler;

import app.ota.bes.BesOtaDriver;

import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;

import com.selviro.ai.R;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.ui.HideViewsRunnable;
import com.selviro.ai.ui.CardRecordHolder;
import com.selviro.ai.ui.RecordListTransCallback;

import app.bluetooth3.OpenHelperDelegate;

import io.reactivex.ObservableEmitter;

import frames.Frame;

import kotlin.jvm.functions.Function1;

import app.usb.programmer.GaiaClient;

import app.dispatch2.MultiHandler;

import maps.MapBuilder;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.log.GsonHolder;
import app.log.Logger2;

import holders.MenuHolder;

import messaging.EventEmitter;

import plugin.PlayerPlugin;

import app.connectivity.PreferenceStore;

import quirks.QuirkLookup;

import rx.scheduler.Interruptible;

import kotlin.reflect.KClass;

import app.state.DatabaseHolder;
import app.state.ResultSetter;
import app.state.FeatureRepository;

import mc.ResultSink;

import segments.SegmentIndex;

import app.bluetooth2.PluginEventSender;

import app.ota.usb.OtaWorkerThread;

import app.ai.RecognitionListener;
import app.ai.ResultCallback;

import app.player.watch.UpgradeManager;

import usbota.TagAnnotation;

import app.util.DateFormatUtil;
import app.util.TextUtils2;

import app.viewmodel.BaseSummaryViewModel;
import app.viewmodel.ChatTaskState;
import app.viewmodel.RealtimeRecordViewModel;
import app.viewmodel.TaskPollViewModel;

/**
 * Each instance serves only the methods that fit its kind and target; calling a method for another
 * role casts target to the wrong type and throws ClassCastException.
 */
public final class DelegateAdapter implements SegmentIndex, RecognitionListener, retrofit2.Callback, ResultCallback, StreamHandler, Interruptible {

    // Selects which of the roles this instance plays; target is read according to it.
    public final int kind;
    /**
     * The object every callback casts and delegates to; its required type depends on the method,
     * e.g. a ClassLoader for the window-listener methods, a TagAnnotation for acceptBlocking, a
     * Frame for getFrame.
     */
    public Object target;

    /**
     * General constructor: the caller must pair kind with a target of the matching type, because
     * nothing is checked here and a mismatch only shows up at the first callback.
     */
    public DelegateAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 wraps a new UpgradeManager (read back by BesOtaSession.release()).
     */
    public DelegateAdapter(MultiHandler multihandler) {
        this.kind = 3;
        this.target = new UpgradeManager(multihandler);
    }

    /**
     * Kind 18 holds the GAIA client's QTIL manager (BesOtaSession keeps it as the client's aesKey).
     */
    public DelegateAdapter(MenuHolder menuholder, MultiHandler multihandler) {
        this.kind = 18;
        this.target = new OpenHelperDelegate(menuholder, multihandler);
    }

    /**
     * Only kind 12 gets a target, the ExtraCroppingQuirk from QuirkLookup; for every other kind
     * target stays null, so any method that dereferences it throws NullPointerException.
     */
    public DelegateAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
        case 12:
            this.target = (ExtraCroppingQuirk)QuirkLookup.get(ExtraCroppingQuirk.class);
            break;
        default:
            // Nothing to do.
            break;
        }
    }

    @Override
    public void onFail(String s) {
        // Kind 4 dismisses the loading dialog before showing the failure text in a result dialog
        // flagged false; every other kind passes the message unchanged to a
        // RecordListTransCallback.
        if(kind != 4) {
            ((RecordListTransCallback)target).onFail(s);
            return;
        } else {
            ((CardRecordHolder)target).activity.loadingDialog.dismissSafely();
            ((CardRecordHolder)target).activity.showResultDialog(s, false);
            return;
        }
    }

    /**
     * The index describes one segment covering the whole span: count and availableCount are 1 for
     * any total, segment 0 starts at 0, and every time maps to index 0.
     */
    @Override
    public long count(long total) {
        return 1L;
    }

    @Override
    public long availableCount(long total, long now) {
        return 1L;
    }

    @Override
    public long startOf(long index) {
        return 0L;
    }

    @Override
    public void onProgress(int progress) {
        // Kind 4 rebuilds the loading text on each call as the transfer tip plus a second line
        // that formats progress through DateFormatUtil.formatDuration as the time left.
        if(kind != 4) {
            ((RecordListTransCallback)target).onProgress(progress);
            return;
        }

        ((CardRecordHolder)target).activity.showLoadingMessage(((CardRecordHolder)target).activity.getString(R.string.ysai_audio_file_trans_tip) + "\n" +
                ((CardRecordHolder)target).activity.getString(R.string.ysai_time_left, DateFormatUtil.formatDuration(progress)));
    }

    /**
     * The single segment lasts the whole total for any index, e.g. total 90000 gives 90000.
     */
    @Override
    public long durationOf(long index, long total) {
        return total;
    }

    /**
     * Requires target to be a ClassLoader. A dynamic proxy implementing the Consumer interface
     * loaded from it, backed by a ConsumerHandler holding consumerType and callback, is registered
     * on obj through reflection. The result is a ListenerSubscription that holds the remove
     * method, obj and the same proxy instance.
     */
    public ListenerSubscription registerWindowLayoutListener(Object obj, KClass consumerType, Activity activity, Function1 callback) {
        try {
            // Argument order must match the looked-up parameter types, Activity first and the
            // Consumer proxy second.
            Object args[] = new Object[2];
            args[0] = activity;
            ConsumerHandler handler = new ConsumerHandler(consumerType, callback);
            // getConsumerClass is called for the proxy and again for both method lookups; all use
            // the same loader, so the proxy's interface is the parameter type that the lookups
            // name.
            Object proxy = Proxy.newProxyInstance((ClassLoader)target, new Class[] {
                getConsumerClass()
            }, handler);
            args[1] = proxy;
            Method method = obj.getClass().getMethod("addWindowLayoutInfoListener", new Class[] {
                Activity.class, getConsumerClass()
            });
            method.invoke(obj, args);
            // The remove method is resolved right after the add succeeds and is stored with obj
            // and the proxy for later removal.
            Method method1 = obj.getClass().getMethod("removeWindowLayoutInfoListener", new Class[] {
                getConsumerClass()
            });
            return new ListenerSubscription(method1, obj, proxy);
        } catch(Throwable throwable) {
            // Any failure, including ClassNotFoundException, NoSuchMethodException or an exception
            // from the invoked method, leaves unchecked through rethrow. rethrow never returns;
            // the throw only satisfies Java's rule that this path end in a return or throw.
            throw rethrow(throwable);
        }
    }

    /**
     * Every time maps to segment 0, consistent with the count of 1.
     */
    @Override
    public long indexAt(long time, long total) {
        return 0L;
    }

    // No next time is known.
    @Override
    public long nextAvailableTime(long total, long now) {
        return 0x8000000000000001L;
    }

    /**
     * time is ignored, so the same target, cast to Frame, serves every time.
     */
    @Override
    public Frame getFrame(long time) {
        return (Frame)target;
    }

    /**
     * Builds the event map: status always, progress only when non-null, and canStop always false.
     * For example, status "x" with a null progress sends only the status and canStop keys.
     */
    public static void postProgress(DelegateAdapter update, String status, Double progress) {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("status", status);
        if(progress != null) {
            map.put("progress", progress);
        }
        map.put("canStop", Boolean.valueOf(false));
        PluginEventSender.send(map);
    }

    /**
     * Failures are reported through callback.onError followed by a return rather than thrown, so
     * the emitter ends with an error and no exception reaches the caller. Only the two
     * Thread.sleep calls can throw, with InterruptedException.
     */
    @Override
    public void acceptBlocking(ObservableEmitter callback) throws InterruptedException {
        TagAnnotation state = (TagAnnotation)target;
        // refreshDevice runs only when no device is cached. If it also fails, the error goes to
        // the emitter and state is released.
        if(state.usbDevice == null && !state.refreshDevice()) {
            RuntimeException exception = new RuntimeException("startUpgrade\uFF08\uFF09\uFF1AmUsbDevice == null");
            callback.onError(exception);
            state.release();
            return;
        }  else {
            // Class 2 is checked before and after the switch attempt, so a device already in class
            // 2 skips straight to the 2-second wait.
            if(2 != state.usbDevice.getDeviceClass()) {
                for(int i = 0; i < state.usbDevice.getInterfaceCount(); i++) {
                    UsbInterface usbinterface = state.usbDevice.getInterface(i);
                    // Selects a HID interface with exactly two endpoints. When
                    // several match, the last one wins.
                    if(usbinterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID && usbinterface.getEndpointCount() == 2) {
                        state.usbInterface = usbinterface;
                    }
                }

                // Open the device and claim the selected interface.
                UsbDevice device = state.usbDevice;
                UsbManager manager;
                UsbDeviceConnection usbDeviceConnection;
                // The device is opened only when the device, the manager and a selected HID
                // interface are all present. Otherwise the connection is null, the mode switch is
                // skipped with a log line, and the flow still reaches the wait and class check.
                if(device != null && (manager = state.usbManager) != null && state.usbInterface != null) {
                    usbDeviceConnection = manager.openDevice(device);
                    if(usbDeviceConnection != null) {
                        // A non-forced claim is tried first. Only if it fails is the interface
                        // claimed with force, which lets Android detach a kernel driver, and then
                        // made the active setting.
                        if(!usbDeviceConnection.claimInterface(state.usbInterface, false)) {
                            usbDeviceConnection.claimInterface(state.usbInterface, true);
                            usbDeviceConnection.setInterface(state.usbInterface);
                            Log.d("UsbConnection", "\u5df2\u8bbe\u7f6eUSB\u63a5\u53e3");
                        } else {
                            Log.d("UsbConnection", "\u975e\u5f3a\u5236\u58f0\u660e\u63a5\u53e3\u6210\u529f");
                        }
                    } else {
                        Log.e("UsbConnection", "\u6253\u5f00USB\u8bbe\u5907\u8fde\u63a5\u5931\u8d25");
                    }
                    Log.d("UsbConnection", "\u8fd4\u56deUSB\u8bbe\u5907\u8fde\u63a5: " + usbDeviceConnection);
                } else {
                    usbDeviceConnection = null;
                }

                if(usbDeviceConnection == null) {
                    Log.d("BesOtaLib", "switchCdcModeAndReboot: ENTER_CDC_FAILED_USBCONNECTION_NULL");
                } else {
                    byte checkCommand[] = {
                        70, 87, 95, 85, 80, 
                        68, 65, 84, 69
                    };
                    // Vendor OUT control transfer (0x40: host to device, vendor type, device
                    // recipient), request 6, 4-second timeout; the log names this step
                    // CHECK_UPDATE_ENABLE. Its return value is only logged.
                    int checkResult = usbDeviceConnection.controlTransfer(0x40, 6, 0, 0, checkCommand, checkCommand.length, 4000);
                    Log.d("BesOtaLib", (new StringBuilder()).append("switchCdcModeAndReboot:  CHECK_UPDATE_ENABLE ret ").append(checkResult).append(" data = ").append(HexUtils.toHex(checkCommand)).append(" ascii = ").append(new String(checkCommand, java.nio.charset.StandardCharsets.US_ASCII)).toString());
                    byte reply[] = new byte[1];
                    // Vendor IN transfer (0xc0: device to host), request 12, reads one reply byte
                    // into reply; only that byte, not the return count, decides the next branch.
                    int replyResult = usbDeviceConnection.controlTransfer(0xc0, 12, 0, 0, reply, reply.length, 0);
                    Log.d("BesOtaLib", (new StringBuilder()).append("switchCdcModeAndReboot:  CHECK_UPDATE_ENABLE BACK ").append(replyResult).append(" data = ").append(HexUtils.toHex(reply)).append(" ascii = ").append(new String(reply, java.nio.charset.StandardCharsets.US_ASCII)).toString());
                    // The reboot command is sent only when the reply byte equals 49. Any other
                    // value, including the initial 0 left when the read fills nothing, is logged
                    // and the flow continues to the wait.
                    if(reply[0] == 49) {
                        byte rebootCommand[] = {
                            83, 89, 83, 95, 82, 
                            69, 66, 79, 79, 84
                        };
                        // The log names this step SYS_REBOOT. A one-byte reply is then read with a
                        // 1-second timeout, and that result is not used.
                        int rebootResult = usbDeviceConnection.controlTransfer(0x40, 6, 0, 0, rebootCommand, rebootCommand.length, 4000);
                        Log.d("BesOtaLib", (new StringBuilder()).append("switchCdcModeAndReboot:  SYS_REBOOT ret ").append(rebootResult).append(" data = ").append(HexUtils.toHex(rebootCommand)).append(" ascii = ").append(new String(rebootCommand, java.nio.charset.StandardCharsets.US_ASCII)).toString());
                        usbDeviceConnection.controlTransfer(0xc0, 12, 0, 0, reply, reply.length, 1000);
                    } else {
                        Log.d("BesOtaLib", "switchCdcModeAndReboot: ENTER_CDC_FAILED_ONLY_SUPPORT_HUMANE_MODE");
                    }
                }
            }
            // A fixed 2-second pause before the class of the same UsbDevice object is read again.
            Thread.sleep(2000L);
            if(2 != state.usbDevice.getDeviceClass()) {
                RuntimeException exception1 = new RuntimeException("startUpgrade\uFF08\uFF09\uFF1Ais not in CdcMode");
                callback.onError(exception1);
                state.release();
                return;
            }
            // Permission is requested only when it is missing; a device already permitted goes
            // straight to the final check.
            if(!state.usbManager.hasPermission(state.usbDevice)) {
                UsbDevice usbdevice = state.usbDevice;
                Activity activity = state.activity;
                PendingIntent pendingintent;
                // From API 31 a mutability flag is required. Older versions pass FLAG_ONE_SHOT.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingintent = PendingIntent.getBroadcast(activity, 0, new Intent("com.telrizo.control.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingintent = PendingIntent.getBroadcast(activity, 0, new Intent("com.telrizo.control.USB_PERMISSION"), PendingIntent.FLAG_ONE_SHOT);
                }
                // requestPermission returns at once. The loop below polls hasPermission every 300
                // ms and gives up once more than 10 seconds have passed, which is about 34 checks,
                // reporting the timeout to the emitter.
                state.usbManager.requestPermission(usbdevice, pendingintent);
                long startTime = System.currentTimeMillis();
                do {
                    if(System.currentTimeMillis() - startTime > 10000L) {
                        RuntimeException exception3 = new RuntimeException("startUpgrade\uFF08\uFF09\uFF1ArequestPermission overtime!");
                        callback.onError(exception3);
                        Log.d("BesOtaLib", "startUpgrade\uFF08\uFF09\uFF1ArequestPermission overtime!");
                        return;
                    }
                    if(state.usbManager.hasPermission(state.usbDevice)) {
                        break;
                    }
                    Thread.sleep(300L);
                } while(true);
            }
            // Final permission check before opening; a missing permission is reported and state is
            // released.
            if(!state.usbManager.hasPermission(state.usbDevice)) {
                RuntimeException exception2 = new RuntimeException("startUpgrade\uFF08\uFF09\uFF1AmUsbManager has not Permission mUsbDevice");
                callback.onError(exception2);
                state.release();
                return;
            }
            Log.d("BesOtaLib", "subscribe: \u66F4\u65B0ui");
            // This connection, not the one opened for the mode switch, is the one handed to the
            // driver.
            UsbDeviceConnection usbDeviceConnection1 = state.usbManager.openDevice(state.usbDevice);
            // The driver is a shared instance; reset is called before this session's activity,
            // connection and device are stored on it.
            state.driver = BesOtaDriver.getInstance();
            Activity activity1 = state.activity;
            UsbDevice usbdevice1 = state.usbDevice;
            // When the activity or the connection is null, none of the driver's fields are set
            // here, and the class check below reads whatever mDevice the driver already held.
            if(activity1 != null && usbDeviceConnection1 != null) {
                state.driver.reset();
                state.driver.mActivity = activity1;
                state.driver.mConnection = usbDeviceConnection1;
                state.driver.mDevice = usbdevice1;
                // A device with vendor 0xbe57 and product 0x101 gets a GaiaClient as its
                // cdcDriver; any other device gets a TaggedHandler transfer session instead.
                if(0xbe57 == usbdevice1.getVendorId() && 0x101 == usbdevice1.getProductId()) {
                    UsbDeviceConnection usbconnection = state.driver.mConnection;
                    UsbDevice usbdevice3 = state.driver.mDevice;
                    GaiaClient gaiaclient = new GaiaClient();
                    gaiaclient.connection = usbconnection;
                    gaiaclient.device = usbdevice3;
                    gaiaclient.driver = state.driver;
                    state.driver.cdcDriver = gaiaclient;
                } else {
                    UsbDeviceConnection usbconnection1 = state.driver.mConnection;
                    TaggedHandler taggedhandler = new TaggedHandler(14, false);
                    taggedhandler.connection = usbconnection1;
                    state.driver.transferSession = taggedhandler;
                    // The version, serial and profile reads run in order. The first exception
                    // skips the rest and is only logged, so the OTA thread can still start, and
                    // typeCVersion is assigned only if its read succeeds.
                    try {
                        state.driver.typeCVersion = taggedhandler.readFirmwareVersion();
                        state.driver.transferSession.readSerialNumber();
                        state.driver.transferSession.readProfileVersion();
                    } catch(Exception exception4) {
                        state.driver.log((new StringBuilder()).append("GET Audio driver Msg exception ").append(exception4.getMessage()).toString());
                    }
                }
            }
            UsbDevice usbdevice2 = state.driver.mDevice;
            // The worker starts only if the driver's device is in class 2.
            if(usbdevice2 != null && usbdevice2.getDeviceClass() == 2) {
                Log.d("BesOtaLib", "startOtaThread()");
                Thread otaworkerthread = (OtaWorkerThread)state.otaThread;
                // Any earlier worker is interrupted and its reference cleared first, so state
                // holds only the new thread.
                if(otaworkerthread != null) {
                    otaworkerthread.interrupt();
                    state.otaThread = null;
                }
                // The listener is installed before the thread starts, so results from the worker
                // reach a ResultSink bound to state.
                state.driver.listener = new ResultSink(25, state);
                Thread thread = new OtaWorkerThread(state);
                state.otaThread = thread;
                thread.start();
            }
        }
    }

    public int getApiVersion() {
        return 1;
    }

    /**
     * Sends one buffered range from 0 to msec, e.g. msec 1500 gives values [[0, 1500]]. target
     * must be an EventEmitter.
     */
    public void sendBufferingUpdate(long msec) {
        HashMap<String,Object> map = MapBuilder.of("event", "bufferingUpdate");
        map.put("values", Collections.singletonList(Arrays.asList(new Number[] {
            Integer.valueOf(0), Long.valueOf(msec)
        })));
        ((EventEmitter)target).send(map);
    }

    /**
     * Clears the sink set by onListen, so later player events have no sink to send to.
     */
    @Override
    public void onCancel(Object obj) {
        ((PlayerPlugin)target).player.eventSink = null;
    }

    @Override
    public void onStart() {
        // Kind 4 makes the loading dialog non-cancelable before showing it, so the transfer cannot
        // be dismissed until onSuccess or onFail closes it.
        if(kind != 4) {
            ((RecordListTransCallback)target).onStart();
            return;
        }

        ((CardRecordHolder)target).activity.loadingDialog.setCancelable(false);
        ((CardRecordHolder)target).activity.loadingDialog.show(((CardRecordHolder)target).activity.getSupportFragmentManager(), "CardRecordSummaryActivity");
        ((CardRecordHolder)target).activity.showLoadingMessage(((CardRecordHolder)target).activity.getString(R.string.ysai_audio_file_trans_tip));
    }

    @Override
    public void onSuccess() {
        // Kind 4 closes the loading dialog, shows a success result dialog, then posts
        // HideViewsRunnable to the UI thread for the holder.
        if(kind != 4) {
            ((RecordListTransCallback)target).onSuccess();
            return;
        }

        ((CardRecordHolder)target).activity.loadingDialog.dismissSafely();
        ((CardRecordHolder)target).activity.showResultDialog("转写成功", true);
        ((CardRecordHolder)target).activity.runOnUiThread(new HideViewsRunnable((CardRecordHolder)target));
    }

    /**
     * Reports the segment layout as fixed, matching the constant answers of the other index
     * methods.
     */
    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public long firstIndex() {
        return 0L;
    }

    /**
     * Failures are only logged, under a tag chosen by kind; no view model state changes, so
     * observers see nothing.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        if(kind != 5) {
            Logger2.error("AuthPayViewModel", (new StringBuilder()).append("fetchChargeList error").append(throwable).toString());
        } else {
            Logger2.error("CallTransSummaryViewModel", "queryTaskResult onFailure " + throwable);
        }
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // The default branch serves charge-list requests for a BaseSummaryViewModel, and kind 5
        // serves summary task polling for a TaskPollViewModel. In the default branch an
        // unsuccessful HTTP status is ignored without a log.
        switch(kind) {
        default:
            if(response.raw().isSuccessful()) {
                ChargeListResponse chargelistresponse = (ChargeListResponse)response.body();
                if(chargelistresponse != null && chargelistresponse.getData() != null) {
                    Logger2.debug("AuthPayViewModel", (new StringBuilder()).append("fetchChargeList").append(chargelistresponse).toString());
                    // recordData is created lazily. postValue delivers the list on the main
                    // thread, so this callback may run on any thread.
                    if(((BaseSummaryViewModel)target).recordData == null) {
                        ((BaseSummaryViewModel)target).recordData = new MutableLiveData();
                    }
                    ((BaseSummaryViewModel)target).recordData.postValue(chargelistresponse.getData());
                } else {
                    Logger2.error("AuthPayViewModel", "fetchChargeList error");
                }
            }
            break;
        case 5:
            if(!response.raw().isSuccessful()) {
                Logger2.error("CallTransSummaryViewModel", "queryTaskResult response error");
            } else {
                IflySummaryResponse iflysummaryresponse = (IflySummaryResponse)response.body();
                if(iflysummaryresponse == null || iflysummaryresponse.getData() == null) {
                    Logger2.error("CallTransSummaryViewModel", "queryTaskResult iflySummaryResponse error");
                } else {
                    // The data field is a JSON string, parsed with the shared Gson into
                    // SummaryTaskData; a task with no result or no info is ignored.
                    String s = (String)iflysummaryresponse.getData();
                    if(s == null || TextUtils2.isBlank(s)) {
                        Logger2.error("CallTransSummaryViewModel", "queryTaskResult data error");
                    } else {
                        Logger2.debug("CallTransSummaryViewModel", (new StringBuilder()).append("queryTaskResult response ").append(iflysummaryresponse).toString());
                        SummaryTaskData summarytaskdata = GsonHolder.gson.fromJson(s, SummaryTaskData.class);
                        if(summarytaskdata != null && summarytaskdata.getTaskResult() != null && summarytaskdata.getTaskInfo() != null) {
                            // Code 0 with a non-blank summary finishes the task: the text is
                            // published and stored, and the poll state is cleared. Code 0 with a
                            // blank summary changes nothing. Code 9 posts FAILED and clears the
                            // same state without storing text. Any other code is ignored.
                            if(iflysummaryresponse.getCode() == 0) {
                                String s1 = summarytaskdata.getTaskResult().getTemplateSummary();
                                if(!TextUtils2.isBlank(s1)) {
                                    ((TaskPollViewModel)target).summaryReady = true;
                                    if(((TaskPollViewModel)target).summaryText == null) {
                                        ((TaskPollViewModel)target).summaryText = new MutableLiveData();
                                    }
                                    ((TaskPollViewModel)target).summaryText.postValue(s1);
                                    ExecutorService executor = FeatureRepository.executor;
                                    FeatureRepository repository = DatabaseHolder.instance;
                                    long recordId = ((TaskPollViewModel)target).recordId;
                                    // The summary is written to the record through the repository
                                    // with a ResultSetter carrying the text.
                                    repository.updateRecord(recordId, new ResultSetter(repository, s1, 3));
                                    PreferenceStore preferencestore = PreferenceStore.getInstance();
                                    // The stored task id key is built from the record id, e.g.
                                    // record 42 gives "summary_task_id_42", so a finished task is
                                    // not resumed later.
                                    preferencestore.remove("summary_task_id_" + ((TaskPollViewModel)target).recordId);
                                    ((TaskPollViewModel)target).summaryTaskId = null;
                                    ((TaskPollViewModel)target).getSummaryStatus().postValue(ChatTaskState.SUCCESS);
                                    ((TaskPollViewModel)target).summaryPolling = false;
                                    ((TaskPollViewModel)target).cancelSummaryPoll();
                                }
                            } else
                            if(9 == iflysummaryresponse.getCode()) {
                                ((TaskPollViewModel)target).getSummaryStatus().postValue(ChatTaskState.FAILED);
                                // The failure path clears the same key, id and polling flag as the
                                // success path, so a failed task is not polled again.
                                PreferenceStore preferencestore1 = PreferenceStore.getInstance();
                                preferencestore1.remove("summary_task_id_" + ((TaskPollViewModel)target).recordId);
                                ((TaskPollViewModel)target).summaryTaskId = null;
                                ((TaskPollViewModel)target).summaryPolling = false;
                                ((TaskPollViewModel)target).cancelSummaryPoll();
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onListen(Object obj, EventSink eventSink) {
        ((PlayerPlugin)target).player.eventSink = eventSink;
    }

    @Override
    public void onResult(Object obj) {
        // Results update partItems and rawDataParts under the view model's lock, so concurrent
        // results cannot interleave their map updates and copies.
        RTASRData rtasrdata = (RTASRData)obj;
        RealtimeRecordViewModel realtimerecordviewmodel = (RealtimeRecordViewModel)target;
        synchronized(realtimerecordviewmodel) {
            // Precedence groups this as state 1, or state 2 with a non-blank tag; any other result
            // is dropped.
            if(rtasrdata.getDataState() == 1 || rtasrdata.getDataState() == 2 && !TextUtils2.isBlank(rtasrdata.getTag())) {
                // Leading punctuation is stripped first, and text that is blank afterwards is
                // skipped.
                String s = TextUtils2.stripLeadingPunctuation(rtasrdata.getData());
                if(!TextUtils2.isBlank(s)) {
                    // Items are keyed by pid, so a later result with the same pid replaces the
                    // earlier item instead of adding one.
                    realtimerecordviewmodel.partItems.put(rtasrdata.getPid(), new RecordPartListItem(rtasrdata.getPid(), s, realtimerecordviewmodel.recorder.getDuration(), rtasrdata.getRole()));
                    realtimerecordviewmodel.rawDataParts.put(rtasrdata.getPid(), rtasrdata);
                    // On the first accepted result the LiveData is created and a new kind-7
                    // adapter for the same view model is set as the recorder's result listener.
                    if(realtimerecordviewmodel.resultData == null) {
                        realtimerecordviewmodel.resultData = new MutableLiveData();
                        realtimerecordviewmodel.recorder.setResultListener(new DelegateAdapter(7, realtimerecordviewmodel));
                    }
                    // Posts a new list copied from the map's values, so observers never hold the
                    // live collection.
                    realtimerecordviewmodel.resultData.postValue(new ArrayList<RecordPartListItem>(realtimerecordviewmodel.partItems.values()));
                    long now = System.currentTimeMillis();
                    // duration stores the last upload time. Uploads happen at most once per 2
                    // seconds, except that state 2 always uploads. For example, with duration
                    // 10000 and now 11500, state 1 skips and state 2 uploads; at now 12001 either
                    // state uploads.
                    if(now - realtimerecordviewmodel.duration > 2000L || rtasrdata.getDataState() == 2) {
                        realtimerecordviewmodel.uploadRecord();
                        realtimerecordviewmodel.duration = now;
                    }
                }
            }
            return;
        }
    }

    /**
     * Answers false for every string.
     */
    public boolean isSupported(String s) {
        return false;
    }

    @Override
    public long firstAvailableIndex(long total, long now) {
        // The first available index is 0 for any total and now, matching the single segment.
        return 0L;
    }

    public Class getConsumerClass()
        throws ClassNotFoundException
    {
        // Loads Consumer through target, which must be a ClassLoader; a ClassNotFoundException
        // propagates to the caller.
        Class consumerClass = ((ClassLoader)target).loadClass("java.util.function.Consumer");
        return consumerClass;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
        // clause naming it; callers write throw rethrow(e) so their own path ends in a throw.
        throw (T) throwable;
    }


}
