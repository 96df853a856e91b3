package app.bluetooth.spp;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.state.LogHelper;
import account.ResultCallback;

import api.InsetsListener;

import binder.BinderProxy;
import binder.ParcelUtils;

import check.CheckRequest;

import client.ApiOptions;
import client.CallbackAdapter;
import client.ClientHolder;
import client.ProxyHolder;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.crypto.tink.shaded.protobuf.d_2;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.SetInfo;
import com.selviro.ai.ui.AuthPayErrorHandler;
import com.selviro.ai.ui.DeleteAccountResultCallback;
import com.selviro.ai.ui.RegisterCallback;

import component.ContextComponent;

import concurrent.Completer;
import concurrent.FutureHandler;

import config.Config;
import config.Result;

import continuation.CallContext;

import coroutines.Continuation;

import deferred.ResultFuture;

import disposables.Disposable;

import encoding.EncodingException;

import events.EventListenArgs;
import io.flutter.plugin.common.EventChannel.EventSink;
import events.StreamHandler;

import flow.Flow;
import flow.FlowCollector;

import functions.Emitter;

import future.FutureImpl;

import http.ApiCall;
import http.Callback2;
import http.TranslateResultListener;

import init.Initializer;

import insets.InsetsState;
import insets.InsetsWrapper;
import insets.StatusListener;
import insets.ViewHolderUtils;

import intrinsics.CoroutineSuspend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonEncoder;
import json.PluginBinding;

import layout.CoordinatorParams;

import listeners.ListenerHolder;

import loader.Launcher;

import app.log.Logger2;

import app.logging.proto.BatchedLogRequest;
import logging.LogResponseParser;

import media.Transfer;

import ota.TagAnnotation;

import app.pipes.PipeStateCollector;

import app.connectivity.PreferenceStore;

import quirks.QuirkRegistry;

import rx.scheduler.Observer;

import request.CharacteristicChangedEvent;

import requests.RequestData;

import session.SessionHolder;
import session.SessionInfo;
import session.SessionRequest;

import app.upgrade.UpgradeState;

import support.ConfigSource;
import support.Descriptors;
import support.Logging;
import checks.Preconditions;

import tasks.TaskSource;

import transport.TransportConfig;

import types.Unit;

import app.player.watch.ResponseCallbackWrapper;
import app.player.watch.UpgradeManager;

import app.util.DateFormatUtil;
import app.util.LazyKt;
import app.util.TextUtils2;

import app.viewmodel.BaseSummaryViewModel;
import app.viewmodel.RecordViewModel;
import app.viewmodel.SimulInterpViewModel;

/**
 * One object serves many callback interfaces. Constructors pick `kind`, and `target` is cast to
 * whatever type the invoked method expects. A method called on an instance built for another
 * purpose fails with ClassCastException. `kind` is only branched on in onFailure and onResponse.
 */
public final class MultiTypeDispatcher implements InsetsListener, Flow, FutureHandler, Launcher, StreamHandler, StatusListener, Callback2, ResultCallback, Observer {
    public final int kind;
    public final Object target;

    public MultiTypeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the request that accept later writes into the parcel.
     */
    public MultiTypeDispatcher(ApiOptions api, ApiFeatureRequest request) {
        this.kind = 1;
        this.target = request;
    }

    public MultiTypeDispatcher(Context context) {
        this.kind = 22;
        ContextComponent component = new ContextComponent(context, 3);
        this.target = component;
    }

    /**
     * Kinds 16, 18 and 21 build their own target; any other kind gets a plain Object placeholder.
     */
    public MultiTypeDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = QuirkRegistry.get(SmallDisplaySizeQuirk.class);
                return;
            case 18:
                this.target = new SparseArray<>();
                return;
            case 21:
                // The initializer receives this while target is still unassigned.
                this.target = LazyKt.lazy(new Initializer(this));
                return;
            default:
                this.target = new Object();
        }
    }

    // Not supported: always ends with a NullPointerException.
    public static Config createConfig(ConfigSource configSource) {
        new ResponseCallbackWrapper(12);
        configSource.getClass();
        new HashMap<>();
        throw null;
    }

    @Override
    public final InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
        InsetsState core = insets.core;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Work is skipped when the insets equal the last ones stored, so repeated dispatches do
        // not trigger a layout.
        if (!Objects.equals(coordinatorLayout.Q, insets)) {
            coordinatorLayout.Q = insets;
            coordinatorLayout.u0 = insets.getSystemTop() > 0;
            // Drawing is skipped only when there is no top system inset to paint behind and no
            // background.
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.u0 && coordinatorLayout.getBackground() == null);
            if (!core.isStable()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    WeakHashMap emptyResource = ViewHolderUtils.tags;
                    if (child.getFitsSystemWindows()) {
                        if (((CoordinatorParams) child.getLayoutParams()).behavior != null) {
                            if (core.isStable()) {
                                break;
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final void checkError() throws IOException {
        Transfer transfer = (Transfer) this.target;
        // The worker runs synchronously here, so any IOException it recorded is visible right
        // after and is rethrown.
        transfer.worker.run();
        IOException error = transfer.error;
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void accept(Object client, Object completionSource) {
        ClientHolder clientHolder = (ClientHolder) client;
        TaskSource taskSource = (TaskSource) completionSource;
        CallbackAdapter callback = new CallbackAdapter(taskSource, 0);

        BinderProxy proxy = (ProxyHolder) clientHolder.o();

        ApiFeatureRequest params = (ApiFeatureRequest) target;
        Parcel parcel = proxy.obtainParcel();

        // The callback is written before the request, and the receiving side reads them in that
        // order. Transaction code 1 selects the remote call.
        ParcelUtils.writeCallback(parcel, callback);
        ParcelUtils.writeRequest(parcel, params);

        proxy.transact(1, parcel);
    }

    public d_2 postRequest(CharacteristicChangedEvent request) throws IOException {
        TransportConfig config = (TransportConfig) this.target;
        URL url = (URL) request.url;
        Logging.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s; only the read timeout comes from the config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeoutMs);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        // The API key header is sent only when a key is present.
        if (str != null) {
            connection.setRequestProperty("X-Goog-Api-Key", str);
        }
        try {
            OutputStream os = connection.getOutputStream();
            try {
                // The body is gzip-compressed JSON to match the Content-Encoding header set above.
                // On failure the inner stream is closed first and close errors are swallowed so
                // the original exception is the one rethrown.
                GZIPOutputStream gzip = new GZIPOutputStream(os);
                try {
                    BatchedLogRequest body = (BatchedLogRequest) request.request;
                    PluginBinding pb = config.pluginBinding;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzip));
                    EncoderConfig encoderConfig = (EncoderConfig) pb.config;

                    JsonEncoder jsonEncoder = new JsonEncoder(bufferedWriter, encoderConfig.indent, encoderConfig.nullValues, encoderConfig.dateFormat, encoderConfig.sortKeys);
                    jsonEncoder.write(body);
                    jsonEncoder.finish();
                    jsonEncoder.writer.flush();
                } catch (Throwable t) {
                    try {
                        gzip.close();
                    } catch (Throwable suppressed) {
                    }
                    throw t;
                }
                // Closing gzip writes the gzip trailer. It must happen before the connection
                // stream is closed, or the body is truncated.
                gzip.close();
            } catch (Throwable t) {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable suppressed) {
                    }
                }
                throw t;
            }
            if (os != null) {
                os.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new d_2(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e2);
            return new d_2(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        String statusCodeMsg = Descriptors.format(responseCode, "Status Code: ");
        Log.i("TransportRuntime.".concat("CctTransportBackend"), statusCodeMsg);
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Type: " + connection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        // Redirects are not followed automatically, so 301, 302 and 307 come back to the caller
        // with the Location URL to retry against. A missing Location header makes new URL throw
        // MalformedURLException, which is outside the try and reaches the caller.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // Any other status carries no redirect and 0 as the next-request delay.
                return new d_2(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            d_2 response;
            try {
                InputStream decodedStream = inputStream;
                // The response is only unzipped when the server says so; a plain body is parsed as
                // is.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    decodedStream = new GZIPInputStream(inputStream);
                }
                try {
                    long nextRequestMs = LogResponseParser.parse(new BufferedReader(new InputStreamReader(decodedStream))).nextRequestMs;
                    response = new d_2(responseCode, null, nextRequestMs);
                } catch (Throwable readError) {
                    if (decodedStream != null) {
                        try {
                            decodedStream.close();
                        } catch (Throwable suppressed) {
                        }
                    }
                    throw readError;
                }
                if (decodedStream != null) {
                    decodedStream.close();
                }
            } catch (Throwable streamError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                    }
                }
                throw streamError;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        } else {
            String location = connection.getHeaderField("Location");
            return new d_2(responseCode, new URL(location), 0L);
        }
    }

    @Override
    public final void onComplete() {
        ((TagAnnotation) this.target).getClass();
        Log.d("BesOtaLib", "onComplete: ");
    }


    @Override
    public final Object setFuture(Completer completer) {
        FutureImpl futureImpl = (FutureImpl) this.target;
        // The completer may be set only once; a second call fails the state check.
        Preconditions.checkState("The result can only set once!", futureImpl.result == null);
        futureImpl.result = completer;
        // The returned string is the description of this future, not its value.
        return "ListFuture[" + this + "]";
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Flow flow = (Flow) this.target;
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result means
        // collection finished and is reported as Unit.
        Object collect = flow.collect(new PipeStateCollector(flowCollector, 1), continuation);
        CoroutineSuspend coroutineSuspend = CoroutineSuspend.COROUTINE_SUSPENDED;
        if (collect != coroutineSuspend) {
            collect = Unit.INSTANCE;
        }
        return collect == coroutineSuspend ? collect : Unit.INSTANCE;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        ((TagAnnotation) this.target).ready = true;
        TagAnnotation.showStatus("preparing");
        Log.d("BesOtaLib", "onSubscribe: mOtaDialog 更新UI");
    }

    public Result checkRequest(CheckRequest request) {
        request.body.getClass();
        request.body.getClass();
        return Result.SUCCESS;
    }

    @Override
    public final void onNext(Object obj) {
        Integer num = (Integer) obj;
        ( (TagAnnotation) this.target).getClass();
        Log.d("BesOtaLib", "onNext: ");
    }

    public final void abortIfRunning() {
        UpgradeManager upgradeManager = (UpgradeManager) this.target;
        UpgradeState state = (UpgradeState) upgradeManager.currentState;
        // Calling this again while aborting or after abort leaves the state unchanged.
        if (state != UpgradeState.ABORTING && state != UpgradeState.ABORTED) {
            upgradeManager.setState(UpgradeState.ABORTING);
        }
    }

    public final Object launchFlow(Emitter emitter, CallContext callContext) {
        SessionHolder sessionHolder = (SessionHolder) this.target;

        RequestData requestData = new RequestData(emitter, null);
        sessionHolder.getClass();
        ResultFuture future = new ResultFuture();
        // Session info is fetched per call, so each request carries the current value.
        SessionInfo i = (SessionInfo) sessionHolder.infoProvider.get();
        SessionRequest request = new SessionRequest(requestData, future, i, callContext.getContext());
        sessionHolder.channel.send(request);
        // This suspends until whoever takes the request from the channel completes the future.
        return future.await(callContext);
    }

    @Override // events.StreamHandler
    public final void onCancel(Object obj) {
        ListenerHolder listenerHolder = (ListenerHolder) this.target;
        // The sink is cleared before dispatch so listeners stop receiving events.
        listenerHolder.sink = null;
        listenerHolder.dispatch();
    }

    @Override
    public final void onError(Throwable error) {
        ((TagAnnotation) this.target).ready = false;
        TagAnnotation.showStatus("failed");
        ((TagAnnotation) target).stop();
        Log.e("BesOtaLib", "onError: 更新UI", error);
    }

    @Override
    public final void onFailure(ApiCall call, Throwable error) {
        // Kinds 8 to 11 each report to their own callback or only log; any other kind is the
        // device-list request and only logs.
        switch (this.kind) {
            case 8:
                Logger2.info("AuthPayViewModel", "getPayData error" + error);
                ((AuthPayErrorHandler) target).onPaymentInfoError();
                return;
            case 9:
                ((RegisterCallback) target).onFailure(call, error);
                return;
            case 10:
                Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl error" + error);
                return;
            case 11:
                Logger2.debug("UserViewModel", "deleteUser " + error);
                ((DeleteAccountResultCallback) target).deleteAccountFailed();
                return;
            default:
                Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error" + error);
                return;
        }
    }

    @Override
    public final void onListen(Object obj, EventListenArgs eventSink) {
        ListenerHolder listenerHolder = (ListenerHolder) this.target;
        // The new sink is stored before dispatch so the dispatch can reach it.
        listenerHolder.sink = (EventSink) eventSink;
        listenerHolder.dispatch();
    }

    @Override
    public final void onResponse(ApiCall call, TranslateResultListener result) {
        switch (this.kind) {
            case 8:
                AuthPayErrorHandler authPayErrorHandler = (AuthPayErrorHandler) this.target;
                final boolean isSuccessful = result.response.isSuccessful();
                // Every path except a present payData reports the payment error: an unsuccessful
                // response, a null body, null data or a null payData.
                if (isSuccessful) {
                    CommonResponse commonResponse = (CommonResponse) result.body;
                    if (commonResponse != null && commonResponse.getData() != null) {
                        PayDataInfo payDataInfo = (PayDataInfo) commonResponse.getData();
                        Logger2.debug("AuthPayViewModel", "payDataInfo" + payDataInfo);
                        if (payDataInfo.getPayData() == null) {
                            Logger2.info("AuthPayViewModel", "getPayData error");
                            authPayErrorHandler.onPaymentInfoError();
                            return;
                        } else {
                            authPayErrorHandler.activity.showPayData(payDataInfo);
                            return;
                        }
                    } else {
                        Logger2.info("AuthPayViewModel", "getPayData error");
                        authPayErrorHandler.onPaymentInfoError();
                        return;
                    }
                }
                authPayErrorHandler.onPaymentInfoError();
                return;
            case 9:
                Logger2.debug("UserViewModel", "registerUser response = " + result);
                ((RegisterCallback) this.target).onResponse(call, result);
                return;
            case 10:
                // An unsuccessful response returns without logging or notifying.
                if (result.response.isSuccessful()) {
                    CommonResponse commonResponse2 = (CommonResponse) result.body;
                    if (commonResponse2 != null && commonResponse2.getData() != null) {
                        SetInfo setInfo = (SetInfo) commonResponse2.getData();
                        if (TextUtils2.isBlank(setInfo.getDemoVideoUrl())) {
                            Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl null");
                            return;
                        } else {
                            BaseSummaryViewModel baseSummaryViewModel = (BaseSummaryViewModel) target;
                            // The live data is created on first use.
                            if (baseSummaryViewModel.summaryData == null) {
                                baseSummaryViewModel.summaryData = new androidx.lifecycle.c0_2();
                            }
                            baseSummaryViewModel.summaryData.l(setInfo.getDemoVideoUrl());
                        }
                    } else {
                        Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl error");
                    }
                }
                return;
            case 11:
                DeleteAccountResultCallback deleteAccountResultCallback = (DeleteAccountResultCallback) this.target;
                Logger2.debug("UserViewModel", "deleteUser " + result);
                final CommonResponse commonResponse3 = (CommonResponse) result.body;
                // A null body is treated as a failure whatever the HTTP status.
                if (commonResponse3 == null) {
                    deleteAccountResultCallback.deleteAccountFailed();
                } else {
                    Logger2.debug("UserViewModel", "deleteUser response " + commonResponse3);
                    // Only error code 0 counts as deleted. Login state and the token are cleared
                    // in memory and in preferences before the success callback, so the callback
                    // sees a logged-out state.
                    if (commonResponse3.getErrorCode() == 0) {
                        PreferenceStore store = PreferenceStore.getInstance();
                        store.loggedIn = false;
                        store.token = "";
                        PreferenceStore.getInstance().putString("user_token", "");
                        deleteAccountResultCallback.deleteAccountAction(Boolean.TRUE);
                    } else {
                        deleteAccountResultCallback.deleteAccountFailed();
                    }
                }
                return;
            default:
                if (result.response.isSuccessful()) {
                    CommonResponse commonResponse4 = (CommonResponse) result.body;
                    if (commonResponse4 != null && commonResponse4.getData() != null) {
                        Logger2.debug("AuthDeviceListViewModel", "fetchAuthDeviceList" + commonResponse4);
                        List authDeviceInfoList = (List) commonResponse4.getData();
                        ArrayList arrayList = new ArrayList();
                        Iterator it = authDeviceInfoList.iterator();
                        while (it.hasNext()) {
                            AuthDeviceInfo authDeviceInfo = (AuthDeviceInfo) it.next();
                            AuthDeviceInfoListItem authDeviceInfoListItem = new AuthDeviceInfoListItem();
                            authDeviceInfoListItem.setName(authDeviceInfo.getDeviceName());
                            authDeviceInfoListItem.setMac(authDeviceInfo.getMac());
                            authDeviceInfoListItem.setBid(authDeviceInfo.getBid());
                            authDeviceInfoListItem.setPid(authDeviceInfo.getPid());
                            // Time type "1" marks a permanent entry: always active and shown with
                            // an empty validity.
                            authDeviceInfoListItem.setPermanent("1".equals(authDeviceInfo.getTimeType()));
                            // A non-permanent entry's endTime is in seconds, so it is compared
                            // with the current time divided by 1000. For example, endTime
                            // "1700000000" is active while currentTimeMillis()/1000 is below
                            // 1700000000. A null or non-numeric endTime throws
                            // NumberFormatException and drops the whole list update.
                            authDeviceInfoListItem.setActivation("1".equals(authDeviceInfo.getTimeType()) || Long.parseLong(authDeviceInfo.getEndTime()) > System.currentTimeMillis() / 1000);
                            if ("1".equals(authDeviceInfo.getTimeType())) {
                                authDeviceInfoListItem.setValidity("");
                            } else {
                                // The seconds are multiplied back to milliseconds for formatting:
                                // 1700000000 becomes 1700000000000.
                                authDeviceInfoListItem.setValidity(DateFormatUtil.formatDate(Long.parseLong(authDeviceInfo.getEndTime()) * 1000, "yyyy-MM-dd"));
                            }
                            arrayList.add(authDeviceInfoListItem);
                        }
                        RecordViewModel recordViewModel = (RecordViewModel) this.target;
                        if (recordViewModel.list == null) {
                            recordViewModel.list = new androidx.lifecycle.c0_2();
                        }
                        recordViewModel.list.l(arrayList);
                        return;
                    }
                    Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                    return;
                }
                Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        Long id = (Long) obj;
        Logger2.warn("SimulInterpViewModel", "数据已保存 id = " + id);
        SimulInterpViewModel simulInterpViewModel = (SimulInterpViewModel) this.target;
        // After a save, the cached items and record time are reset both in preferences and in
        // memory, and numbering restarts at 1.
        PreferenceStore.getInstance().putString("simul_interp_cache", "");
        simulInterpViewModel.items.clear();
        simulInterpViewModel.nextIndex = 1;
        simulInterpViewModel.getItemsLiveData().l(new ArrayList());
        simulInterpViewModel.recordTime = 0L;
        PreferenceStore.getInstance().putString("si_record_time", String.valueOf(0L));
        simulInterpViewModel.getRecordTimeLiveData().l(0L);
    }
}
