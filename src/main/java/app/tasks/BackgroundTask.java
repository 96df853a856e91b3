package app.tasks;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.util.Log;

import com.google.crypto.tink.internal.s_2;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import app.adapter.ValueBuilder;
import al.ModelInfoBuilder;
import callbacks.MainThreadResult;
import d4.CharacteristicCache;
import app.di.LogContextBuilder;
import app.bluetooth2.ModelConfigs;
import app.bluetooth2.ModelDetails;
import app.bluetooth2.ModelEventType;
import app.bluetooth2.ModelInfo;
import app.bluetooth2.ModelKind;
import app.bluetooth2.ModelManager;
import app.bluetooth2.ModelMetricsEvent;
import app.bluetooth2.ModelMetricsInfo;
import app.bluetooth2.ModelSource;
import app.bluetooth2.RemoteModelConfig;
import app.util.ImmutableObjectArray;
import app.util.IndexedIterator;
import app.util.LanguageConstants;
import app.util.LanguageIdentifier;
import app.util.ModelEvent;
import app.util.ModelMetadata;
import app.util.ObjectList;
import androidx.core.os.LocaleListCompat;
import gi.MenuHolder;
import app.ble.DeviceConnection;
import jd.Optional;
import app.ai.PlatformChannelHandler;
import usb.hid.EndpointTarget;
import usb.hid.InPollerState;
import usb.hid.UsbDeviceHandle;
import usb.hid.UsbHidPlugin;
import lm.ResultCallback;
import plugin.MethodChannelWrapper;
import checks.Preconditions;
import n.MenuBuilder;
import n.MenuItemImpl;
import n.MenuPresenter;
import n.SubMenuHelper;
import app.audioplayer.AudioPlayer;
import app.audioplayer.PlayerEventSink;
import pc.ModelHashing;
import app.audioplayer.PlaybackSession;
import app.audioplayer.PositionTracker;
import app.bluetooth4.PlatformBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A single Runnable whose meaning depends on kind. Each constructor puts its arguments into owner,
 * target, extra and holder in a different order, so a field's type is fixed only per kind. A task
 * must be built through the constructor whose layout its case reads.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final Object holder;

    public BackgroundTask(ModelManager modelManager,
                          CharacteristicCache characteristicCache,
                          RemoteModelConfig remoteModelConfig,
                          RemoteModel remoteModel) {
        this.kind = 2;
        this.holder = modelManager;
        this.target = characteristicCache;
        this.extra = remoteModelConfig;
        this.owner = remoteModel;
    }

    /**
     * Places an enum in owner and a string in target, the layout that cases 1 and 3 cast back.
     */
    public BackgroundTask(Object first,
                          Object second,
                          Enum event,
                          String label,
                          int kind) {
        this.kind = kind;
        this.holder = first;
        this.extra = second;
        this.owner = event;
        this.target = label;
    }

    /**
     * Generic layout used by cases 0, 4 and 5. The caller must pass objects of the types those
     * cases cast to, in this order.
     */
    public BackgroundTask(Object first,
                          Object second,
                          Object third,
                          Object fourth,
                          int kind) {
        this.kind = kind;
        this.owner = first;
        this.holder = second;
        this.target = third;
        this.extra = fourth;
    }

    /**
     * Kind 7 has no case of its own and is handled by the default branch.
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

    /**
     * Every reference is weak, so a pending post of this task keeps none of these objects alive.
     * audioPlayer is not null-checked, and a null player is treated like a collected one in run.
     */
    public BackgroundTask(ConcurrentHashMap concurrentHashMap,
                          MethodChannelWrapper methodChannelWrapper,
                          Handler handler,
                          AudioPlayer audioPlayer) {
        this.kind = 6;
        Preconditions.checkNotNull("mediaPlayers", concurrentHashMap);
        Preconditions.checkNotNull("methodChannel", methodChannelWrapper);
        Preconditions.checkNotNull("handler", handler);
        this.holder = new WeakReference(concurrentHashMap);
        this.target = new WeakReference(methodChannelWrapper);
        this.extra = new WeakReference(handler);
        this.owner = new WeakReference(audioPlayer);
    }

    @Override
    public final void run() {
        String strMlSdkInstanceId;
        String modelName = "NA";
        switch (this.kind) {
            case 0:
                // Closing and deleting both happen under PacketCodec.lock, so other code holding
                // that lock never sees a closed but undeleted database.
                synchronized (PacketCodec.lock) {
                    SqfliteDatabase sqfliteDatabase = (SqfliteDatabase) this.holder;
                    if (sqfliteDatabase != null) {
                        PacketCodec.closeDatabase((PacketCodec) this.owner, sqfliteDatabase);
                    }
                    // Failures are logged and swallowed, so the callback after this block is
                    // always called with null, whether or not the file was removed.
                    try {
                        if (LogLevel.isLoggable(PacketCodec.debugFlag)) {
                            Log.d("Sqflite", "delete database " + ((String) this.target));
                        }
                        // SQLiteDatabase.deleteDatabase also removes the journal, WAL and
                        // shared-memory files that belong to the database.
                        SQLiteDatabase.deleteDatabase(new File((String) this.target));
                    } catch (Exception e) {
                        Log.e("Sqflite", "error " + e + " while closing database " + PacketCodec.databaseTag);
                    }
                }
                ((ResultCallback) this.extra).onResult(null);
                return;
            case 1:
                ModelManager modelManager = (ModelManager) this.holder;
                CharacteristicCache characteristicCache = (CharacteristicCache) this.extra;
                ModelEventType modelEventType = (ModelEventType) this.owner;
                String label = (String) this.target;
                s_2 logEvent = (s_2) characteristicCache.value;
                logEvent.b = modelEventType;
                ModelDetails modelDetails = (ModelDetails) logEvent.a;
                // modelName stays "NA" unless the details carry a non-empty name.
                if (modelDetails != null && modelDetails.name != null && !modelDetails.name.isEmpty()) {
                    modelName = modelDetails.name;
                }
                characteristicCache.result = modelManager.resolveModel(modelName, label);
                modelManager.listener.dispatch(characteristicCache);
                return;
            case 2:
                ModelManager modelManager2 = (ModelManager) this.holder;
                CharacteristicCache characteristicCache2 = (CharacteristicCache) this.target;
                RemoteModelConfig remoteModelConfig = (RemoteModelConfig) this.extra;
                RemoteModel remoteModel = (RemoteModel) this.owner;
                ModelEventType modelEventType2 = ModelEventType.MODEL_DOWNLOAD;
                s_2 logEvent2 = (s_2) characteristicCache2.value;
                logEvent2.b = modelEventType2;
                // A present optional id wins. Otherwise the id is computed from hashSource on
                // every run.
                Optional optional = modelManager2.optional;
                if (optional.isPresent()) {
                    strMlSdkInstanceId = (String) optional.get();
                } else {
                    String hashSource = modelManager2.hashSource;
                    strMlSdkInstanceId = ModelHashing.calculator.calculate(hashSource);
                }
                // Nothing in this case sets modelName, so it is always "NA" here.
                characteristicCache2.result = modelManager2.resolveModel(modelName, strMlSdkInstanceId);
                SharedPrefManager sharedPrefManager = modelManager2.prefs;
                ModelLogger modelLogger = ModelConfigs.logger;
                ModelType modelType = remoteModelConfig.modelType;
                String modelHash = remoteModel.getModelHash();
                ValueBuilder infoHolder = new ValueBuilder(26);
                ModelInfoBuilder infoBuilder = new ModelInfoBuilder();
                infoBuilder.baseModelName = remoteModel.getModelNameForBackend();
                infoBuilder.source = ModelSource.CLOUD;
                // A null hash is logged as an empty string.
                infoBuilder.modelHash = modelHash == null ? "" : modelHash;
                // model kind follows the ModelType ordinal
                int ordinal = modelType.ordinal();
                // Ordinal 2 maps to BASE_TRANSLATE, 4 to CUSTOM, 5 to BASE_DIGITAL_INK, and every
                // other ordinal to TYPE_UNKNOWN. Reordering the ModelType constants silently
                // changes this mapping.
                infoBuilder.kind = ordinal != 2
                        ? ordinal != 4 ? ordinal != 5 ? ModelKind.TYPE_UNKNOWN : ModelKind.BASE_DIGITAL_INK : ModelKind.CUSTOM
                        : ModelKind.BASE_TRANSLATE;
                infoHolder.value = new ModelInfo(infoBuilder);
                ModelMetricsInfo metricsInfo = new ModelMetricsInfo(infoHolder);
                DeviceConnection deviceConnection = new DeviceConnection(4, false);
                deviceConnection.code = remoteModelConfig.code;
                deviceConnection.status = remoteModelConfig.status;
                deviceConnection.count = (long) remoteModelConfig.count;
                deviceConnection.application = metricsInfo;
                // A stored begin time of zero means the download start was never recorded. The
                // error is logged and the latency field is left unset.
                if (remoteModelConfig.trackFirstUse) {
                    long modelDownloadBeginTimeMs = sharedPrefManager.getModelDownloadBeginTimeMs(remoteModel);
                    if (modelDownloadBeginTimeMs == 0) {
                        modelLogger.logError("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        long modelFirstUseTimeMs = sharedPrefManager.getModelFirstUseTimeMs(remoteModel);
                        if (modelFirstUseTimeMs == 0) {
                            // The first-use time is stored only when none exists. Later calls
                            // reuse it, so the reported latency stays the same across runs.
                            modelFirstUseTimeMs = SystemClock.elapsedRealtime();
                            sharedPrefManager.setModelFirstUseTimeMs(remoteModel, modelFirstUseTimeMs);
                        }
                        // Subtraction binds tighter than &, so this is (firstUse - begin) with the
                        // sign bit cleared. Begin 1000 and first use 4000 give 3000. A negative
                        // difference becomes a large positive number, not its absolute value.
                        // elapsedRealtime restarts at boot, so a begin time stored before a reboot
                        // can cause this.
                        deviceConnection.callback = modelFirstUseTimeMs - modelDownloadBeginTimeMs & Long.MAX_VALUE;
                    }
                }
                if (remoteModelConfig.trackDownload) {
                    long modelDownloadBeginTimeMs2 = sharedPrefManager.getModelDownloadBeginTimeMs(remoteModel);
                    if (modelDownloadBeginTimeMs2 == 0) {
                        modelLogger.logError("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        // Same masking as the first-use latency, but measured against the current
                        // elapsedRealtime, so each call reports a newly computed duration.
                        deviceConnection.handler = (SystemClock.elapsedRealtime() - modelDownloadBeginTimeMs2) & Long.MAX_VALUE;
                    }
                }
                logEvent2.c = new ModelMetricsEvent(deviceConnection);
                modelManager2.listener.dispatch(characteristicCache2);
                return;
            case 3:
                LanguageIdentifier languageIdentifier = (LanguageIdentifier) this.holder;
                CharacteristicCache characteristicCache3 = (CharacteristicCache) this.extra;
                ModelEvent modelEvent = (ModelEvent) this.owner;
                String label3 = (String) this.target;
                PlatformBridge platformBridge = (PlatformBridge) characteristicCache3.value;
                platformBridge.secondary = modelEvent;
                ModelMetadata modelMetadata = (ModelMetadata) platformBridge.primary;
                // Null metadata or an empty name keeps the "NA" model name.
                if (modelMetadata != null) {
                    String metadataName = modelMetadata.name;
                    int marker = LanguageConstants.marker;
                    if (metadataName != null && !metadataName.isEmpty()) {
                        modelName = metadataName;
                    }
                }
                LogContextBuilder logContext = new LogContextBuilder();
                logContext.appId = languageIdentifier.appId;
                logContext.appVersion = languageIdentifier.appVersion;
                ImmutableObjectArray languages;
                // The tag list is built once per process under the class lock and then reused.
                // Locale changes made after the first call are not reflected.
                synchronized (LanguageIdentifier.class) {
                    languages = LanguageIdentifier.cachedLanguages;
                    if (languages == null) {
                        // collect the language tags of the system locales once
                        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
                        LocaleListCompat locales = LocaleListCompat.wrap(localeList);
                        Object[] tags = new Object[4];
                        int count = 0;
                        int localeIndex = 0;
                        while (localeIndex < locales.size()) {
                            String tag = CommonUtils.languageTagFromLocale(locales.get(localeIndex));
                            int needed = count + 1;
                            int length = tags.length;
                            if (length < needed) {
                                // grow by half, at least to the next power of two
                                int newLength = length + (length >> 1) + 1;
                                if (newLength < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newLength = highestOneBit + highestOneBit;
                                }
                                // Guards against int overflow: a growth step past
                                // Integer.MAX_VALUE wraps negative, and is clamped here.
                                if (newLength < 0) {
                                    newLength = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newLength);
                            }
                            tags[count] = tag;
                            localeIndex++;
                            count = needed;
                        }
                        IndexedIterator sharedIterator = ObjectList.sharedIterator;
                        // An empty locale list yields the shared EMPTY instance instead of a new
                        // array.
                        if (count == 0) {
                            languages = ImmutableObjectArray.EMPTY;
                        } else {
                            languages = new ImmutableObjectArray(tags, count);
                        }
                        LanguageIdentifier.cachedLanguages = languages;
                    }
                }
                logContext.languages = languages;
                logContext.enabled = Boolean.TRUE;
                logContext.modelName = modelName;
                logContext.label = label3;
                // A present optional id wins over the one kept in the shared preferences.
                logContext.instanceId = languageIdentifier.optional.isPresent()
                        ? (String) languageIdentifier.optional.get()
                        : languageIdentifier.prefs.getMlSdkInstanceId();
                logContext.level = 10;
                logContext.sessionInfo = languageIdentifier.sessionInfo;
                characteristicCache3.result = logContext;
                languageIdentifier.listener.dispatch(characteristicCache3);
                return;
            case 4:
                // Lowers the priority of whichever thread runs this task, not only a thread
                // created for polling.
                android.os.Process.setThreadPriority(10);
                // running is checked on each outer pass and before every endpoint, so a stop is
                // seen within about one 50 ms transfer timeout.
                while (((InPollerState) this.owner).running) {
                    ArrayList arrayList = (ArrayList) this.holder;
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object next = arrayList.get(index);
                        index++;
                        EndpointTarget endpointTarget = (EndpointTarget) next;
                        if (!((InPollerState) this.owner).running) {
                            return;
                        }
                        int maxPacketSize = endpointTarget.usbEndpoint.getMaxPacketSize();
                        byte[] buffer = new byte[maxPacketSize];
                        int received;
                        try {
                            // Waits at most 50 ms per endpoint. A zero or negative count, or any
                            // throwable, skips that endpoint for this pass.
                            received = ((UsbDeviceConnection) this.target).bulkTransfer(endpointTarget.usbEndpoint, buffer, maxPacketSize, 50);
                            if (received <= 0) {
                                continue;
                            }
                        } catch (Throwable ignored) {
                            continue;
                        }
                        // The report is trimmed to the bytes actually received, so the handler
                        // never sees the unused tail of the buffer.
                        byte[] report = new byte[received];
                        System.arraycopy(buffer, 0, report, 0, received);
                        PlatformChannelHandler platformChannelHandler = (PlatformChannelHandler) this.extra;
                        int interfaceIndex = endpointTarget.interfaceIndex;
                        UsbEndpoint usbEndpoint = endpointTarget.usbEndpoint;
                        UsbHidPlugin.handleInputReport((UsbHidPlugin) platformChannelHandler.secondary, (UsbDeviceHandle) platformChannelHandler.primary, usbEndpoint, received, report, interfaceIndex);
                    }
                }
                return;
            case 5:
                MenuBuilder menuBuilder = (MenuBuilder) ((MenuHolder) this.owner).menu;
                MenuItemImpl menuItemImpl = (MenuItemImpl) this.target;
                SubMenuHelper subMenuHelper = (SubMenuHelper) this.holder;
                if (subMenuHelper != null) {
                    // The flag is raised only while the parent menu closes and is cleared right
                    // after.
                    menuBuilder.preventDispatch = true;
                    subMenuHelper.parentMenu.close(false);
                    menuBuilder.preventDispatch = false;
                }
                // A submenu is shown only for an enabled item that has one.
                if (menuItemImpl.isEnabled() && menuItemImpl.hasSubMenu()) {
                    ((MenuPresenter) this.extra).showSubMenu(menuItemImpl, null, 4);
                    return;
                }
                return;
            case 6:
                // If any referent has been collected, polling stops. When the player is still
                // alive, its scheduled update is also removed.
                Map map = (ConcurrentMap) ((WeakReference) this.holder).get();
                MethodChannelWrapper methodChannelWrapper = (MethodChannelWrapper) ((WeakReference) this.target).get();
                Handler handler = (Handler) ((WeakReference) this.extra).get();
                AudioPlayer audioPlayer = (AudioPlayer) ((WeakReference) this.owner).get();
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
                // Sends one event for each prepared session whose tracker is active. A null
                // position is sent as 0.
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
                    // Reposts this same task, so updates repeat every 200 ms until no session
                    // reports a position.
                    handler.postDelayed(this, 200L);
                    return;
                }
                // Cancels only what the player posted on its own handler through positionUpdate.
                BackgroundTask backgroundTask2 = audioPlayer.positionUpdate;
                if (backgroundTask2 != null) {
                    audioPlayer.handler.removeCallbacks(backgroundTask2);
                    return;
                }
                return;
            // Used for kind 7 and any unknown kind. It forwards the stored code, message and
            // details as an error result.
            default:
                ((MainThreadResult) this.owner).result.error((String) this.target, (String) this.holder, this.extra);
                return;
        }
    }
}
