package app.dispatch;

import app.events.RxEvent;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.RoomDatabase;

import app.bes.ota.BesBtOtaEngine;

import app.bluetooth.BtDeviceModel;

import androidx.room.util.CursorUtil;
import app.bluetooth2.ErrorFactory;

import app.bridge2.DispatchAdapter;

import app.log.Logger2;
import util.BtLogger;

import app.player.watch.HttpUtil;
import app.player.watch.ResponseCallbackWrapper;

import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.state.SDKInitManager;
import app.state.StorageHolder;
import app.state.SuccessCallback;
import app.state.TtsManager;

import app.util.BluetoothUtils;
import app.util.Checks;

import app.viewmodel.CallTransInfoCallback;
import app.viewmodel.ResultCallback3;

import executor.BackgroundExecutor;

import ble.client.BleClient;

import bluetooth.events.BleSession;

import camera.SurfaceProcessor;

import app.surface.TextureBinding;

import surfaces.SurfaceEntry;
import surfaces.SurfaceSlot;


import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;
import com.telrizo.control.R;
import com.google.android.material.textfield.TextInputLayout;
import com.jieli.jl_bt_ota.impl.RcspAuth;

import database.CallTransDaoImpl;
import database.RecordInfoDaoImpl;
import database.SimulInterpDaoImpl;

import decision.Decider;
import decision.DeciderRegistry;
import decision.DecisionHolder;
import decision.DecisionSource;

import entity.CallTransInfo;
import entity.InfoCallback;
import entity.SimulInterpInfo;

import events.EventRelay;

import filepick.PickContext;

import app.gatt.GattCallbacks;

import app.ui.listener.GlChecks;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jobs.JobHandle;

import org.json.JSONObject;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;

import pairs.TimedValue;

import errors.MalformedDataException;

import player.GuardedStep;
import player.PlaybackEngine;
import player.StepController;
import player.StepGuard;


import rtsp.RtspCredentials;
import rtsp.CharacteristicCache;
import rtsp.KeepAliveMonitor;
import rtsp.MessageHeaders;
import rtsp.MessageSender;
import rtsp.PendingRequest;
import rtsp.RequestSender;
import rtsp.RtspMethods;
import rtsp.RtspPlaybackException;
import rtsp.RtspResponse;
import rtsp.RtspResponseListener;
import rtsp.RtpInfoParser;
import rtsp.RtspMessages;
import rtsp.SdpParser;
import rtsp.SessionListener;
import rtsp.StreamClient;
import rtsp.TimingRange;
import rtsp.UdpTransportException;

import selector.PluginBinding;

import transfer.OtaStatusListener;


import bluetooth.callback.DataCallback;

import datepicker.DateFormatWatcher;

import executor.SerialExecutor;

/**
 * Runnable that carries one of many unrelated small tasks. type picks the task, and target and
 * payload are cast to the types that task expects, so a wrong pairing fails with
 * ClassCastException when run() is called.
 */
public final class DispatchTask implements Runnable {

    // Selects which of the bundled tasks run() performs.
    public final int type;

    /**
     * target and payload have no fixed meaning; each type reads them as its own pair.
     */
    public final Object target;
    public final Object payload;

    /**
     * Always builds a type-19 task, which writes payload to the sender's output stream.
     */
    public DispatchTask(MessageSender target, byte[] payload, List list) {
        this.type = 19;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles one received RTSP message split into lines. Responses are matched to pending
     * requests by CSeq and drive the client's state; requests from the server get a 405 reply.
     */
    private void handleRtspResponse() {
        RtspResponseListener listener = (RtspResponseListener) target;
        ImmutableList lines = (ImmutableList) payload;
        StreamClient client = listener.client;
        client.getClass();
        RequestSender sender = client.messageSender;
        SparseArray pendingRequests = client.pendingRequests;
        Pattern statusPattern = RtspMessages.statusLinePattern;
        // A first line that matches the status-line pattern is a response; anything else is
        // handled below as a request sent by the server.
        if (statusPattern.matcher((CharSequence) lines.get(0)).matches()) {
            Matcher matcher = statusPattern.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String statusText = matcher.group(1);
            statusText.getClass();
            int statusCode = Integer.parseInt(statusText);
            int separatorIndex = lines.indexOf("");
            Checks.checkArgument(separatorIndex > 0);
            List headerLines = lines.subList(1, separatorIndex);
            MessageHeaders.Builder headerBuilder = new MessageHeaders.Builder();
            headerBuilder.addAll(headerLines);
            MessageHeaders headers = new MessageHeaders(headerBuilder);
            String lineSeparator = RtspMessages.lineSeparator;
            String body = Joiner.on(lineSeparator).join(lines.subList(separatorIndex + 1, lines.size()));
            String cSeqText = headers.value("CSeq");
            cSeqText.getClass();
            int cSeq = Integer.parseInt(cSeqText);
            SessionListener sessionListener = client.sessionListener;
            PendingRequest request = (PendingRequest) pendingRequests.get(cSeq);
            // A response whose CSeq matches no pending request is dropped without error.
            if (request != null) {
                // The entry is removed before the status is examined, so a second response with
                // the same CSeq finds nothing and is ignored.
                pendingRequests.remove(cSeq);
                int method = request.method;
                Exception error;
                try {
                    if (statusCode != 200) {
                        if (statusCode == 401) {
                            // Authentication is retried only when credentials exist and no retry
                            // has been made yet; otherwise the 401 is reported as a failure of the
                            // request's method.
                            if (client.authInfo != null && !client.authAttempted) {
                                ImmutableList authHeaders = headers.headers.get(MessageHeaders.normalizeName("WWW-Authenticate"));
                                if (authHeaders.isEmpty()) {
                                    throw new MalformedDataException("Missing WWW-Authenticate header in a 401 response.", null, true, 4);
                                }
                                // Tries each WWW-Authenticate value in turn and stops at the first
                                // whose parsed scheme is 2; if none has scheme 2,
                                // client.authHeader keeps the last one parsed. The list cannot be
                                // empty here because that case threw just above.
                                for (int i = 0; i < authHeaders.size()
                                        && (client.authHeader = RtspMessages.parseAuthHeader((String) authHeaders.get(i))).count != 2; i++) {}
                                sender.retry();
                                // Set after the retry is sent so the next 401 on this client skips
                                // the branch above and is reported as an error instead of retrying
                                // forever.
                                client.authAttempted = true;
                                return;
                            }
                            StreamClient.dispatchError(client, new RtspPlaybackException(RtspMethods.toMethodString(method) + " " + statusCode));
                            return;
                        } else if (statusCode != 461) {
                            if (statusCode != 301 && statusCode != 302) {
                                StreamClient.dispatchError(client, new RtspPlaybackException(RtspMethods.toMethodString(method) + " " + statusCode));
                                return;
                            }
                            // A state of -1 is kept; any other state goes back to 0 before the
                            // redirect is followed.
                            if (client.state != -1) {
                                client.state = 0;
                            }
                            String location = headers.value("Location");
                            if (location == null) {
                                sessionListener.onError("Redirection without new location.", null);
                                return;
                            }
                            // The Location value becomes the client's URI. Credentials replace
                            // authInfo only when the new URI carries user info; otherwise the
                            // earlier ones stay.
                            RtspCredentials userInfo = RtspMessages.parseUserInfo(client.uri = Uri.parse(location));
                            if (userInfo != null) {
                                client.authInfo = userInfo;
                            }
                            Uri uri = client.uri;
                            String sessionId = client.sessionId;
                            sender.getClass();
                            // After a redirect the client sends method 2 again to the new URI with
                            // the current session id and an Accept of application/sdp.
                            sender.send(sender.buildRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri));
                            return;
                        } else {
                            String message = RtspMethods.toMethodString(method) + " " + statusCode;
                            String transport = request.headers.value("Transport");
                            transport.getClass();
                            // Only a 461 reply to method 10 whose request Transport lacks "TCP"
                            // gets UdpTransportException; every other 461 becomes the same error
                            // type as other failed statuses.
                            StreamClient.dispatchError(client, method == 10 && !transport.contains("TCP") ? new UdpTransportException(message) : new RtspPlaybackException(message));
                            return;
                        }
                    }
                    switch (method) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            // These methods need no handling after a 200.
                            return;
                        case 2:
                            listener.onDescribeResponse(new CharacteristicCache(headers, 0, SdpParser.parse(body)));
                            return;
                        case 4: {
                            ImmutableList publicMethods = ImmutableList.copyOf(RtspMessages.parsePublicHeader(headers.value("Public")));
                            // Once a keep-alive monitor exists, this response is ignored and
                            // nothing further is sent.
                            if (client.keepAliveMonitor != null) {
                                return;
                            }
                            // An empty Public list means nothing was advertised and method 2 is
                            // still sent. A non-empty list must contain method 2, or the session
                            // fails.
                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                sessionListener.onError("DESCRIBE not supported.", null);
                                return;
                            }
                            Uri uri = client.uri;
                            String sessionId = client.sessionId;
                            sender.getClass();
                            sender.send(sender.buildRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri));
                            return;
                        }
                        case 5:
                            listener.onPauseResponse();
                            return;
                        case 6: {
                            String rangeText = headers.value("Range");
                            // A missing Range header falls back to TimingRange.DEFAULT, whose
                            // start time is what gets reported as the playback start.
                            TimingRange range = rangeText == null ? TimingRange.DEFAULT : TimingRange.parse(rangeText);
                            ImmutableList trackTimings;
                            // RTP-Info is optional. Both a missing header and one that fails to
                            // parse give an empty timing list instead of an error.
                            try {
                                String rtpInfo = headers.value("RTP-Info");
                                if (rtpInfo == null) {
                                    trackTimings = ImmutableList.of();
                                } else {
                                    trackTimings = RtpInfoParser.parse(client.uri, rtpInfo);
                                }
                            } catch (MalformedDataException e) {
                                trackTimings = ImmutableList.of();
                            }
                            ImmutableList timingList = ImmutableList.copyOf(trackTimings);
                            int state = client.state;
                            // Only states 1 and 2 may receive this response; anything else throws
                            // IllegalStateException, which the catches below do not handle.
                            Checks.checkState(state == 1 || state == 2);
                            client.state = 2;
                            if (client.keepAliveMonitor == null) {
                                long interval;
                                // Keep-alives fire at half the session timeout. For example, a
                                // 60000 ms timeout gives 30000 ms. The monitor is created only
                                // once per client.
                                KeepAliveMonitor monitor = new KeepAliveMonitor(client, interval = client.sessionTimeoutMs / 2L);
                                client.keepAliveMonitor = monitor;
                                // The started flag keeps the monitor from being posted to its
                                // handler more than once.
                                if (!monitor.started) {
                                    monitor.started = true;
                                    monitor.handler.postDelayed(monitor, interval);
                                }
                            }
                            client.pendingSeekPositionUs = -9223372036854775807L;
                            client.playbackListener.onPlaybackStarted(HttpUtil.toMicros(range.startTime), timingList);
                            return;
                        }
                        case 10: {
                            String session = headers.value("Session");
                            String transport = headers.value("Transport");
                            // Both headers are required here; if either is missing the request
                            // fails with a MalformedDataException.
                            if (session == null || transport == null) {
                                throw new MalformedDataException("Missing mandatory session or transport header", null, true, 4);
                            }
                            TimedValue sessionHeader = RtspMessages.parseSessionHeader(session);
                            // A client in state -1 must not reach this point. It moves to state 1
                            // and takes its session id and timeout from the Session header before
                            // setup continues.
                            Checks.checkState(client.state != -1);
                            client.state = 1;
                            client.sessionId = (String) sessionHeader.value;
                            client.sessionTimeoutMs = sessionHeader.duration;
                            client.continueSetup();
                            return;
                        }
                        default:
                            throw new IllegalStateException();
                    }
                } catch (MalformedDataException e) {
                    error = e;
                } catch (IllegalArgumentException e) {
                    error = e;
                }
                StreamClient.dispatchError(client, new RtspPlaybackException(error));
            }
            return;
        }
        // Requests sent by the server are answered with 405 Method Not Allowed.
        Matcher requestMatcher = RtspMessages.requestLinePattern.matcher((CharSequence) lines.get(0));
        Checks.checkArgument(requestMatcher.matches());
        String methodText = requestMatcher.group(1);
        methodText.getClass();
        // The parsed method and URI are not kept; these calls only make sure the request line
        // parses.
        RtspMessages.parseMethod(methodText);
        String uriText = requestMatcher.group(2);
        uriText.getClass();
        Uri.parse(uriText);
        int separatorIndex = lines.indexOf("");
        Checks.checkArgument(separatorIndex > 0);
        List headerLines = lines.subList(1, separatorIndex);
        MessageHeaders.Builder headerBuilder = new MessageHeaders.Builder();
        headerBuilder.addAll(headerLines);
        MessageHeaders headers = new MessageHeaders(headerBuilder);
        String lineSeparator = RtspMessages.lineSeparator;
        Joiner.on(lineSeparator).join(lines.subList(separatorIndex + 1, lines.size()));
        String cSeqText = headers.value("CSeq");
        cSeqText.getClass();
        int cSeq = Integer.parseInt(cSeqText);
        StreamClient owner;
        // The reply reuses the request's CSeq together with the client's user agent and session
        // id.
        MessageHeaders.Builder responseHeaderBuilder = new MessageHeaders.Builder((owner = sender.owner).userAgent, owner.sessionId, cSeq);
        RtspResponse response = new RtspResponse(405, new MessageHeaders(responseHeaderBuilder), "");
        MessageHeaders responseHeaders = response.headers;
        int status = response.status;
        Checks.checkArgument(responseHeaders.value("CSeq") != null);
        ImmutableList.Builder output = ImmutableList.builderWithExpectedSize(4);
        String reason;
        // The status here is always 405, so the reason phrase is "Method Not Allowed". Codes
        // missing from this table throw IllegalArgumentException.
        if (status != 200) {
            if (status == 461) {
                reason = "Unsupported Transport";
            } else if (status == 500) {
                reason = "Internal Server Error";
            } else if (status == 505) {
                reason = "RTSP Version Not Supported";
            } else if (status != 301) {
                if (status != 302) {
                    if (status != 400) {
                        if (status != 401) {
                            if (status != 404) {
                                if (status != 405) {
                                    switch (status) {
                                        case 454:
                                            reason = "Session Not Found";
                                            break;
                                        case 455:
                                            reason = "Method Not Valid In This State";
                                            break;
                                        case 456:
                                            reason = "Header Field Not Valid";
                                            break;
                                        case 457:
                                            reason = "Invalid Range";
                                            break;
                                        default:
                                            throw new IllegalArgumentException();
                                    }
                                } else {
                                    reason = "Method Not Allowed";
                                }
                            } else {
                                reason = "Not Found";
                            }
                        } else {
                            reason = "Unauthorized";
                        }
                    } else {
                        reason = "Bad Request";
                    }
                } else {
                    reason = "Move Temporarily";
                }
            } else {
                reason = "Move Permanently";
            }
        } else {
            reason = "OK";
        }
        String deviceName = HttpUtil.deviceName;
        Locale locale = Locale.US;
        // The message is written as lines: for example, "RTSP/1.0 405 Method Not Allowed", then
        // one "Name: value" line per header value, an empty line, and the body, which is empty
        // here.
        output.add("RTSP/1.0 " + status + " " + reason);
        ImmutableListMultimap headerMap = responseHeaders.headers;
        Iterator iterator = headerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String headerName = (String) iterator.next();
            ImmutableList values = headerMap.get(headerName);
            for (int i = 0; i < values.size(); i++) {
                Object[] formatArgs = {headerName, values.get(i)};
                // Locale.US keeps the header line free of locale-specific formatting.
                output.add(String.format(Locale.US, "%s: %s", formatArgs));
            }
        }
        output.add("");
        output.add(response.body);
        ImmutableList message = output.build();
        owner.messageChannel.send(message);
        int lastCSeq = sender.cSeq;
        cSeq++;
        // Raises the local counter to at least one past the server's CSeq. For example, a server
        // CSeq of 7 with sender.cSeq 5 gives 8, while sender.cSeq 12 stays 12.
        sender.cSeq = Math.max(lastCSeq, cSeq);
    }

    @Override
    public final void run() {
        // Everything thrown by a task, checked or not, leaves run() unchanged through rethrow$.
        try {
            switch (this.type) {
                case 0: {
                    SurfaceProcessor processor = (SurfaceProcessor) target;
                    TextureBinding request = (TextureBinding) payload;
                    // The count goes up before the GL checks, so a request that fails those checks
                    // is still counted.
                    processor.activeCount++;
                    SurfaceSlot renderer = processor.slot;
                    boolean primary = request.primary;
                    Size size = request.size;
                    GlChecks.checkInitialized(renderer.active, true);
                    GlChecks.checkThread(renderer.target);
                    int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                    SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                    // The buffer size must be set before the Surface is created so producers see
                    // the requested size.
                    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(surfaceTexture);
                    request.attach(surface, processor.executor, new FrameReleaseAction(processor, surfaceTexture, surface));
                    // Only the secondary texture gets a frame-available listener; the primary one
                    // is just stored.
                    if (primary) {
                        processor.primaryTexture = surfaceTexture;
                        return;
                    }
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                    return;
                }
                case 1: {
                    SurfaceProcessor processor = (SurfaceProcessor) target;
                    SurfaceEntry outputSurface = (SurfaceEntry) payload;
                    Surface surface = outputSurface.obtain(processor.executor, new SurfaceReleaser(processor, 0, outputSurface));
                    processor.slot.register(surface);
                    // Kept so the Surface can be found again later from its SurfaceEntry.
                    processor.surfaces.put(outputSurface, surface);
                    return;
                }
                case 2: {
                    GuardedStep step = (GuardedStep) target;
                    DispatchTask next = (DispatchTask) payload;
                    step.controller.prepare();
                    StepGuard guard = step.guard;
                    // Resetting the guard and running the next task happen under one lock, so no
                    // other holder of guard.lock sees the reset without the run.
                    synchronized (guard.lock) {
                        guard.reset();
                        next.run();
                    }
                    return;
                }
                case 3: {
                    PlaybackEngine engine = (PlaybackEngine) target;
                    ResponseCallbackWrapper input = (ResponseCallbackWrapper) payload;
                    engine.pendingInfo.set(engine.resolveInfo(input, engine.period, 0));
                    return;
                }
                case 4: {
                    SerialExecutor executor = (SerialExecutor) target;
                    Runnable command = (Runnable) payload;
                    executor.getClass();
                    // scheduleNext() runs even when the command throws.
                    try {
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
                case 5: {
                    Runnable command = (Runnable) target;
                    SerialExecutor executor = (SerialExecutor) payload;
                    // scheduleNext() runs even when the command throws.
                    try {
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
                case 6: {
                    SDKInitManager manager = (SDKInitManager) target;
                    SuccessCallback successCallback = (SuccessCallback) payload;
                    // The country FeatureAi.setLocale stored as "area".
                    String countryCode = ((android.content.SharedPreferences) StorageHolder.instance.sharedPreferences).getString("area", null);
                    // The country code and the ready flag are set before the success callback is
                    // posted, so the callback runs on the main handler after both are in place.
                    StorageHolder.instance.saveCountryCode(countryCode);
                    SDKInitManager.sdkReady = true;
                    Handler mainHandler = manager.mainHandler;
                    mainHandler.post(new HandlerTask(5, successCallback));
                    return;
                }
                case 7: {
                    FeatureRepository repository = (FeatureRepository) target;
                    CallTransInfoCallback callback = (CallTransInfoCallback) payload;
                    CallTransDaoImpl dao = (CallTransDaoImpl) repository.database.callTransDao();
                    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM call_trans_info ORDER BY id DESC", 0);
                    RoomDatabase database = dao.database;
                    // Room throws here if this thread is inside a suspending transaction.
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query, null);
                    ArrayList list;
                    try {
                        // Column indexes are looked up once by name and throw if a column is
                        // missing. Text columns map SQL NULL to null; rows come newest id first.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_type");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                        int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                        int listDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_data");
                        int textDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_data");
                        int summaryDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary_data");
                        int mindMapDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mind_map_data");
                        int langOurIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_our");
                        int langOtherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_other");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            CallTransInfo info = new CallTransInfo();
                            info.id = cursor.getLong(idIndex);
                            info.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            info.recordType = cursor.getInt(recordTypeIndex);
                            info.startTime = cursor.getLong(startTimeIndex);
                            info.endTime = cursor.getLong(endTimeIndex);
                            info.addTime = cursor.getLong(addTimeIndex);
                            info.duration = cursor.getLong(durationIndex);
                            info.tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                            info.filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                            info.listData = cursor.isNull(listDataIndex) ? null : cursor.getString(listDataIndex);
                            info.textData = cursor.isNull(textDataIndex) ? null : cursor.getString(textDataIndex);
                            info.summaryData = cursor.isNull(summaryDataIndex) ? null : cursor.getString(summaryDataIndex);
                            info.mindMapData = cursor.isNull(mindMapDataIndex) ? null : cursor.getString(mindMapDataIndex);
                            info.langOur = cursor.isNull(langOurIndex) ? null : cursor.getString(langOurIndex);
                            info.langOther = cursor.isNull(langOtherIndex) ? null : cursor.getString(langOtherIndex);
                            list.add(info);
                        }
                    } finally {
                        // The cursor and query are released even when reading fails; the callback
                        // is only called after a full read.
                        cursor.close();
                        query.release();
                    }
                    callback.onResult(list);
                    return;
                }
                case 8: {
                    FeatureRepository repository = (FeatureRepository) target;
                    ResultCallback3 callback = (ResultCallback3) payload;
                    SimulInterpDaoImpl dao = (SimulInterpDaoImpl) repository.database.simulInterpDao();
                    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM simul_interp_info ORDER BY id DESC", 0);
                    RoomDatabase database = dao.database;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query, null);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int srcLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "src_language");
                        int tranLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tran_language");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            SimulInterpInfo info = new SimulInterpInfo();
                            info.id = cursor.getLong(idIndex);
                            info.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            info.srcLanguage = cursor.isNull(srcLanguageIndex) ? null : cursor.getString(srcLanguageIndex);
                            info.tranLanguage = cursor.isNull(tranLanguageIndex) ? null : cursor.getString(tranLanguageIndex);
                            info.startTime = cursor.getLong(startTimeIndex);
                            info.endTime = cursor.getLong(endTimeIndex);
                            info.data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                            list.add(info);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    callback.onResult(list);
                    return;
                }
                case 9: {
                    FeatureRepository repository = (FeatureRepository) target;
                    ResultCallback callback = (ResultCallback) payload;
                    RecordInfoDaoImpl dao = (RecordInfoDaoImpl) repository.database.recordInfoDao();
                    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM record_info ORDER BY id DESC", 0);
                    RoomDatabase database = dao.database;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query, null);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_type");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                        int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                        int listDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_data");
                        int textDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_data");
                        int summaryDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary_data");
                        int mindMapDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mind_map_data");
                        int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            InfoCallback info = new InfoCallback();
                            info.id = cursor.getLong(idIndex);
                            info.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            info.recordType = cursor.getInt(recordTypeIndex);
                            info.startTime = cursor.getLong(startTimeIndex);
                            info.endTime = cursor.getLong(endTimeIndex);
                            info.addTime = cursor.getLong(addTimeIndex);
                            info.duration = cursor.getLong(durationIndex);
                            info.tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                            info.filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                            info.listData = cursor.isNull(listDataIndex) ? null : cursor.getString(listDataIndex);
                            info.textData = cursor.isNull(textDataIndex) ? null : cursor.getString(textDataIndex);
                            info.summaryData = cursor.isNull(summaryDataIndex) ? null : cursor.getString(summaryDataIndex);
                            info.mindMapData = cursor.isNull(mindMapDataIndex) ? null : cursor.getString(mindMapDataIndex);
                            info.lang = cursor.isNull(langIndex) ? null : cursor.getString(langIndex);
                            list.add(info);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    callback.onResult(list);
                    return;
                }
                case 10: {
                    TtsManager ttsManager = (TtsManager) target;
                    Runnable onStopped = (Runnable) payload;
                    // TtsManager.stop stops the engine, clears the queue and runs onStopped.
                    ttsManager.stop(onStopped);
                    return;
                }
                case 11:
                    ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                    return;
                case 12: {
                    PickContext pickContext = (PickContext) target;
                    String path = (String) payload;
                    PluginBinding binding = (PluginBinding) pickContext.binding;
                    dev.flutter.packages.file_selector_android.f_2 callback = (dev.flutter.packages.file_selector_android.f_2) pickContext.callback;
                    // The active request is cleared before the result is delivered.
                    binding.activeRequest = null;
                    callback.d(path);
                    return;
                }
                case 13: {
                    DispatchAdapter dispatchAdapter = (DispatchAdapter) target;
                    BtDeviceModel model = (BtDeviceModel) payload;
                    try {
                        BluetoothDevice device = model.device;
                        String address;
                        // Without a device, the empty string is used for both uuid and address.
                        if (device != null) {
                            address = device.getAddress();
                        } else {
                            address = "";
                        }
                        JSONObject object = new JSONObject();
                        // The model's rssi field holds the device type id that scans put there.
                        object.put("deviceType", model.rssi);
                        object.put("manufacturerData", model.info);
                        // rssi is always Integer.MIN_VALUE here, not a measured value.
                        object.put("rssi", Integer.MIN_VALUE);
                        object.put("uuid", address);
                        object.put("name", model.name);
                        object.put("address", address);
                        String deviceJson = object.toString();
                        BackgroundExecutor.execute(new RxEvent(dispatchAdapter, deviceJson, 1));
                    } catch (Exception ex) {
                        Logger2.error("ScBtHostAdapter", "onScanDevice error", ex);
                    }
                    return;
                }
                case 14: {
                    EventRelay relay = (EventRelay) target;
                    relay.sink.success(payload);
                    return;
                }
                case 15: {
                    io.flutter.plugin.common.EventChannel.EventSink events = (io.flutter.plugin.common.EventChannel.EventSink) target;
                    FFmpegKitFlutterMethodResultHandler.d(payload, events);
                    return;
                }
                case 16:
                    FFmpegKitFlutterMethodResultHandler.c((io.flutter.plugin.common.MethodChannel.Result) target, payload);
                    return;
                case 17: {
                    Object[] exampleArgs = new Object[1];
                    DateFormatWatcher formatWatcher = (DateFormatWatcher) target;
                    Object[] formatArgs = new Object[1];
                    String input = (String) payload;
                    TextInputLayout layout = formatWatcher.textInputLayout;
                    DateFormat dateFormat = formatWatcher.dateFormat;
                    Context context = layout.getContext();
                    String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                    String useFormat = context.getString(R.string.mtrl_picker_invalid_format_use);
                    // Spaces become non-breaking spaces so neither the entered text nor the
                    // example date breaks across lines.
                    formatArgs[0] = input.replace(' ', '\u00a0');
                    String dateString = String.format(useFormat, formatArgs);
                    String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
                    long timeInMillis = System.currentTimeMillis();
                    exampleArgs[0] = dateFormat.format(new Date(timeInMillis)).replace(' ', '\u00a0');
                    // The error has three lines: the invalid-format text, the expected-format hint
                    // and an example date.
                    layout.setError(invalidFormat + "\n" + dateString + "\n" + String.format(exampleFormat, exampleArgs));
                    formatWatcher.onInvalidDate();
                    return;
                }
                case 18:
                    handleRtspResponse();
                    return;
                case 19: {
                    MessageSender sender = (MessageSender) target;
                    byte[] data = (byte[]) payload;
                    try {
                        // A failed write is dropped and the caller is not told.
                        sender.output.write(data);
                    } catch (Exception ex) {
                        // Write failures are ignored.
                    }
                    return;
                }
                case 20: {
                    OtaStatusListener statusListener = (OtaStatusListener) target;
                    OTAStatus status = (OTAStatus) payload;
                    BesBtOtaEngine besBtOtaEngine = (BesBtOtaEngine) statusListener.value;
                    // Once finished is set by a failure, cancel or success, any later status is
                    // ignored. REBOOT and the in-progress statuses leave finished unset.
                    if (!besBtOtaEngine.finished) {
                        switch (status) {
                            case STATUS_FAILED:
                                besBtOtaEngine.finished = true;
                                besBtOtaEngine.emit("UPGRADE_ERROR", status.name());
                                return;
                            case STATUS_CANCELED:
                                besBtOtaEngine.finished = true;
                                besBtOtaEngine.emit("STOP", null);
                                return;
                            case STATUS_SUCCEED:
                                besBtOtaEngine.finished = true;
                                besBtOtaEngine.emit("UPGRADE_SUCCESS", null);
                                return;
                            case STATUS_REBOOT:
                                besBtOtaEngine.emit("REBOOT", null);
                                return;
                            case STATUS_VERIFYING:
                            case STATUS_VERIFIED:
                            case STATUS_UPDATING:
                                besBtOtaEngine.emit("UPGRADING", null);
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                case 21: {
                    Decider decider = (Decider) target;
                    DecisionHolder holder = (DecisionHolder) payload;
                    // The action runs before the holder is stored, and onSettled runs last.
                    holder.action.run();
                    decider.holder = holder;
                    decider.onSettled.run();
                    return;
                }
                case 22: {
                    DeciderRegistry registry = (DeciderRegistry) target;
                    Decider decider = (Decider) payload;
                    Integer noKey = null;
                    synchronized (registry) {
                        HashSet active = registry.active;
                        // Snapshot taken before the decider is added, so the loop below notifies
                        // only deciders that were active earlier; the new decider is notified
                        // first.
                        HashSet prevActive = new HashSet<>(active);
                        registry.pending.remove(decider);
                        registry.active.add(decider);
                        DecisionHolder holder = decider.holder;
                        DecisionSource source;
                        // The holder's key stays in byKey only when its source is final; otherwise
                        // the entry is removed.
                        if (holder == null || (source = holder.source) == null || !source.isFinal()) {
                            DecisionHolder current = decider.holder;
                            if ((current != null ? current.key() : null) != null) {
                                HashMap byKey = registry.byKey;
                                DecisionHolder latest = decider.holder;
                                byKey.remove(latest != null ? latest.key() : noKey);
                            }
                        }
                        registry.notifyDecider(decider);
                        for (Decider other : (HashSet<Decider>) prevActive) {
                            registry.notifyDecider(other);
                        }
                    }
                    return;
                }
                case 23: {
                    ComponentActivity componentActivity = (ComponentActivity) target;
                    OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) payload;
                    // Platform back gestures (API 33+) go to the activity's back-pressed dispatcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        componentActivity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, dispatcher::onBackPressed);
                    }
                    return;
                }
                case 24: {
                    kotlin.jvm.internal.Ref.ObjectRef first = (kotlin.jvm.internal.Ref.ObjectRef) target;
                    kotlin.jvm.internal.Ref.ObjectRef second = (kotlin.jvm.internal.Ref.ObjectRef) payload;
                    ((JobHandle) first.element).cancel();
                    ((JobHandle) second.element).cancel();
                    return;
                }
                case 25: {
                    BleClient bleClient = (BleClient) target;
                    BluetoothGatt bluetoothGatt = (BluetoothGatt) payload;
                    // The pending timeout is cleared first. A forced close happens only if this
                    // gatt is still the previous one, so a close that already happened or a
                    // replaced connection leaves nothing to do.
                    bleClient.closeTimeout = null;
                    if (bluetoothGatt != null && bluetoothGatt == bleClient.previousGatt) {
                        Log.w("NativeBleClient", "DISCONNECTED callback missing, force close");
                        bleClient.onGattClosed(bluetoothGatt);
                    }
                    return;
                }
                case 26: {
                    GattCallbacks holder = (GattCallbacks) target;
                    BluetoothGatt bluetoothGatt = (BluetoothGatt) payload;
                    ((BleClient) holder.target).onGattClosed(bluetoothGatt);
                    return;
                }
                case 27: {
                    BleSession session = (BleSession) target;
                    BluetoothDevice device = (BluetoothDevice) payload;
                    boolean removed = false;
                    Context context = session.context;
                    // removeBond is not in the public BluetoothDevice API, so it is called through
                    // reflection. With no device, no connect permission or any failure, removed
                    // stays false and is still logged.
                    if (device != null && BluetoothUtils.hasConnectPermission(context)) {
                        Class deviceClass = device.getClass();
                        try {
                            Object result = deviceClass.getMethod("removeBond", (Class[]) null).invoke(device, (Object[]) null);
                            if (result instanceof Boolean) {
                                removed = (Boolean) result;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            BtLogger.error("BluetoothUtil", "removeBond", "Invoke removeBond : " + ex.getMessage());
                        }
                    }
                    BtLogger.info(session.tag, "startUpgradeReConnect", "removeBond >>> " + removed);
                    return;
                }
                case 28: {
                    DataCallback callback = (DataCallback) target;
                    IOException ex = (IOException) payload;
                    // With no callback the read error is dropped.
                    if (callback != null) {
                        callback.onError(ErrorFactory.create(20486, "readBlockData :: failed. " + ex.getMessage()));
                    }
                    return;
                }
                default:
                    // Every type above 28, or below 0, ends up here.
                    RcspAuth.b((RcspAuth) target, (BluetoothDevice) payload);
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // The cast to T is unchecked and is never checked at run time, so th is thrown as it is
        // even though run() declares no checked exceptions.
        throw (T) th;
    }

}
