/*
 * Implements many unrelated roles in one class: the int kind, fixed by the constructor that is
 * called, chooses the role, and primary and secondary hold that role's state. In the speech roles,
 * callbacks from the ITS and RAASR clients update a model object's flags and listeners and drive
 * an upload, fetch and poll cycle that turns lattice JSON into RAASRData. In the Flutter roles,
 * constructors register a MethodChannelWrapper for a system channel, and onMessage decodes
 * incoming bytes and hands them to a handler whose answer goes back through onReply or a
 * ResultCallback. Other kinds are small containers (a grouped linked map, category lists of field
 * bindings, an annotation map), a USB device lookup, device-info and keyboard-state answers, and a
 * VoiceModel stub backed by a single-thread executor.
 */
package app.ai;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.raasr.RAASRCallbacks;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RAASRData;

import app.util.TextUtils2;
import app.log.Logger2;
import app.bluetooth2.Strings;
import app.bluetooth4.PlatformBridge;
import app.bridge.MultiTypeAdapter;
import app.dispatch2.MultiHandler;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RecordingSaver;
import ble.client.DelayedRunnable;
import usb.upgrade.CardCleanupTask;
import handler.MultiTypeHandler;
import maps.MapBuilder;
import channel.ChannelSetup;
import graphics.Bound;
import keyboard.KeyEventHandler;
import keyboard.KeyState;
import io.flutter.embedding.engine.dart.DartExecutor;
import engine.ByteReply;
import ui.MenuHolder;
import platform.PlatformViewsHandler;
import platform.TextInputState;
import auth.Credentials;
import app.holder.Holder;
import channels.ConfigGeneration;
import channels.IconBrightness;
import channels.ResultCallback;
import io.flutter.plugin.common.MethodChannel;
import channels.SystemUiOverlay;
import channels.SystemUiStyle;
import cache.CacheKey;
import cache.LinkedEntry;
import app.binding.FieldBinding;
import mc.ResultSink;
import descriptors.FieldDescriptor;
import plugin.AltMethodCodec;
import plugin.ByteMessageHandler;
import plugin.CallCodec;
import plugin.JsonChannelCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import plugin.MethodChannelWrapper;
import plugin.RegionProcessor;
import matrix.Matrix3;
import matrix.MatrixSource;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods cast primary and secondary to the types their role expects, so calling a method on
 * an instance built for another role fails with a ClassCastException; the switch statements on
 * kind choose between roles that share a method.
 */
public final class PlatformChannelHandler
        implements ITSCallbacks, VoiceModel, RAASRCallbacks, MethodChannel.MethodCallHandler,
                   RegionProcessor, ByteMessageHandler {
    // Selects which role this instance plays; each callback branches on it.
    public final int kind;
    /**
     * Role-dependent first slot: for example the ITS client during translation, the audio file
     * path during transcription, a MethodChannelWrapper for the channel constructors, or an
     * executor for the default int constructor.
     */
    public Object primary;
    /**
     * Role-dependent second slot: for example the translation or transcription model whose flags
     * and listeners the callbacks change, the wrapper or ChannelSetup used in message dispatch, or
     * a HashMap in the map-based roles.
     */
    public Object secondary;

    /**
     * Sets only kind; both slots stay null and the boolean is ignored.
     */
    public PlatformChannelHandler(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Handles a failed translation: logs the sid, the code and the tag, clears the model's
     * translating flag, and passes the code and message to errorListener when one is set.
     */
    @Override
    public void onError(ITS.ITSError error, Object errorTag) {
        Logger2.info("MTModelImplIf", "error sid:" + error.getSid());
        Logger2.info("MTModelImplIf", "error code:" + error.getCode());
        // The tag must be a String or null; any other type fails this cast.
        String str = (String) errorTag;
        Logger2.info("MTModelImplIf", "error tag:" + str);
        // secondary must hold the TranslateModel whose state this callback updates.
        TranslateModel model = (TranslateModel) this.secondary;
        model.translating = false;
        if (model.errorListener != null) model.errorListener.onResult(new ErrorMsg("MTModelImplIf", error.getCode(), error.getErrMsg()));
    }

    /**
     * Takes the destination text of a translation result and runs it through the ITS client again
     * with arun. A blank destination ends the chain, clears translating and reports nothing. If
     * arun returns 0, nothing more happens here and translating stays true; a nonzero return, say
     * 5, clears translating and reports an ErrorMsg whose text is built from 5 and the "run
     * error2:" prefix.
     */
    @Override
    public void onResult(ITS.ITSResult result, Object tag) {
        TranslateModel model = (TranslateModel) this.secondary;
        String dst = result.getTransResult().getDst();
        String str =
                "sid:"
                        + result.getSid()
                        + "\nsrc:"
                        + result.getTransResult().getSrc()
                        + "\ndst:"
                        + dst
                        + "\nstatus:"
                        + result.getStatus()
                        + "\n";
        Logger2.debug("MTModelImplIf", "Translation result " + str);

        // Blankness is judged by TextUtils2.isBlank, so whatever it counts as blank ends the chain
        // silently.
        if (TextUtils2.isBlank(dst)) {
            model.translating = false;
            return;
        }
        // Starts another asynchronous run with the translated text; only the synchronous return
        // code of arun is checked here.
        int result2 = ((ITS) this.primary).arun(dst, "MTModelImplIf");
        Logger2.logWithValue("its.arun ret2:", result2, "MTModelImplIf");
        if (result2 != 0) {
            model.translating = false;
            String errorMsg = Strings.formatWithCode(result2, "run error2:");
            // The ErrorMsg carries code 0; the arun return code appears only inside the message
            // text.
            ErrorMsg errorMsg2 = new ErrorMsg("MTModelImplIf", 0, errorMsg);
            LiveDataResultRelay relay = model.errorListener;
            if (relay != null) {
                relay.onResult(errorMsg2);
            }
        }
    }

    /**
     * Used for callback roles: secondary receives the model or outer handler and primary the third
     * argument; for example onMessage builds a kind 26 instance with the outer handler and the
     * ByteReply, which onReply later uses.
     */
    public PlatformChannelHandler(Object model, int kind, Object player) {
        this.kind = kind;
        this.secondary = model;
        this.primary = player;
    }

    /**
     * Stores both slots as given; the boolean is ignored.
     */
    public PlatformChannelHandler(Object primary, Object secondary, int kind, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fills the slots for container roles: 19 a sentinel LinkedEntry plus a key-to-entry map used
     * by putEntry and toString, 21 an ordered category list plus a category-to-list map used by
     * listFor and findImplementations, 20 and 23 their own pairs, and any other kind a
     * single-thread executor in primary with secondary left null.
     */
    public PlatformChannelHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                // Sentinel head of the group list; putEntry links new entries just before it, and
                // toString walks from head.next until it reaches this node again.
                this.primary = new LinkedEntry(null);
                this.secondary = new HashMap<>();
                return;
            case 20:
                this.primary = new AtomicReference();
                this.secondary = new Holder();
                return;
            case 21:
                this.primary = new ArrayList();
                this.secondary = new HashMap<>();
                return;
            case 23:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            default:
                // This is the executor that flush and fetchCardRecording submit to and that
                // release shuts down; secondary stays null, which release accepts.
                this.primary = Executors.newSingleThreadExecutor();
                return;
        }
    }

    @Override
    public void onError(RAASR.RaAsrError raAsrError, Object obj) {
        switch (this.kind) {
            case 3:
                Logger2.debug("RAASRModelImplIf", "errorcode:" + raAsrError.getCode());
                Logger2.debug("RAASRModelImplIf", "orderId:" + raAsrError.getOrderId());
                Logger2.debug("RAASRModelImplIf", "errortag:" + ((String) obj));
                ((RaasrModelImpl2) this.secondary).taskId = raAsrError.getOrderId();
                // The listener receives getFailType; getCode is only logged.
                int failType = raAsrError.getFailType();
                ((RaasrModelImpl2) this.secondary).running = false;
                RecognitionListener raasrResultListener =
                        ((RaasrModelImpl2) this.secondary).listener;
                if (raasrResultListener != null) {
                    raasrResultListener.onFail(String.valueOf(failType));
                    return;
                }
                return;
            default:
                Logger2.debug("RAASRModelImplIf", "errorcode:" + raAsrError.getCode());
                Logger2.debug("RAASRModelImplIf", "orderId:" + raAsrError.getOrderId());
                Logger2.debug("RAASRModelImplIf", "errortag:" + ((String) obj));
                ((RaasrModelImpl) this.secondary).taskId = raAsrError.getOrderId();
                int failType2 = raAsrError.getFailType();
                ((RaasrModelImpl) this.secondary).running = false;
                RecognitionListener raasrResultListener2 =
                        ((RaasrModelImpl) this.secondary).listener;
                if (raasrResultListener2 != null) {
                    raasrResultListener2.onFail(String.valueOf(failType2));
                    return;
                }
                return;
        }
    }

    @Override
    public void onResult(RAASR.RaAsrResult result, Object tag) {
        switch (this.kind) {
            case 3: {
                int status = result.getStatus();
                String orderId = result.getOrderId();
                long originalDuration = result.getOriginalDuration();
                long realDuration = result.getRealDuration();
                int taskEstimateTime = result.getTaskEstimateTime();
                Logger2.debug("RAASRModelImplIf", "OrderId:" + orderId);
                Logger2.debug("RAASRModelImplIf", "orderResult:" + result.getOrderResult());
                Logger2.debug("RAASRModelImplIf", "status:" + status);
                Logger2.debug("RAASRModelImplIf", "tag:" + tag);
                Logger2.debug("RAASRModelImplIf", "originalDuration:" + originalDuration);
                Logger2.debug("RAASRModelImplIf", "realDuration:" + realDuration);
                Logger2.debug("RAASRModelImplIf", "taskEstimateTime:" + taskEstimateTime);
                ((RaasrModelImpl2) this.secondary).taskId = orderId;
                String str = (String) tag;
                // A negative status ends the task: running is cleared, the result code is
                // reported, and polling stops; cancel(true) may interrupt a poll run that is in
                // progress.
                if (status < 0) {
                    ((RaasrModelImpl2) this.secondary).running = false;
                    if (((RaasrModelImpl2) this.secondary).listener != null) {
                        ((RaasrModelImpl2) this.secondary).listener.onFail(String.valueOf(result.getCode()));
                    }
                    if (((RaasrModelImpl2) this.secondary).pollTask != null) {
                        ((RaasrModelImpl2) this.secondary).pollTask.cancel(true);
                        ((RaasrModelImpl2) this.secondary).pollTask = null;
                    }
                    return;
                }
                // After an upload, DelayedRunnable(29, this) runs once after taskEstimateTime
                // milliseconds; an estimate of 3000 delays that step by 3 s.
                if (str.equals("UPLOAD")) {
                    ((RaasrModelImpl2) this.secondary).executor.schedule(new DelayedRunnable(29, this), taskEstimateTime, TimeUnit.MILLISECONDS);
                    return;
                }
                // Tags other than UPLOAD and FETCH are ignored once the status check has passed; a
                // null tag makes the equals call above throw.
                if (!str.equals("FETCH")) {
                    return;
                }
                // Every FETCH result reports taskEstimateTime as progress before the status is
                // checked, so the completing result reports it too.
                if (((RaasrModelImpl2) this.secondary).listener != null) {
                    ((RaasrModelImpl2) this.secondary).listener.onProgress(taskEstimateTime);
                }
                // Status 4 is the only status this branch treats as complete; any other
                // nonnegative status falls through to the poll check.
                if (status == 4) {
                    RaasrModelImpl2 model = (RaasrModelImpl2) this.secondary;
                    // The audio path attached to the result comes from primary, so it must be a
                    // String or null.
                    String audioFilePath = (String) this.primary;
                    String orderResult = result.getOrderResult();
                    try {
                        // Expected shape: lattice is an array whose items carry json_1best, itself
                        // a JSON string holding st with bg, ed and rt[].ws[].cw[].w; any missing
                        // key throws and lands in the catch below.
                        JSONArray jSONArray = new JSONObject(orderResult).getJSONArray("lattice");
                        ArrayList<RAASRData.RAASRPartData> arrayList = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        // duration ends up as the ed of the last lattice item, or 0 when lattice
                        // is empty; segments ending at 1200 and 4800 give 4800.
                        long duration = 0;
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String json_1best = jSONArray.getJSONObject(i).getString("json_1best");
                            JSONObject jSONObject2 = new JSONObject(json_1best).getJSONObject("st");
                            JSONArray jSONArray3 = jSONObject2.getJSONArray("rt");
                            long startTime = jSONObject2.getLong("bg");
                            duration = jSONObject2.getLong("ed");
                            ArrayList<String> arrayList2 = new ArrayList<>();
                            for (int j = 0; j < jSONArray3.length(); j++) {
                                JSONArray jSONArray4 =
                                        jSONArray3.getJSONObject(j).getJSONArray("ws");
                                for (int k = 0; k < jSONArray4.length(); k++) {
                                    JSONArray jSONArray5 =
                                            jSONArray4.getJSONObject(k).getJSONArray("cw");
                                    for (int l = 0; l < jSONArray5.length(); l++) {
                                        arrayList2.add(jSONArray5.getJSONObject(l).getString("w"));
                                    }
                                }
                            }
                            // The words of one segment are joined with no separator, and the
                            // segment texts are joined the same way into the full text.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String word : arrayList2) {
                                stringBuilder.append(word);
                            }
                            sb.append(stringBuilder);
                            // Each segment becomes one part holding its text, its bg as the start
                            // and its ed as the third argument.
                            arrayList.add(
                                    new RAASRData.RAASRPartData(
                                            stringBuilder.toString(), startTime, duration));
                        }
                        // The result combines the order id, the last ed, the joined text of all
                        // segments and the per-segment parts.
                        RAASRData rAASRData = new RAASRData(orderId, duration, sb.toString(), arrayList);
                        rAASRData.setAudioFilePath(audioFilePath);
                        if (model.resultListener != null) {
                            Logger2.debug("RAASRModelImplIf", "notifyRAASRData:" + rAASRData);
                            model.resultListener.onData(rAASRData);
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; the steps after the try still clear
                        // running, call onSuccess and cancel the poll, while resultListener
                        // receives nothing.
                        Logger2.debug("RAASRModelImplIf", "dealRAASRResult:" + e.getMessage());
                    }
                    ((RaasrModelImpl2) this.secondary).running = false;
                    if (((RaasrModelImpl2) this.secondary).listener != null) {
                        ((RaasrModelImpl2) this.secondary).listener.onSuccess();
                    }
                    if (((RaasrModelImpl2) this.secondary).pollTask != null) {
                        ((RaasrModelImpl2) this.secondary).pollTask.cancel(true);
                        ((RaasrModelImpl2) this.secondary).pollTask = null;
                    }
                    return;
                }
                // If a poll is already scheduled and neither cancelled nor done, nothing is added,
                // so repeated FETCH results never stack extra polls.
                if (((RaasrModelImpl2) this.secondary).pollTask != null && !((RaasrModelImpl2) this.secondary).pollTask.isCancelled() && !((RaasrModelImpl2) this.secondary).pollTask.isDone()) {
                    return;
                }
                // Starts a fixed-delay poll with RaasrPollTask(this, 0): the first run comes after
                // taskEstimateTime ms, then 10000 ms pass between the end of one run and the start
                // of the next; an estimate of 5000 gives a first run near 5 s and the next about
                // 10 s after it finishes.
                Logger2.debug("RAASRModelImplIf", "scheduledTask");
                ((RaasrModelImpl2) this.secondary).pollTask = ((RaasrModelImpl2) this.secondary).executor.scheduleWithFixedDelay(new RaasrPollTask(this, 0), taskEstimateTime, 10000L, TimeUnit.MILLISECONDS);
                return;
            }
            default: {
                // This branch reads the ost task fields and the result code instead of getStatus
                // and getOrderId.
                int code = result.getCode();
                String orderResult = result.getOrderResult();
                String ostTaskStatus = result.getOstTaskStatus();
                String ostTaskId = result.getOstTaskId();
                String ostSid = result.getOstSid();
                String ostTaskType = result.getOstTaskType();
                String str2 = (String) tag;
                long originalDuration2 = result.getOriginalDuration();
                long realDuration2 = result.getRealDuration();
                int taskEstimateTime2 = result.getTaskEstimateTime();
                Logger2.debug("RAASRModelImplIf", "code:" + code);
                Logger2.debug("RAASRModelImplIf", "OrderId:" + ostTaskId);
                Logger2.debug("RAASRModelImplIf", "orderResult:" + orderResult);
                Logger2.debug("RAASRModelImplIf", "status:" + ostTaskStatus);
                Logger2.debug("RAASRModelImplIf", "sid:" + ostSid);
                Logger2.debug("RAASRModelImplIf", "taskType:" + ostTaskType);
                Logger2.debug("RAASRModelImplIf", "tag:" + str2);
                Logger2.debug("RAASRModelImplIf", "originalDuration:" + originalDuration2);
                Logger2.debug("RAASRModelImplIf", "realDuration:" + realDuration2);
                Logger2.debug("RAASRModelImplIf", "taskEstimateTime:" + taskEstimateTime2);
                ((RaasrModelImpl) this.secondary).taskId = ostTaskId;
                // A null or non-numeric status makes parseInt throw NumberFormatException, leaving
                // 0, which never matches the completion value 4.
                int i3 = 0;
                try {
                    i3 = Integer.parseInt(ostTaskStatus);
                } catch (NumberFormatException ignored) {
                }
                // Failure here is a negative getCode, whatever the ost status says.
                if (code < 0) {
                    ((RaasrModelImpl) this.secondary).running = false;
                    if (((RaasrModelImpl) this.secondary).listener != null) {
                        ((RaasrModelImpl) this.secondary).listener.onFail(String.valueOf(result.getCode()));
                    }
                    if (((RaasrModelImpl) this.secondary).timeoutFuture != null) {
                        ((RaasrModelImpl) this.secondary).timeoutFuture.cancel(true);
                        ((RaasrModelImpl) this.secondary).timeoutFuture = null;
                    }
                    return;
                }
                // After an upload, DispatchTask(0, this) runs once after the estimated time in
                // milliseconds.
                if (str2.equals("UPLOAD")) {
                    ((RaasrModelImpl) this.secondary).scheduler.schedule(new DispatchTask(0, this), taskEstimateTime2, TimeUnit.MILLISECONDS);
                    return;
                }
                if (!str2.equals("FETCH")) {
                    return;
                }
                // The poll is ensured before the status is checked, so a result that already
                // reports completion may schedule a poll that the completion branch below cancels
                // at once.
                if (((RaasrModelImpl) this.secondary).timeoutFuture == null || ((RaasrModelImpl) this.secondary).timeoutFuture.isCancelled() || ((RaasrModelImpl) this.secondary).timeoutFuture.isDone()) {
                    ((RaasrModelImpl) this.secondary).timeoutFuture = ((RaasrModelImpl) this.secondary).scheduler.scheduleWithFixedDelay(new RaasrPollTask(this, 1), taskEstimateTime2, 10000L, TimeUnit.MILLISECONDS);
                }
                // Completion is ost status 4; any other status leaves the poll running.
                if (i3 == 4) {
                    RaasrModelImpl model = (RaasrModelImpl) this.secondary;
                    // taskId was just set from ostTaskId above, so the data carries the id of this
                    // result.
                    String taskId = model.taskId;
                    String audioFilePath = (String) this.primary;
                    String fetchedResult = result.getOrderResult();
                    try {
                        JSONArray jSONArray = new JSONObject(fetchedResult).getJSONArray("lattice");
                        ArrayList<RAASRData.RAASRPartData> arrayList = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        long duration = 0;
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String json_1best = jSONArray.getJSONObject(i).getString("json_1best");
                            JSONObject jSONObject2 = new JSONObject(json_1best).getJSONObject("st");
                            JSONArray jSONArray3 = jSONObject2.getJSONArray("rt");
                            long startTime = jSONObject2.getLong("bg");
                            duration = jSONObject2.getLong("ed");
                            ArrayList<String> arrayList2 = new ArrayList<>();
                            for (int j = 0; j < jSONArray3.length(); j++) {
                                JSONArray jSONArray4 =
                                        jSONArray3.getJSONObject(j).getJSONArray("ws");
                                for (int k = 0; k < jSONArray4.length(); k++) {
                                    JSONArray jSONArray5 =
                                            jSONArray4.getJSONObject(k).getJSONArray("cw");
                                    for (int l = 0; l < jSONArray5.length(); l++) {
                                        arrayList2.add(jSONArray5.getJSONObject(l).getString("w"));
                                    }
                                }
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String word : arrayList2) {
                                stringBuilder.append(word);
                            }
                            sb.append(stringBuilder.toString());
                            arrayList.add(
                                    new RAASRData.RAASRPartData(
                                            stringBuilder.toString(), startTime, duration));
                        }
                        RAASRData rAASRData = new RAASRData(taskId, duration, sb.toString(), arrayList);
                        rAASRData.setAudioFilePath(audioFilePath);
                        // This role delivers data through model.callback, while kind 3 uses
                        // resultListener.
                        if (model.callback != null) {
                            Logger2.debug("RAASRModelImplIf", "notifyRAASRData:" + rAASRData);
                            model.callback.onData(rAASRData);
                        }
                    } catch (Exception e) {
                        // As in kind 3, a parse failure is only logged and the steps below still
                        // report onSuccess.
                        Logger2.debug("RAASRModelImplIf", "dealRAASRResult:" + e.getMessage());
                    }
                    ((RaasrModelImpl) this.secondary).running = false;
                    if (((RaasrModelImpl) this.secondary).listener != null) {
                        ((RaasrModelImpl) this.secondary).listener.onSuccess();
                    }
                    if (((RaasrModelImpl) this.secondary).timeoutFuture != null) {
                        ((RaasrModelImpl) this.secondary).timeoutFuture.cancel(true);
                        ((RaasrModelImpl) this.secondary).timeoutFuture = null;
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 22 keeps the channel name in secondary and the credentials in primary; the sink
     * argument is not stored.
     */
    public PlatformChannelHandler(String channelName, Credentials credentials, ResultSink sink) {
        this.kind = 22;
        this.secondary = channelName;
        this.primary = credentials;
    }

    /**
     * Kind 6 pairs an empty HashMap in primary with the given text input state in secondary.
     */
    public PlatformChannelHandler(TextInputState secondary) {
        this.kind = 6;
        this.primary = new HashMap();
        this.secondary = secondary;
    }

    /**
     * Kind 11 starts primary as an empty map, which onMethodCall returns until a keyboard snapshot
     * replaces it.
     */
    public PlatformChannelHandler(MultiHandler multiHandler) {
        this.kind = 11;
        this.secondary = multiHandler;
        this.primary = new HashMap();
    }

    /**
     * Kind 29 keeps only the source; primary stays null here, which toString handles by skipping
     * the value loop.
     */
    public PlatformChannelHandler(MatrixSource matrixSource) {
        this.kind = 29;
        this.secondary = matrixSource;
    }

    /**
     * Creates a MethodChannelWrapper on the given executor for one Flutter system channel chosen
     * by kind and registers a handler object built with this: 13 flutter/platform, 14
     * flutter/platform_views_2, 15 flutter/platform_views, 18 flutter/textinput, and any other
     * kind flutter/localization. The platform views channels use AltMethodCodec and the others the
     * JSON codec; the wrapper is kept in primary.
     */
    public PlatformChannelHandler(DartExecutor messageExecutor, int i) {
        this.kind = i;
        switch (i) {
            case 13:
                MenuHolder platformHolder = new MenuHolder(17, this);
                MethodChannelWrapper methodChannelWrapper0 =
                        new MethodChannelWrapper(
                                messageExecutor,
                                "flutter/platform",
                                JsonChannelCodec.INSTANCE,
                                null);
                this.primary = methodChannelWrapper0;
                methodChannelWrapper0.setMethodCallHandler(platformHolder);
                return;
            case 14:
                MultiTypeAdapter multiTypeAdapter2 = new MultiTypeAdapter(23, this);
                MethodChannelWrapper methodChannelWrapper =
                        new MethodChannelWrapper(
                                messageExecutor,
                                "flutter/platform_views_2",
                                AltMethodCodec.INSTANCE,
                                null);
                this.primary = methodChannelWrapper;
                methodChannelWrapper.setMethodCallHandler(multiTypeAdapter2);
                return;
            case 15:
                PlatformViewsHandler platformViewsHandler = new PlatformViewsHandler(11, this);
                MethodChannelWrapper methodChannelWrapper2 =
                        new MethodChannelWrapper(
                                messageExecutor,
                                "flutter/platform_views",
                                AltMethodCodec.INSTANCE,
                                null);
                this.primary = methodChannelWrapper2;
                methodChannelWrapper2.setMethodCallHandler(platformViewsHandler);
                return;
            case 18:
                MenuHolder menuHolder2 = new MenuHolder(20, this);
                MethodChannelWrapper methodChannelWrapper4 =
                        new MethodChannelWrapper(
                                messageExecutor,
                                "flutter/textinput",
                                JsonChannelCodec.INSTANCE,
                                null);
                this.primary = methodChannelWrapper4;
                methodChannelWrapper4.setMethodCallHandler(menuHolder2);
                return;
            default:
                MenuHolder menuHolder = new MenuHolder(16, this);
                MethodChannelWrapper methodChannelWrapper3 =
                        new MethodChannelWrapper(
                                messageExecutor,
                                "flutter/localization",
                                JsonChannelCodec.INSTANCE,
                                null);
                this.primary = methodChannelWrapper3;
                methodChannelWrapper3.setMethodCallHandler(menuHolder);
                return;
        }
    }

    /**
     * Kind 24 holds the string in primary and leaves secondary null, which toSnapshot turns into
     * an empty map.
     */
    public PlatformChannelHandler(String primary) {
        this.kind = 24;
        this.secondary = null;
        this.primary = primary;
    }

    /**
     * Maps each string to a SystemUiOverlay and keeps it only by ordinal: 0 becomes TOP_OVERLAYS,
     * 1 becomes BOTTOM_OVERLAYS, anything else is dropped, and input order is kept; entries with
     * ordinals 1, 2 and 0 give [BOTTOM_OVERLAYS, TOP_OVERLAYS]. NoSuchFieldException and
     * JSONException propagate to the caller.
     */
    public static ArrayList parseSystemUiOverlays(
            PlatformChannelHandler platformChannelHandler, JSONArray jSONArray)
            throws NoSuchFieldException, JSONException {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            int ordinal = SystemUiOverlay.fromValue(jSONArray.getString(i)).ordinal();
            if (ordinal == 0) {
                arrayList.add(SystemUiOverlay.TOP_OVERLAYS);
            } else if (ordinal == 1) {
                arrayList.add(SystemUiOverlay.BOTTOM_OVERLAYS);
            }
        }
        return arrayList;
    }

    /**
     * Builds a SystemUiStyle from seven optional keys; a key that is absent or JSON null yields a
     * null field rather than a default, so {"statusBarColor": 255} sets only the first field.
     */
    public static SystemUiStyle parseSystemUiStyle(
            PlatformChannelHandler platformChannelHandler, JSONObject jSONObject)
            throws NoSuchFieldException, JSONException {
        Integer valueOf =
                !jSONObject.isNull("statusBarColor") ? Integer.valueOf(jSONObject.getInt("statusBarColor")) : null;
        IconBrightness fromName = !jSONObject.isNull("statusBarIconBrightness") ? IconBrightness.fromName(jSONObject.getString("statusBarIconBrightness")) : null;
        Boolean systemStatusBarContrastEnforced =
                !jSONObject.isNull("systemStatusBarContrastEnforced")
                        ? Boolean.valueOf(jSONObject.getBoolean("systemStatusBarContrastEnforced"))
                        : null;
        Integer valueOf2 =
                !jSONObject.isNull("systemNavigationBarColor") ? Integer.valueOf(jSONObject.getInt("systemNavigationBarColor")) : null;
        IconBrightness fromName2 =
                !jSONObject.isNull("systemNavigationBarIconBrightness")
                        ? IconBrightness.fromName(
                                jSONObject.getString("systemNavigationBarIconBrightness"))
                        : null;
        Integer valueOf3 =
                !jSONObject.isNull("systemNavigationBarDividerColor")
                        ? Integer.valueOf(jSONObject.getInt("systemNavigationBarDividerColor"))
                        : null;
        // Argument order matters: status bar color, its icon brightness, its contrast flag, then
        // navigation bar color, icon brightness, divider color and contrast flag.
        return new SystemUiStyle(
                valueOf,
                fromName,
                systemStatusBarContrastEnforced,
                valueOf2,
                fromName2,
                valueOf3,
                !jSONObject.isNull("systemNavigationBarContrastEnforced")
                        ? Boolean.valueOf(jSONObject.getBoolean("systemNavigationBarContrastEnforced"))
                        : null);
    }

    /**
     * Builds the editing-state map starting with the text; i and i2 are passed with the selection
     * key names and i3 and i4 with the composing key names, and Strings.putPair decides how each
     * pair is stored.
     */
    public static HashMap buildTextEditingMap(
            String s,
            int i,
            int i2,
            int i3,
            int i4) {
        HashMap of = MapBuilder.of("text", s);
        Strings.putPair(
                i,
                of,
                "selectionBase",
                i2,
                "selectionExtent");
        Strings.putPair(
                i3,
                of,
                "composingBase",
                i4,
                "composingExtent");
        return of;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; on any exception, such as a missing
     * file, it prints the trace and returns null, so callers must check for null, while an empty
     * file yields a zero-length array.
     */
    public static byte[] loadAudioFile(String filePath) {
        byte[] buffer = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
            int BUFFER_SIZE = 1024;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(BUFFER_SIZE);
            byte[] b = new byte[BUFFER_SIZE];
            int n;
            // read returns -1 at end of file and may fill only part of the buffer, so only the
            // first n bytes of each chunk are written.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on paths where the close inside the try was not
            // reached.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
        return buffer;
    }

    private final void dispatchRegion(double x, double y, double width, double height, Object payload) {}

    private final void dispatchRegionAlt(double x, double y, double width, double height, Object payload) {}

    /**
     * The VoiceModel role keeps no recording state, so getDuration answers 0 and the status
     * queries below answer false, while reset, resume, pause and start do nothing.
     */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void reset() {}

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /** Never recording as a VoiceModel, so never paused and nothing to start, pause or resume. */
    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void start(String lang) {}

    @Override
    public void onMessage(ByteBuffer byteBuffer, ByteReply binaryReply) {
        switch (this.kind) {
            case 27:
                ChannelSetup channelSetup = (ChannelSetup) this.secondary;
                try {
                    ((BasicMessageChannel.MessageHandler) this.primary)
                            .onMessage(
                                    channelSetup.codec.decodeMessage(byteBuffer),
                                    new PlatformChannelHandler(this, 26, binaryReply)::onReply);
                } catch (RuntimeException e3) {
                    Log.e(
                            "BasicMessageChannel#" + channelSetup.name,
                            "Failed to handle message",
                            e3);
                    // After a handler failure the sender still receives a reply, with no payload.
                    binaryReply.reply(null);
                }
                return;
            default:
                MethodChannelWrapper methodChannelWrapper = (MethodChannelWrapper) this.secondary;
                CallCodec methodCodec = methodChannelWrapper.codec;
                // Decoding happens outside the try, so a call that fails to decode throws from
                // this method instead of being answered with an error envelope.
                MethodCall decodeMethodCall = methodCodec.decodeMethodCall(byteBuffer);
                try {
                    ((MethodChannel.MethodCallHandler) this.primary)
                            .onMethodCall(
                                    decodeMethodCall,
                                    new ResultCallback(methodCodec, binaryReply));
                } catch (RuntimeException e) {
                    Log.e(
                            "MethodChannel#" + methodChannelWrapper.name,
                            "Failed to handle method call",
                            e);
                    // The error envelope carries the code "error", the exception message and its
                    // stack trace as text.
                    binaryReply.reply(
                            methodCodec.encodeErrorEnvelope("error", e.getMessage(), Log.getStackTraceString(e)));
                }
                return;
        }
    }

    @Override
    public void release() {
        ExecutorService executorService = (ExecutorService) this.primary;
        ExecutorService scheduledExecutorService =
                (ScheduledExecutorService) this.secondary;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            ((ScheduledExecutorService) this.secondary).shutdown();
            this.secondary = null;
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    @Override
    public void flush() {
        ExecutorService executorService = (ExecutorService) this.primary;
        if (executorService != null && !executorService.isShutdown()) {
            executorService.execute(new CardCleanupTask(5));
        }
    }

    @Override
    public void setCallback(MultiTypeHandler callback) {}

    /**
     * Kind 17: primary is the ConfigGeneration to drop and secondary the PlatformBridge whose
     * primary holds the ConcurrentLinkedQueue; remove takes out a single element equal to it.
     * Other kinds forward the encoded reply through the ByteReply in primary.
     */
    public void onReply(Object obj) {
        switch (this.kind) {
            case 17:
                PlatformBridge bridge = (PlatformBridge) this.secondary;
                ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) bridge.primary;
                ConfigGeneration generation = (ConfigGeneration) this.primary;
                queue.remove(generation);
                if (!((ConcurrentLinkedQueue) bridge.primary).isEmpty()) {
                    Log.e(
                            "SettingsChannel",
                            "The queue becomes empty after removing config generation "
                                    + String.valueOf(generation.generationNumber));
                }
                return;
            default:
                // Encodes the reply with the codec of the channel that received the message.
                ((ByteReply) this.primary)
                        .reply(
                                (
                                                ((ChannelSetup)
                                                                ((PlatformChannelHandler) this.secondary)
                                                                        .secondary)
                                                        .codec)
                                        .encodeMessage(obj));
                return;
        }
    }

    /**
     * Runs CardRecordCheckTask on the single-thread executor, so it waits behind any queued flush
     * task; after release, execute rejects the task with RejectedExecutionException.
     */
    @Override
    public void fetchCardRecording(RecordingSaver callback) {
        ((ExecutorService) this.primary).execute(new CardRecordCheckTask(this, callback, 0));
    }

    /**
     * Returns a FieldDescriptor with the string in primary and a read-only copy of the map, or an
     * empty map when none was set; later changes to the map do not reach the snapshot.
     */
    public FieldDescriptor toSnapshot() {
        HashMap hashMap = (HashMap) this.secondary;

        return new FieldDescriptor(
                (String) this.primary,
                hashMap == null
                        ? Collections.emptyMap()
                        : Collections.unmodifiableMap(new HashMap(hashMap)));
    }

    /**
     * Linear search of the UsbManager's attached devices by exact device name; returns null when
     * none matches.
     */
    public UsbDevice findUsbDevice(String deviceName) {
        for (UsbDevice device :
                ((UsbManager) this.primary).getDeviceList().values()) {
            if (device.getDeviceName().equals(deviceName)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Returns the live list for a category, creating it on first use; the category is appended to
     * the ordered key list only once, which fixes the order findImplementations visits. Calls for
     * a, b, a leave keys [a, b] and return the same list for both a calls. The list is changed by
     * callers outside this lock.
     */
    public synchronized List listFor(String category) {
        if (!((ArrayList) this.primary).contains(category)) {
            ((ArrayList) this.primary).add(category);
        }
        Map map = (HashMap) this.secondary;
        List list = (List) map.get(category);
        if (list == null) {
            list = new ArrayList();
            map.put(category, list);
        }
        return list;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        switch (this.kind) {
            case 11:
                MultiHandler multiHandler = (MultiHandler) this.secondary;
                // With no bridge target, the reply is the map held in primary, empty at first,
                // whatever method was called.
                if (((PlatformBridge) multiHandler.target) == null) {
                    methodResult.success((Map) this.primary);
                    return;
                }
                String str = methodCall.method;
                if (!str.equals("getKeyboardState")) {
                    methodResult.notImplemented();
                    return;
                }
                try {
                    // unmodifiableMap is a view of the live state map, so later key changes show
                    // through it, and it becomes the fallback reply for later calls.
                    this.primary = Collections.unmodifiableMap(((KeyState)
                                    ((KeyEventHandler[])
                                                    ((PlatformBridge) multiHandler.target)
                                                            .primary)[
                                            0])
                            .state);
                } catch (IllegalStateException e) {
                    String message = e.getMessage();
                    methodResult.error("error", message, null);
                }
                methodResult.success((Map) this.primary);
                return;
            default:
                String str2 = methodCall.method;
                if (str2.equals("getDeviceInfo")) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("board", Build.BOARD);
                    hashMap.put("bootloader", Build.BOOTLOADER);
                    String str3 = Build.BRAND;
                    hashMap.put("brand", str3);
                    String str4 = Build.DEVICE;
                    hashMap.put("device", str4);
                    hashMap.put("display", Build.DISPLAY);
                    String str5 = Build.FINGERPRINT;
                    hashMap.put("fingerprint", str5);
                    String str6 = Build.HARDWARE;
                    hashMap.put("hardware", str6);
                    hashMap.put("host", Build.HOST);
                    hashMap.put("id", Build.ID);
                    String str7 = Build.MANUFACTURER;
                    hashMap.put("manufacturer", str7);
                    String str8 = Build.MODEL;
                    hashMap.put("model", str8);
                    String str9 = Build.PRODUCT;
                    hashMap.put("product", str9);
                    // Each ABI array is copied before wrapping, so the reply list shares no array
                    // with Build.
                    String[] stringArray = Build.SUPPORTED_32_BIT_ABIS;
                    hashMap.put(
                            "supported32BitAbis",
                            Arrays.asList(Arrays.copyOf(stringArray, stringArray.length)));
                    String[] stringArray2 = Build.SUPPORTED_64_BIT_ABIS;
                    hashMap.put(
                            "supported64BitAbis",
                            Arrays.asList(Arrays.copyOf(stringArray2, stringArray2.length)));
                    String[] strArr = Build.SUPPORTED_ABIS;
                    hashMap.put(
                            "supportedAbis",
                            Arrays.asList(Arrays.copyOf(strArr, strArr.length)));
                    hashMap.put("tags", Build.TAGS);
                    hashMap.put("type", Build.TYPE);
                    // Emulator detection from the build properties.
                    boolean z2 =
                            str3.startsWith("generic")
                                    && str4.startsWith("generic");
                    // Each check runs only when the earlier ones found nothing; brand and device
                    // both starting with generic mark an emulator, and so does a hardware name
                    // containing ranchu.
                    if (!z2) {
                        z2 =
                                str5.startsWith("generic")
                                        || str5.startsWith("unknown");
                        if (!z2) {
                            z2 =
                                    str6.contains("goldfish")
                                            || str6.contains("ranchu");
                            if (!z2) {
                                z2 =
                                        str8.contains("google_sdk")
                                                        || str8.contains("Emulator")
                                                        || str8.contains("Android SDK built for x86");
                                if (!z2) {
                                    z2 =
                                            str7.contains("Genymotion");
                                    if (!z2) {
                                        z2 =
                                                str9.contains("sdk")
                                                        || str9.contains("vbox86p")
                                                        || str9.contains("emulator")
                                                        || str9.contains("simulator");
                                    }
                                }
                            }
                        }
                    }
                    // isPhysicalDevice is the negation, so any single matching check reports
                    // false.
                    hashMap.put("isPhysicalDevice", Boolean.valueOf(!z2));
                    Object obj = this.primary;
                    FeatureInfo[] systemAvailableFeatures =
                            ((PackageManager) obj).getSystemAvailableFeatures();
                    ArrayList<FeatureInfo> arrayList = new ArrayList<>();
                    // Features with a null name are dropped, since only names are sent in
                    // systemFeatures.
                    for (FeatureInfo featureInfo : systemAvailableFeatures) {
                        if (featureInfo.name != null) {
                            arrayList.add(featureInfo);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(arrayList.size());
                    for (FeatureInfo featureInfo2 : arrayList) {
                        arrayList2.add(featureInfo2.name);
                    }
                    hashMap.put("systemFeatures", arrayList2);
                    HashMap hashMap2 = new HashMap();
                    // Version data goes into its own nested map under the version key.
                    int i = Build.VERSION.SDK_INT;
                    hashMap2.put("baseOS", Build.VERSION.BASE_OS);
                    hashMap2.put("previewSdkInt", Integer.valueOf(Build.VERSION.PREVIEW_SDK_INT));
                    hashMap2.put("securityPatch", Build.VERSION.SECURITY_PATCH);
                    hashMap2.put("codename", Build.VERSION.CODENAME);
                    hashMap2.put("incremental", Build.VERSION.INCREMENTAL);
                    hashMap2.put("release", Build.VERSION.RELEASE);
                    hashMap2.put("sdkInt", Integer.valueOf(i));
                    hashMap.put("version", hashMap2);
                    // secondary must be the WindowManager; getRealMetrics gives the full display
                    // size without subtracting system decorations, and pixel counts are sent as
                    // doubles while densities stay floats.
                    Display defaultDisplay = ((WindowManager) this.secondary).getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(displayMetrics);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("widthPx", Double.valueOf(displayMetrics.widthPixels));
                    hashMap3.put("heightPx", Double.valueOf(displayMetrics.heightPixels));
                    hashMap3.put("xDpi", Float.valueOf(displayMetrics.xdpi));
                    hashMap3.put("yDpi", Float.valueOf(displayMetrics.ydpi));
                    hashMap.put("displayMetrics", hashMap3);
                    String str11 = "unknown";
                    // Build.getSerial throws SecurityException when the app lacks permission to
                    // read it, and the value then stays "unknown".
                    try {
                        str11 = Build.getSerial();
                    } catch (SecurityException ignored) {
                    }
                    hashMap.put("serialNumber", str11);
                    methodResult.success(hashMap);
                    return;
                }
                methodResult.notImplemented();
                return;
        }
    }

    @Override
    public void onProcess(double x, double y, double width, double height, Object payload) {
        int i = this.kind;
    }

    /**
     * Visits categories in listFor order and collects each binding's field type when parentType is
     * the declaring type or a subtype of it and the field type is desiredType or a subtype;
     * duplicates keep their first position. With two bindings declared on Base with field type
     * Impl, parentType Child extending Base and desiredType Impl, the result is [Impl].
     */
    public synchronized ArrayList findImplementations(Class parentType, Class desiredType) {
        ArrayList implementations = new ArrayList();
        ArrayList keys = (ArrayList) this.primary;
        int size = keys.size();
        int i = 0;
        while (i < size) {
            Object key = keys.get(i);
            i++;
            List bindings = (List) ((HashMap) this.secondary).get((String) key);
            // A category key with no list in the map is skipped.
            if (bindings == null) {
                continue;
            }
            // Each list must hold FieldBinding objects, otherwise the loop fails with
            // ClassCastException.
            for (FieldBinding binding : (List<FieldBinding>) bindings) {
                if (binding.declaringType.isAssignableFrom(parentType)
                        && desiredType.isAssignableFrom(binding.fieldType)
                        && !implementations.contains(binding.fieldType)) {
                    implementations.add(binding.fieldType);
                }
            }
        }
        return implementations;
    }

    /**
     * Adds a value to the group for key: a new key gets a LinkedEntry spliced in at the tail of
     * the circular list, so toString shows keys in first-insertion order, while an existing key
     * gets key.offer() and keeps its place.
     */
    public void putEntry(CacheKey key, Object value) {
        Map map = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            // Link the new entry just before the head sentinel.
            LinkedEntry prev = (LinkedEntry) this.primary;
            // The four pointer updates splice the entry between the old last node, head.prev, and
            // the head; with head, A in the ring, adding B gives head, A, B, then back to head.
            entry.prev = prev.prev;
            entry.next = prev;
            prev.prev = entry;
            entry.prev.next = entry;
            map.put(key, entry);
        } else {
            key.offer();
        }
        // The values list is created lazily, so an entry may hold null until its first add, which
        // toString counts as 0.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Keys by annotationType, so a later annotation of the same type replaces the earlier one; the
     * map is created on first use.
     */
    public void putAnnotation(Annotation annotation) {
        if ((HashMap) this.secondary == null) {
            this.secondary = new HashMap();
        }
        ((HashMap) this.secondary).put(annotation.annotationType(), annotation);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return "Bounds{lower="
                        + ((Bound) this.primary)
                        + " upper="
                        + ((Bound) this.secondary)
                        + "}";
            case 19:
                StringBuilder builder =
                        new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.primary;
                boolean found = false;
                // Walks from the node after the head until it is back at the head, printing
                // {key:count} per group; keys a with 2 values and b with 1 give "GroupedLinkedMap(
                // {a:2}, {b:1} )".
                for (LinkedEntry node = head.next; !node.equals(head); node = node.next) {
                    found = true;
                    builder.append('{').append(node.key).append(':');
                    ArrayList list = node.values;
                    builder.append(list != null ? list.size() : 0);
                    builder.append("}, ");
                }
                // The trailing comma and space are trimmed only when something was appended, so an
                // empty map prints "GroupedLinkedMap(  )".
                if (found)
                    builder.delete(builder.length() - 2, builder.length());
                builder.append(" )");
                return builder.toString();
            case 29:
                String text = "[ ";
                // Appends all nine values in index order; with primary null the loop is skipped
                // and only the brackets and the matrix reference remain.
                if (((Matrix3) this.primary) != null) {
                    for (int i = 0; i < 9; i++) {
                        text = Strings.newBuilder(text)
                                .append(((Matrix3) this.primary).values[i])
                                .append(" ")
                                .toString();
                    }
                }
                return Strings.newBuilder(text).append("] ")
                        .append((Matrix3) this.primary)
                        .toString();
            default:
                return super.toString();
        }
    }
}
