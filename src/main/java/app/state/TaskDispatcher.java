/*
 * Packs several unrelated jobs into one class: each constructor fixes kind and fills the shared
 * slots first, second, third and count with the objects its job needs. Kind 1 builds RTSP Basic or
 * Digest Authorization headers. Kind 0 receives online TTS callbacks and streams audio into a
 * TtsManager. Kind 5 acts as a Provider that builds camera pipeline parts chosen by count, kind 3
 * counts down users of a HandlerThread under a lock held in second, and kind 2 keeps barcode
 * codeword columns that pruneRows cleans and toString prints. Only toString branches on kind;
 * every other method casts the slots as its own job expects, so it must be called only on an
 * object built by the matching constructor.
 */
package app.state;

import android.net.Uri;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;

import barcode.BarcodeMetadata;
import barcode.CodeArea;
import barcode.Codeword;
import barcode.CodewordColumn;
import barcode.IndicatorColumn;

import camerabase.CameraKey;
import camerabase.CameraKeyCompanion;
import camerabase.CameraSource;

import cameracore.QuirkSet;

import cameraimpl.DeviceManager;
import cameraimpl.RequestControl;
import cameraimpl.SessionHandle;
import cameraimpl.StateAdapter;
import cameraimpl.ZeroLagControl;


import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.iflytek.sparkchain.core.tts.TTSCallbacks;

import compat.CompatDefaults;
import compat.FlashWorkaround;
import compat.MetadataSnapshot;
import compat.SurfaceWorkaround;
import compat.TorchFlashCompat;

import control.CameraController;

import app.dispatch.MultiTaskRunnable;

import errors.MalformedDataException;

import javax.inject.Provider;

import com.google.zxing.ResultPoint;

import graph.CameraInfoSource;
import graph.CameraSession;
import graph.CameraState;
import graph.CameraStateWatcher;
import graph.CaptureSequence;
import graph.DefaultCaptureSequence;
import graph.ExposureControl;
import graph.FlashControl;
import graph.FocusControl;
import graph.MetadataReader;
import graph.RequestSubmitter;
import graph.SessionConfigurator;
import graph.StateListener;
import graph.WorkerThreads;


import com.google.common.base.Preconditions;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.log.Logger2;

import app.player.watch.HttpUtil;

import params.SessionParams;

import quirks.QuirkProvider;

import rtsp.RtspCredentials;
import rtsp.RtspMethods;

import schedule.SchedulerHandle;

import store.CacheHandle;


import surface.SecondarySessionWorkaround;

import token.TokenSource;

import torch.TorchFlashWorkaround;

import usecase.AppComponent;
import usecase.CameraComponent;
import usecase.ComponentSupplier;
import usecase.GraphContext;
import usecase.UseCaseComponent;
import usecase.UseCaseConfig;

import app.bluetooth2.ProvidesNullCheck;

import zoom.ZoomCalculator;

public final class TaskDispatcher implements TTSCallbacks, Provider {

    public final int kind;

    /**
     * second is final, so it can serve as the lock object in release(); the other slots may be
     * replaced.
     */
    public final Object second;
    public Object first;
    public Object third;

    /**
     * Its meaning depends on kind: auth scheme, audio chunk size, component selector, reference
     * count or column count.
     */
    public int count;

    /**
     * Kind 1: buildAuthorization reads count as the scheme (1 Basic, 2 Digest), first as the
     * realm, second as the nonce and third as the opaque value, which must be non-null for Digest
     * because isEmpty() is called on it.
     */
    public TaskDispatcher(int seed, String target, String key, String salt) {
        this.kind = 1;
        this.count = seed;
        this.first = target;
        this.second = key;
        this.third = salt;
    }

    /**
     * Kind 0: third is the TtsManager being fed, second the OnlineTTS session, first the tag
     * passed to notifyPlayEnd on error, and count the largest byte chunk that onResult writes at
     * once.
     */
    public TaskDispatcher(TtsManager cache, int timeout, OnlineTTS session, String authToken) {
        this.kind = 0;
        this.third = cache;
        this.count = timeout;
        this.second = session;
        this.first = authToken;
    }

    /**
     * Kind 6: keeps the rate limit in count, the scheduler in first, the token source in second
     * and the cache in third.
     */
    public TaskDispatcher(int rateLimit, CacheHandle cache, SchedulerHandle scheduler, TokenSource tokenProvider) {
        this.kind = 6;
        this.second = tokenProvider;
        this.count = rateLimit;
        this.first = scheduler;
        this.third = cache;
    }

    /**
     * Kind 5: get() reads second as the AppComponent, first as the CameraComponent and third as
     * the UseCaseComponent, and count picks which case get() builds.
     */
    public TaskDispatcher(AppComponent cpuExecutor, CameraComponent ioExecutor, UseCaseComponent mainExecutor, int count) {
        this.kind = 5;
        this.second = cpuExecutor;
        this.first = ioExecutor;
        this.third = mainExecutor;
        this.count = count;
    }

    /**
     * Kind 3: second is a fresh lock object and count starts at 0, so release() throws
     * IllegalStateException until count has been raised.
     */
    public TaskDispatcher() {
        this.kind = 3;
        this.second = new Object();
        this.first = null;
        this.third = null;
        this.count = 0;
    }

    /**
     * Kind 2: first gets columnCount + 2 empty slots; for columnCount 3 that is slots 0 to 4, and
     * toString takes its row count from slot 0 or, if that is empty, from slot 4.
     */
    public TaskDispatcher(BarcodeMetadata entries, CodeArea layout) {
        this.kind = 2;
        this.second = entries;
        int columnCount = entries.columnCount;
        this.count = columnCount;
        this.third = layout;
        CodewordColumn[] defaultPage = new CodewordColumn[columnCount + 2];
        this.first = defaultPage;
    }

    /**
     * Kind 4: a null items list becomes the shared empty list; otherwise second is a read-only
     * view, so later changes to the caller's list show through while writes through second throw.
     */
    public TaskDispatcher(int type, String label, int size, ArrayList items, byte[] payload) {
        this.kind = 4;
        this.first = label;
        this.count = size;
        this.second = items == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(items);
        this.third = payload;
    }

    /**
     * Takes a row-indicator column and does nothing for null; the cast fails for any other
     * CodewordColumn. It gives each codeword its row number and adjusts the codewords against the
     * metadata. It then walks the codewords between the column's top and bottom corners and nulls
     * out each one whose row number breaks an ascending sequence.
     */
    public void pruneRows(CodewordColumn wrapper) {
        if (wrapper != null) {
            IndicatorColumn column = (IndicatorColumn) wrapper;
            BarcodeMetadata metadata = (BarcodeMetadata) second;
            Codeword[] codewords = column.entries;
            for (Codeword codeword : codewords) {
                if (codeword != null) {
                    // Each present codeword first derives its own row number, which the scan below
                    // compares.
                    codeword.setRowNumberAsRowIndicatorColumn();
                }
            }
            column.adjustCodewords(codewords, metadata);
            CodeArea area = column.area;
            boolean left = column.left;
            // Left columns take the left corners and right columns the right ones; their y values,
            // turned into codeword indices, bound the scan to [index, end).
            ResultPoint top = left ? area.topLeft : area.topRight;
            ResultPoint bottom = left ? area.bottomLeft : area.bottomRight;
            int index = column.toCodewordIndex((int) top.getY());
            int end = column.toCodewordIndex((int) bottom.getY());
            // previousRow starts at -1 so a first codeword in row 0 counts as a step of exactly 1
            // and is kept.
            int previousRow = -1;
            int maxRowHeight = 1;
            int currentRowHeight = 0;
            for (; index < end; index++) {
                Codeword codeword = codewords[index];
                if (codeword != null) {
                    int row = codeword.rowNumber;
                    int rowDifference = row - previousRow;
                    // Another codeword in the same row only makes the current row taller.
                    if (rowDifference == 0) {
                        currentRowHeight++;
                    } else {
                        // A step to the next row records the tallest row seen so far before the
                        // new row starts.
                        if (rowDifference == 1) {
                            maxRowHeight = Math.max(maxRowHeight, currentRowHeight);
                            previousRow = codeword.rowNumber;
                        } else {
                            // Rows that go backwards, rows at or past the row count, and jumps
                            // larger than the index are removed outright.
                            if (rowDifference < 0 || row >= metadata.rowCount() || rowDifference > index) {
                                // A dropped codeword leaves previousRow and the row height as they
                                // were, so the next codeword is still compared with the last kept
                                // one.
                                codewords[index] = null;
                                continue;
                            }
                            // Tall rows stretch the gap to check: a jump of 2 rows with
                            // maxRowHeight 5 becomes 2 * 3 = 6 codewords, while heights of 1 or 2
                            // leave it unchanged.
                            if (maxRowHeight > 2) {
                                rowDifference *= maxRowHeight - 2;
                            }
                            // a jump in row numbers is only accepted when no earlier codeword lies within the gap
                            boolean closePrevious = rowDifference >= index;
                            for (int back = 1; back <= rowDifference && !closePrevious; back++) {
                                closePrevious = codewords[index - back] != null;
                            }
                            if (closePrevious) {
                                codewords[index] = null;
                                continue;
                            }
                            // An accepted jump becomes the new reference row but does not update
                            // maxRowHeight.
                            previousRow = codeword.rowNumber;
                        }
                        // Every kept row change, step or jump, restarts the height count at 1.
                        currentRowHeight = 1;
                    }
                }
            }
        }
    }

    /**
     * Returns an Authorization header value for one RTSP request: count 1 gives Basic, count 2
     * gives Digest built from the stored realm, nonce and opaque, and any other count throws
     * MalformedDataException wrapping UnsupportedOperationException.
     */
    public String buildAuthorization(RtspCredentials credentials, Uri uri, int method) throws MalformedDataException {
        String opaque = (String) third;
        String realm = (String) first;
        String nonce = (String) second;
        int scheme = count;
        if (scheme != 1) {
            if (scheme != 2) {
                UnsupportedOperationException cause = new UnsupportedOperationException();
                throw new MalformedDataException(null, cause, false, 4);
            }
            try {
                // response is the hex MD5 of HA1:nonce:HA2, where HA1 is the hex MD5 of
                // username:realm:password and HA2 the hex MD5 of method:uri. One MessageDigest
                // serves all three hashes because digest() resets it after each call.
                MessageDigest instance = MessageDigest.getInstance("MD5");
                String methodName = RtspMethods.toMethodString(method);
                String credentialsLine = credentials.username + ":" + realm + ":" + credentials.password;
                Charset charset = StandardCharsets.UTF_8;
                String response = HttpUtil.toHex(instance.digest((HttpUtil.toHex(instance.digest(credentialsLine.getBytes(charset))) + ":" + nonce + ":"
                        + HttpUtil.toHex(instance.digest((methodName + ":" + uri).getBytes(charset)))).getBytes(charset)));
                // An empty opaque value leaves the opaque parameter out of the header; otherwise
                // it is added last.
                if (opaque.isEmpty()) {
                    Object[] args = {credentials.username, realm, nonce, uri, response};
                    // Locale.US keeps the formatting independent of the device language.
                    return String.format(Locale.US,
                            "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", args);
                }
                Object[] args = {credentials.username, realm, nonce, uri, response, opaque};
                return String.format(Locale.US,
                        "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\", opaque=\"%s\"",
                        args);
            } catch (NoSuchAlgorithmException e) {
                // A platform without MD5 surfaces as the same MalformedDataException type, with
                // the original exception as its cause.
                throw new MalformedDataException(null, e, false, 4);
            }
        }
        // Basic uses the UTF-8 bytes of username:password, Base64-encoded with flags 0
        // (Base64.DEFAULT).
        String encoded = Base64.encodeToString((credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8), 0);
        String deviceInfo = HttpUtil.deviceInfo;
        Locale locale = Locale.US;
        return "Basic " + encoded;
    }

    /**
     * Maps count to a size: 2 gives 2048, 3 gives 512, and any other value gives 0.
     */
    public int limit() {
        int type = count;
        if (type != 2) {
            if (type != 3) {
                return 0;
            }
            return 512;
        }
        return 2048;
    }

    /**
     * Drops one user of the HandlerThread in third. With count 2, the first call leaves 1 and the
     * thread running, and the second quits the thread and clears third and first.
     */
    public void release() {
        // Every change to count and third happens under the lock in second, so two concurrent
        // releases cannot both see the count reach 0.
        synchronized (second) {
            // A release without a matching use throws IllegalStateException before the decrement,
            // so count never goes below 0.
            Preconditions.checkState(count > 0);
            if (--count == 0) {
                HandlerThread thread = (HandlerThread) third;
                // If no thread was stored, reaching 0 has nothing to quit.
                if (thread != null) {
                    thread.quit();
                    third = null;
                    first = null;
                }
            }
        }
    }

    /**
     * Builds the camera object selected by count, drawing each dependency from the three
     * components' providers. Cases that call new build a fresh object on each call, while cases 5
     * and 11 hand back what a provider or the config holds.
     */
    @Override
    public Object get() {
        AppComponent appComponent = (AppComponent) second;
        UseCaseComponent useCaseComponent = (UseCaseComponent) third;
        CameraComponent cameraComponent = (CameraComponent) first;
        int index = count;
        // count selects which component this factory builds
        switch (index) {
            case 0:
                {
                    GraphContext graphContext = (GraphContext) useCaseComponent.graphContext.get();
                    WorkerThreads threads = (WorkerThreads) cameraComponent.threads.get();
                    // Case 0: a non-null extension from its provider makes this case throw
                    // ClassCastException instead of building a CameraSession.
                    if (useCaseComponent.extension.get() != null) {
                        throw new ClassCastException();
                    }
                    CameraState cameraState = (CameraState) useCaseComponent.cameraState.get();
                    Provider requestFactory = useCaseComponent.requestFactory;
                    Provider sessionFactory = useCaseComponent.sessionFactory;
                    Provider stateFactory = useCaseComponent.stateFactory;
                    return new CameraSession(graphContext, threads, cameraState, requestFactory, sessionFactory, stateFactory);
                }
            case 1:
                {
                    UseCaseConfig config = useCaseComponent.config;
                    StateAdapter stateAdapter = (StateAdapter) cameraComponent.stateAdapter.get();
                    // getClass() forces a NullPointerException when config is null, before
                    // anything is built.
                    config.getClass();
                    // Logs only when the CXCP tag is loggable at DEBUG.
                    if (Log.isLoggable("CXCP", Log.DEBUG)) {
                        Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)");
                    }
                    // Two suppliers over the same config, modes 0 and 1, go into the GraphContext
                    // as its first and last arguments.
                    ComponentSupplier primarySupplier = new ComponentSupplier(config, 0);
                    ComponentSupplier secondarySupplier = new ComponentSupplier(config, 1);
                    DeviceManager deviceManager = config.deviceManager;
                    return new GraphContext(primarySupplier, stateAdapter, deviceManager, secondarySupplier);
                }
            case 2:
                {
                    // Case 2 checks config the same way and then provides null.
                    useCaseComponent.config.getClass();
                    return null;
                }
            case 3:
                {
                    Provider watcherFactory = useCaseComponent.watcherFactory;
                    WorkerThreads threads = (WorkerThreads) cameraComponent.threads.get();
                    return new CameraStateWatcher(watcherFactory, threads);
                }
            case 4:
                // Case 4 passes the state, capture and request factories themselves, so the
                // RequestSubmitter gets providers rather than built objects, plus the controller
                // from the app config.
                return new RequestSubmitter(useCaseComponent.stateFactory, useCaseComponent.captureFactory,
                        (GraphContext) useCaseComponent.graphContext.get(), useCaseComponent.requestFactory,
                        (WorkerThreads) cameraComponent.threads.get(), (CameraController) appComponent.config.controller);
            case 5:
                {
                    Provider pipeline = useCaseComponent.pipeline;
                    Provider torchPipeline = useCaseComponent.torchPipeline;
                    // Case 5 reads the static TorchFlashCompat.enabled on every call, so which
                    // pipeline is returned can change between calls.
                    if (TorchFlashCompat.enabled) {
                        return (CaptureSequence) torchPipeline.get();
                    }
                    return (CaptureSequence) pipeline.get();
                }
            case 6:
                {
                    RequestControl requestControl = (RequestControl) useCaseComponent.requestControl.get();
                    FlashControl flashControl = (FlashControl) cameraComponent.flashControl.get();
                    StateListener stateListener = (StateListener) cameraComponent.stateListener.get();
                    FocusControl focusControl = (FocusControl) cameraComponent.focusControl.get();
                    WorkerThreads threads = (WorkerThreads) cameraComponent.threads.get();
                    ExposureControl exposureControl = (ExposureControl) cameraComponent.exposureControl.get();
                    QuirkProvider quirkProvider = (QuirkProvider) cameraComponent.quirkProvider.get();
                    SessionParams params = cameraComponent.paramsHolder.current();
                    ZoomCalculator zoomCalculator = (ZoomCalculator) cameraComponent.zoomCalculator.get();
                    // The torch-as-flash workaround is built only when the device quirks include
                    // UseTorchAsFlashQuirk; otherwise the shared CompatDefaults.noFlashWorkaround
                    // is used.
                    FlashWorkaround workaround = quirkProvider.quirks().contains(UseTorchAsFlashQuirk.class)
                            ? new TorchFlashWorkaround(quirkProvider, params, zoomCalculator) : CompatDefaults.noFlashWorkaround;
                    CameraInfoSource cameraInfo = (CameraInfoSource) cameraComponent.cameraInfo.get();
                    Provider captureFactory = useCaseComponent.captureFactory;
                    GraphContext graphContext = (GraphContext) useCaseComponent.graphContext.get();
                    return new DefaultCaptureSequence(requestControl, flashControl, stateListener, focusControl, threads,
                            exposureControl, workaround, cameraInfo, captureFactory, graphContext);
                }
            case 7:
                {
                    CameraInfoSource cameraInfo = (CameraInfoSource) cameraComponent.cameraInfo.get();
                    GraphContext graphContext = (GraphContext) useCaseComponent.graphContext.get();
                    ZeroLagControl zeroLagControl = (ZeroLagControl) cameraComponent.zeroLagControl.get();
                    WorkerThreads threads = (WorkerThreads) cameraComponent.threads.get();
                    // Case 7 calls metadata() and validates the camera key before handing back a
                    // new RequestControl.
                    cameraComponent.metadata();
                    RequestControl requestControl = new RequestControl();
                    CameraKeyCompanion companion = CameraKey.Companion;
                    CameraKey cameraKey = cameraInfo.cameraKey;
                    companion.getClass();
                    CameraKeyCompanion.validate(cameraKey);
                    return requestControl;
                }
            case 8:
                {
                    GraphContext graphContext = (GraphContext) useCaseComponent.graphContext.get();
                    MetadataSnapshot metadata = cameraComponent.metadata();
                    return new MetadataReader(graphContext, metadata);
                }
            case 9:
                return new TorchFlashCompat((CameraInfoSource) cameraComponent.cameraInfo.get(), useCaseComponent.pipeline,
                        (WorkerThreads) cameraComponent.threads.get(), (StateListener) cameraComponent.stateListener.get());
            case 10:
                {
                    WorkerThreads threads = (WorkerThreads) cameraComponent.threads.get();
                    CameraSource cameraSource = (CameraSource) appComponent.config.cameraSource;
                    // Case 10 rejects a missing camera source before building anything.
                    ProvidesNullCheck.checkNotNull(cameraSource);
                    QuirkProvider quirkProvider = (QuirkProvider) cameraComponent.quirkProvider.get();
                    QuirkSet quirkSet = quirkProvider.quirks();
                    // Any one of the three surface quirks selects SecondarySessionWorkaround. For
                    // example, a device with only TextureViewIsClosedQuirk gets it, and one with
                    // none of them gets CompatDefaults.noSurfaceWorkaround.
                    SurfaceWorkaround workaround = !quirkSet.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class)
                            && !quirkSet.contains(PreviewOrientationIncorrectQuirk.class)
                            && !quirkSet.contains(TextureViewIsClosedQuirk.class)
                            ? CompatDefaults.noSurfaceWorkaround : new SecondarySessionWorkaround();
                    SessionHandle sessionHandle = (SessionHandle) useCaseComponent.sessionFactory.get();
                    return new SessionConfigurator(threads, cameraSource, workaround, sessionHandle);
                }
            case 11:
                // Case 11 returns the config's sessionConfig object itself.
                return useCaseComponent.config.sessionConfig;
            default:
                // Any count outside 0 to 11 throws AssertionError carrying that count.
                throw new AssertionError(index);
        }
    }

    /**
     * A failed utterance is dropped and the queue moves on: the session stops, its end is
     * reported for its tag, and playNext runs with busy already set to false.
     */
    @Override
    public void onError(TTS.TTSError error, Object o) {
        ((OnlineTTS) second).stop();
        ((TtsManager) third).notifyPlayEnd((String) first);
        Logger2.error("TTSManager", "TTS.TTSError error " + error.getCode());
        ((TtsManager) third).audioPlayer.stop();
        ((TtsManager) third).busy = false;
        ((TtsManager) third).playNext();
    }

    /**
     * Writes the synthesized bytes of one result into the manager's audio player, taking the user
     * object o as the text being spoken. A result with status 2 also schedules follow-up work.
     */
    @Override
    public void onResult(TTS.TTSResult result, Object o) {
        TtsManager manager = (TtsManager) third;
        PcmPlayer audioSink = manager.audioPlayer;
        String text = (String) o;
        byte[] data = result.getData();
        int length = data.length;
        // the audio is written in chunks of at most count bytes
        int chunkSize = Math.min(count, length);
        int chunk = 0;
        int chunkCount;
        // Empty data or a count of 0 gives chunkSize 0, so nothing is written and the division is
        // skipped.
        if (chunkSize != 0) {
            // The chunk count is a ceiling division: 5000 bytes with count 2048 give 3 chunks at
            // offsets 0, 2048 and 4096, the last one 5000 - 2048 * 2 = 904 bytes long.
            if (length % chunkSize == 0) {
                chunkCount = length / chunkSize;
            } else {
                chunkCount = length / chunkSize + 1;
            }
        } else {
            chunkCount = 0;
        }
        // With no chunks, lastChunk is -1 and the loop below does not run.
        int lastChunk = chunkCount - 1;
        int lastChunkSize = length - chunkSize * lastChunk;
        for (; chunk < chunkCount; chunk++) {
            if (chunk == lastChunk) {
                // write takes the offset, then the length, then the buffer.
                audioSink.write(chunk * chunkSize, lastChunkSize, data);
            } else {
                audioSink.write(chunk * chunkSize, chunkSize, data);
            }
        }
        // A status of 2 schedules a kind 8 MultiTaskRunnable with this object, the session and the
        // text, run one second later on the manager's scheduler.
        if (result.getStatus() == 2) {
            ScheduledExecutorService scheduler = manager.scheduler;
            OnlineTTS tts = (OnlineTTS) second;
            scheduler.schedule(new MultiTaskRunnable(this, tts, text, 8), 1L, TimeUnit.SECONDS);
        }
    }

    @Override
    public String toString() {
        // Only kind 2 has a custom dump: one line per codeword row, with each of the columnCount +
        // 2 slots showing row|value or blanks.
        switch (this.kind) {
            case 2:
                int columnCount = this.count;
                // The row count comes from slot 0, or from the last slot when slot 0 is empty;
                // every present column is indexed up to that count.
                CodewordColumn[] mergedPages = (CodewordColumn[]) this.first;
                CodewordColumn currentPage = mergedPages[0];
                if (currentPage == null) {
                    currentPage = mergedPages[columnCount + 1];
                }
                // try-with-resources closes the Formatter after its text has been taken for the
                // return value.
                try (Formatter formatter = new Formatter()) {
                    for (int rowIndex = 0; rowIndex < currentPage.entries.length; rowIndex++) {
                        formatter.format("CW %3d:", rowIndex);
                        for (int colIndex = 0; colIndex < columnCount + 2; colIndex++) {
                            if (mergedPages[colIndex] == null) {
                                // A missing column or codeword prints as blanks of the same
                                // 8-character width as " %3d|%3d", keeping the columns aligned.
                                formatter.format("    |   ");
                            } else {
                                Codeword entry = mergedPages[colIndex].entries[rowIndex];
                                if (entry == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", entry.rowNumber, entry.value);
                                }
                            }
                        }
                        // %n ends each row with the platform line separator.
                        formatter.format("%n");
                    }
                    return formatter.toString();
                }
            default:
                // Every other kind falls back to Object's identity-based text.
                return super.toString();
        }
    }
}
