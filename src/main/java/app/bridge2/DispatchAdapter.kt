/*
 * Adapts one object to many unrelated callback interfaces, so that a single instance can serve as
 * a flow, formatter, Retrofit callback, loader callback, future callback or camera stream-config
 * source. The constructor used fixes the pair ([kind], [target]). Each method then casts [target]
 * to the type it needs, so calling a method that does not match the stored target ends in a
 * ClassCastException. Only onAsrResult, onFailure(Call, Throwable) and onResponse branch on
 * [kind]; every other method relies on [target]'s type alone. The DASH loader callbacks (started,
 * completed, error, canceled) all report to one DashMediaSource, and schedule2, cancelTask and
 * execute2 share the ResourceHolder created for kind 9.
 */
package app.bridge2

import actions.DeferredAction
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Log
import android.util.Size
import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import cache.CacheStore
import camera.StreamConfigSource
import io.flutter.plugin.common.MethodChannel
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout
import androidx.media3.exoplayer.dash.DashManifestStaleException
import com.google.android.material.datepicker.c_2
import com.selviro.ai.data.ASRData
import com.selviro.ai.data.response.CommonResponse
import com.selviro.ai.data.response.IflySummaryResponse
import com.selviro.ai.data.response.LoginResponse
import com.selviro.ai.data.response.SummaryTaskData
import com.selviro.ai.ui.AuthPayPresenter
import com.selviro.ai.ui.LoginResponseCallback
import common.MainThread
import app.util.PrefUtil
import app.util.TextUtils2
import dash.DashMediaSource
import dash.Iso8601Parser
import app.state.DatabaseHolder
import app.state.FeatureRepository
import datasource.CleartextNotPermittedException
import datasource.DataSourceException
import app.support.ResourceHolder
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import format.ItemFormatter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.common.util.concurrent.FutureCallback
import gaia.ErrorReason
import gaia.InfoType
import gaiacore.VersionFetcher
import graph.GraphConfig
import hls.HlsMediaPeriod
import hls.SampleStreamWrapper
import ids.IdCounter
import app.ai.AsrResultListener
import app.ai.ResultCallback
import manifest.DashManifest
import media.ParserException
import media.TrackGroup
import app.player.watch.HttpUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import parsers.SimpleParser
import protocol.ProtocolInfo
import publish.ErrorPublisher
import quirks.CameraQuirks
import quirks.DeviceQuirks
import plugin.PluginBinding
import workers.TaskTracker
import source.ContinueLoadingCallback
import source.LoadEventInfo
import source.SequenceableLoader
import source.TrackGroupArray
import app.connectivity.PreferenceStore
import app.log.GsonHolder
import app.log.Logger2
import tasks.ScheduledTask
import tex.XmlParseException
import threading.CameraThreads
import upstream.FetchCallback
import upstream.LoadErrorAction
import upstream.Loadable
import upstream.Loader
import upstream.ParsingLoadable
import upstream.UnexpectedLoaderException
import app.bluetooth2.ErrorReporter
import app.bluetooth2.Strings
import app.viewmodel.AIChatViewModel
import app.viewmodel.AiImageChatViewModel
import app.viewmodel.RecordTaskState
import app.viewmodel.SimulInterpViewModel
import app.viewmodel.SummaryViewModel
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import kotlin.math.min

/**
 * Shared callback adapter; [kind] selects which behaviour the overloaded callbacks use
 * and [target] holds the object they act on.
 */
class DispatchAdapter: AbstractFlow<Any?>, ItemFormatter,
    (Any?) -> Unit, FetchCallback, AsrResultListener, Callback<Any?>, ResultCallback, StreamConfigSource,
    ContinueLoadingCallback, FutureCallback<Any?> {

    /**
     * Stores the caller's pair unchanged; no validation links kind to the target's type, so a
     * wrong pairing surfaces only when a method casts target.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Read by the when-branches in onAsrResult, onFailure and onResponse; each of them sends every
     * kind not listed to its else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because getCache can replace a null value later; each method that reads it casts it
     * to its own expected type.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only kinds 9 and 20 get a target here; any other kind leaves target null until it is
     * assigned from outside or by getCache.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // This holder is what schedule2, cancelTask and execute2 later cast target to,
                // reading its secondary and tertiary members.
                this.target = ResourceHolder(9)
            }

            20 -> {
                this.target = DeviceQuirks.get(
                    CloseCameraDeviceOnCameraGraphCloseQuirk::class.java
                )
            }
        }
    }

    constructor(options: PluginBinding) {
        // Besides storing the binding, registering this instance as ErrorReporter.adapter replaces
        // any adapter registered there before.
        this.kind = 11
        this.target = options
        ErrorReporter.adapter = this
    }

    constructor(stream: InputStream, resourceName: String) {
        this.kind = 18
        // The root element parsed here becomes target for loadCharacterSymbolMappings and
        // loadCharacterFormulaMappings.
        this.target = try {
            val factory = DocumentBuilderFactory.newInstance()
            // Whitespace-only text and comment nodes are dropped, so the DOM that the mapping
            // loaders walk holds only meaningful nodes.
            factory.setIgnoringElementContentWhitespace(true)
            factory.setIgnoringComments(true)
            factory.newDocumentBuilder().parse(stream).getDocumentElement()
        } catch (e: Exception) {
            // Any failure, whether from factory setup, an I/O error on the stream or malformed
            // XML, is rethrown as XmlParseException tagged with resourceName, so the caller sees a
            // single exception type.
            throw XmlParseException(resourceName, e)
        }
    }

    constructor(quirks: CameraQuirks, threads: CameraThreads, config: GraphConfig) {
        this.kind = 21
        this.target = quirks
        // target is assigned before the post, so the DeferredAction already sees the quirks object
        // when it runs later on the main thread.
        MainThread.post(DeferredAction(12, this))
    }

    override fun onEvent(
        loader: SequenceableLoader
    ) {
        // The loader argument is ignored; the request is forwarded with the HLS media period
        // itself as the source.
        val mediaPeriod = this.target as HlsMediaPeriod
        mediaPeriod.callback.onContinueLoadingRequested(mediaPeriod)
    }

    override operator fun invoke(
        value: Any?
    ) {
        // Resolves the completer with the value; if set throws, the same completer is failed with
        // that throwable instead, so the throwable is never propagated to the caller.
        val completer = this.target as Completer<Any?>
        try {
            completer.set(value)
        } catch (th: Throwable) {
            completer.setException(th)
        }
    }

    /**
     * target is expected to be another DispatchAdapter whose own target is a TimeWheelLayout; item
     * must be a boxed Int hour.
     */
    override fun formatItem(item: Any?): String {
        val formatter = this.target as ItemFormatter
        var hour = item as Int
        // When k() on that layout returns true, hours are folded into 1..12: 0 becomes 24 and then
        // 12, 13 becomes 1, and 12 is left as is.
        if (((formatter as DispatchAdapter).target as TimeWheelLayout).k()) {
            if (hour == 0) {
                hour = 24
            }
            if (hour > 12) {
                hour -= 12
            }
        }
        // Hours below 10 are passed with a "0" prefix, so after folding, 13 goes out as hour 1
        // with prefix "0", while 12 gets an empty prefix.
        return Strings.withPrefix(hour, if (hour < 10) "0" else "")
    }

    override fun onAsrResult(data: ASRData) {
        // Kind 12 posts the result to the image chat view model's errorLiveData; every other kind
        // posts to AIChatViewModel.asrResult.
        when (kind) {
            12 -> {
                val cvm = target as AiImageChatViewModel
                cvm.errorLiveData.postValue(data)
            }

            else -> {
                val cvm = target as AIChatViewModel
                cvm.asrResult.postValue(data)
            }
        }
    }

    // AbstractFlow.collect binds the collector to the caller's coroutine context and releases it
    // even on exception or cancellation.
    override suspend fun collectSafely(
        collector: FlowCollector<Any?>
    ) {
        (this.target as suspend FlowCollector<Any?>.() -> Unit).invoke(collector)
    }

    /**
     * Pairs with schedule2: the ScheduledTask is removed from the shared map by id and its active
     * flag cleared; an unknown or already removed id does nothing.
     */
    fun cancelTask(id: Long) {
        val task = (((this.target as ResourceHolder).secondary as TaskTracker).tasks as ConcurrentHashMap<Long, ScheduledTask>)
            .remove(id)
        task?.active?.set(false)
    }

    override fun onLoadCompleted(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        // Every completed load is first reported to the manifest event dispatcher, before any
        // decision to accept, retry or reject the new manifest.
        val parsingLoadable = loadable as ParsingLoadable
        val mediaSource = this.target as DashMediaSource
        val loadEventInfo = LoadEventInfo(
            parsingLoadable.dataSpec,
            parsingLoadable.dataSource.lastOpenedUri,
            parsingLoadable.dataSource.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            parsingLoadable.dataSource.bytesRead
        )
        mediaSource.manifestEventDispatcher.loadCompleted(loadEventInfo, parsingLoadable.type)
        val newManifest = parsingLoadable.result as DashManifest
        val previousManifest = mediaSource.manifest
        // A null previous manifest gives a count of 0, so the loop below never touches the missing
        // manifest.
        val oldPeriodCount = if (previousManifest == null) 0 else previousManifest.periods.size
        val newPeriodStartMs = newManifest.getPeriod(0).startMs
        var removedPeriodCount = 0
        // Counts old periods that start before the new manifest's first period; for old starts 0,
        // 10000 and 20000 ms and a new first start of 10000, the count is 1.
        while (removedPeriodCount < oldPeriodCount && mediaSource.manifest.getPeriod(removedPeriodCount).startMs < newPeriodStartMs) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            var reloadNeeded = true
            // The new manifest must hold at least the old periods that were not dropped; for
            // example 3 old, 1 dropped and only 1 new period is out of sync, so a reload follows.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                Log.w("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = mediaSource.expiredManifestPublishTimeUs
                // The manifest is accepted when no expiry publish time is set (the sentinel) or
                // when its publish time, converted from ms to us, is newer than the expired one.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    mediaSource.staleManifestReloadAttemptCount = 0
                    reloadNeeded = false
                } else {
                    Log.w(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + mediaSource.expiredManifestPublishTimeUs
                    )
                }
            }
            if (reloadNeeded) {
                // The post-increment compares the count before this attempt with the policy
                // minimum; the delay grows 0, 1000, 2000 ms and so on, capped at 5000, and once
                // the minimum is reached the stale error is stored instead.
                if (mediaSource.staleManifestReloadAttemptCount++ < mediaSource.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(parsingLoadable.type)) {
                    val delayMs = min((mediaSource.staleManifestReloadAttemptCount - 1) * 1000, 5000).toLong()
                    mediaSource.handler.postDelayed(mediaSource.refreshManifestRunnable, delayMs)
                    return
                }
                // Storing the error without rescheduling ends the refresh cycle, leaving the error
                // for a later check to raise.
                mediaSource.manifestFatalError = DashManifestStaleException()
                return
            }
        }
        // From here on the load is accepted; every branch that returned above left the previous
        // manifest in place.
        mediaSource.manifest = newManifest
        val manifestLoadPending = mediaSource.manifestLoadPending
        // A pending manifest load stays pending only for dynamic manifests; a static one always
        // clears it.
        mediaSource.manifestLoadPending = newManifest.dynamic and manifestLoadPending
        // The start time is reconstructed from the end time minus the load duration, for example
        // 5000 - 300 = 4700.
        mediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        mediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Period ids advance by the number of periods dropped from the front, so the remaining
        // periods keep their ids.
        mediaSource.firstPeriodId += removedPeriodCount
        synchronized(mediaSource.manifestUriLock) {
            // The manifest URI is only replaced when this load was for the current URI, which
            // keeps a load of an older URI from overwriting a newer one; checkNotNull throws if
            // neither a location nor a last opened URI is present.
            if (parsingLoadable.dataSpec.uri.equals(mediaSource.manifestUri)) {
                val location = mediaSource.manifest.location
                mediaSource.manifestUri = if (location == null) checkNotNull(parsingLoadable.dataSource.lastOpenedUri) else location
            }
        }
        val currentManifest = mediaSource.manifest
        // UTC offset resolution runs only for dynamic manifests whose offset is still the
        // sentinel; once it has been set, later loads go straight to processManifest.
        if (currentManifest.dynamic && mediaSource.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = currentManifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeIdUri
                // Schemes are tried in the order direct, http-iso, http-xsdate, ntp; each branch
                // returns, so at most one way of resolving the offset starts per load.
                if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                    && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                            && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                                // An unrecognised scheme is reported as an error, and
                                // processManifest is not called on this path.
                                mediaSource.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
                                return
                            }
                            mediaSource.loadNtpTimeOffset()
                            return
                        }
                        // The http-xsdate schemes fetch the time over HTTP and parse it with
                        // SimpleParser(16).
                        mediaSource.resolveUtcTimingElementHttp(utcTiming, SimpleParser(16))
                        return
                    }
                    // The http-iso schemes fetch the time over HTTP and parse it with an ISO 8601
                    // parser.
                    mediaSource.resolveUtcTimingElementHttp(utcTiming, Iso8601Parser())
                    return
                }
                try {
                    // For direct schemes the time comes from the element's own value: a parsed
                    // time of 1,000,000 ms and a load end of 400 ms give an offset of 999,600 ms.
                    mediaSource.elapsedRealtimeOffsetMs = HttpUtil.parseXsDateTime(utcTiming.value) - mediaSource.manifestLoadEndTimestampMs
                    mediaSource.processManifest(true)
                } catch (e: ParserException) {
                    mediaSource.onUtcTimestampResolutionError(e)
                }
                return
            }
            // A dynamic manifest with no UTC timing element falls back to the NTP time offset.
            mediaSource.loadNtpTimeOffset()
            return
        }
        mediaSource.processManifest(true)
    }

    fun getOutputFormats(): Array<Int?>? {
        // A null target is allowed here and yields null rather than an exception.
        val streamConfigurationMap = this.target as StreamConfigurationMap?
        val outputFormats =
            try {
                streamConfigurationMap?.outputFormats
            } catch (e: java.lang.NullPointerException) {
                Log.w("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
                null
            } catch (e: java.lang.IllegalArgumentException) {
                Log.w("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
                null
            }
        return if (outputFormats != null) {
            // Copies the primitive int array into a boxed, nullable array of the same length,
            // element by element.
            val formats = arrayOfNulls<kotlin.Int>(outputFormats.size)
            var index = 0
            while (index < outputFormats.size) {
                formats[index] = outputFormats[index]
                index++
            }
            formats
        } else {
            null
        }
    }

    /**
     * Returns 0 when no StreamConfigurationMap is held; otherwise it returns the map's own value.
     */
    fun getOutputMinFrameDuration(format: kotlin.Int, size: Size): Long {
        val streamConfigurationMap =
            this.target as StreamConfigurationMap?
        return streamConfigurationMap?.getOutputMinFrameDuration(format, size) ?: 0L
    }

    /**
     * Yields null when no map is held, and otherwise returns whatever the map reports for that
     * format.
     */
    fun getOutputSizes(format: kotlin.Int): Array<Size>? {
        val streamConfigurationMap =
            this.target as StreamConfigurationMap?
        return streamConfigurationMap?.getOutputSizes(format)
    }

    /**
     * Creates a CacheStore on first use and keeps it in target, so later calls return the same
     * instance; a non-null target of another type fails the cast.
     */
    fun getCache(): CacheStore {
        if ((this.target as CacheStore?) == null) {
            this.target = CacheStore(0.toByte(), 15)
        }
        return this.target as CacheStore
    }

    fun onVersionError(error: ErrorReason) {
        val manager = this.target
                as c_2
        // Logs the error, resets the fetcher held in d, then publishes it through e as a
        // GAIA_VERSION error and through f as a PROTOCOL_VERSION error, in that order.
        Log.w("GaiaManagerImpl", "[onError] Not possible to discover API version as fetching the version resulted in error=$error")
        (manager.d as VersionFetcher).reset()
        (manager.e as ErrorPublisher)
            .publishGaiaError(InfoType.GAIA_VERSION, error)
        (manager.f as ErrorPublisher)
            .publishProtocolError(ProtocolInfo.PROTOCOL_VERSION, error)
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        iOException: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val parsingLoadable = loadable as ParsingLoadable
        val mediaSource = this.target as DashMediaSource
        val loadEventInfo = LoadEventInfo(
            parsingLoadable.dataSpec,
            parsingLoadable.dataSource.lastOpenedUri,
            parsingLoadable.dataSource.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            parsingLoadable.dataSource.bytesRead
        )
        val type = parsingLoadable.type
        // The sentinel value means no retry; it is only replaced when the exception type and its
        // cause chain allow a retry.
        var retryDelayMs = -9223372036854775807L
        // Parser errors, missing files, cleartext refusals and unexpected loader errors are never
        // retried and skip the cause walk.
        if (!(iOException is ParserException ||
                iOException is FileNotFoundException ||
                iOException is CleartextNotPermittedException ||
                iOException is UnexpectedLoaderException)) {
            var th: Throwable? = iOException
            while (true) {
                if (th == null) {
                    // The walk reached the end of the cause chain without a blocking cause, so the
                    // retry is delayed by errorCount: 1 gives 0 ms, 3 gives 2000 ms, and 7 or more
                    // is capped at 5000 ms.
                    retryDelayMs = min(
                        (errorCount - 1) * 1000,
                        5000
                    ).toLong()
                    break
                }
                // Position-out-of-range failures are not retried.
                if (th is DataSourceException && th.reason == 2008) {
                    break
                }
                th = th.cause
            }
        }
        val action =
            if (retryDelayMs == -9223372036854775807L) Loader.DONT_RETRY_FATAL
            else LoadErrorAction(0, retryDelayMs, false)
        // The dispatcher is told the load was canceled exactly when it will not be retried, so a
        // fatal outcome is reported as canceled.
        val wasCanceled = action.isRetry().not()
        mediaSource.manifestEventDispatcher.loadError(loadEventInfo, type, iOException, wasCanceled)
        return action
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        // Kind 14 forwards the failure to the login callback, kind 15 only logs it, and every
        // other kind logs it and reports failure to the auth presenter.
        when (kind) {
            14 -> {
                @Suppress("UNCHECKED_CAST")
                (target as LoginResponseCallback).onFailure(call as Call<LoginResponse>, e)
            }
            15 -> {
                Strings.logError("queryMindMapResult onFailure ", "RecordSummaryViewModel", e)
            }
            else -> {
                Strings.logError("userTrialActivation failed: ", "AuthPayViewModel", e)
                (target as AuthPayPresenter).onAuthFailure()
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            14 -> {
                Logger2.d("UserViewModel", "login = $response")
                // Login state is stored only when the HTTP call succeeded and the body carries
                // errorCode 0; any other outcome leaves stored state unchanged.
                if (response.raw().isSuccessful) {
                    val loginResponse = response.body() as LoginResponse?
                    Logger2.d("UserViewModel", "login data errorCode = ${loginResponse?.errorCode}")
                    if (loginResponse != null && loginResponse.errorCode == 0) {
                        val userState = PreferenceStore.getInstance()
                        // Each value goes both to the in-memory preference state and to a
                        // persisted key, so a missing token or userInfo leaves its earlier stored
                        // value in place.
                        userState.loggedIn = true
                        val token = loginResponse.data.token
                        if (token != null) {
                            userState.token = token
                            PreferenceStore.getInstance().putString("user_token", token)
                        }
                        val userInfo = loginResponse.data.userInfo
                        if (userInfo != null) {
                            userState.userInfo = userInfo
                            PreferenceStore.getInstance().putString("user_info", GsonHolder.gson.toJson(userInfo))
                        }
                    }
                }
                // The callback is invoked after the state update and for every response,
                // successful or not, so it can read the new login state.
                @Suppress("UNCHECKED_CAST")
                (target as LoginResponseCallback).onResponse(call as Call<LoginResponse>, response as Response<LoginResponse>)
            }
            15 -> {
                val summaryViewModel = target as SummaryViewModel
                if (response.raw().isSuccessful) {
                    val iflySummaryResponse = response.body() as IflySummaryResponse?
                    if (iflySummaryResponse != null && iflySummaryResponse.data != null) {
                        // The data field holds a JSON string that is decoded again into
                        // SummaryTaskData; a blank string is logged as a data error.
                        val data = iflySummaryResponse.data as String?
                        if (data != null && !TextUtils2.isBlank(data)) {
                            Logger2.d("RecordSummaryViewModel", "queryMindMapResult response $iflySummaryResponse")
                            val fromJson = GsonHolder.gson.fromJson(data, SummaryTaskData::class.java) as SummaryTaskData?
                            if (fromJson != null && fromJson.taskResult != null && fromJson.taskInfo != null) {
                                // Code 0 with a non-blank mind map takes the success path; code 0
                                // with a blank map changes nothing, so polling goes on.
                                if (iflySummaryResponse.code == 0) {
                                    val mindMap = fromJson.taskResult.mindMap
                                    if (!TextUtils2.isBlank(mindMap)) {
                                        summaryViewModel.mindMapReady = true
                                        summaryViewModel.getMindMap().postValue(TextUtils2.stripMarkdownFence(mindMap))
                                        val executorService = FeatureRepository.executor
                                        // The raw mind map is written to the record in the
                                        // database, while the LiveData receives the version with
                                        // the markdown fence stripped.
                                        DatabaseHolder.instance.updateLabel(summaryViewModel.recordId, mindMap)
                                        val preferenceStore = PreferenceStore.getInstance()
                                        // Clearing the stored task id, the in-memory id, the
                                        // polling flag and the future together stops any further
                                        // polling for this record.
                                        PrefUtil.removeKey(StringBuilder("mind_map_task_id_"), summaryViewModel.recordId, preferenceStore)
                                        summaryViewModel.mindMapTaskId = null
                                        summaryViewModel.getMindMapStatus().postValue(RecordTaskState.SUCCESS)
                                        summaryViewModel.mindMapPolling = false
                                        val future = summaryViewModel.mindMapFuture
                                        if (future != null) {
                                            future.cancel(true)
                                            summaryViewModel.mindMapFuture = null
                                        }
                                    }
                                } else if (9 == iflySummaryResponse.code) {
                                    summaryViewModel.getMindMapStatus().postValue(RecordTaskState.FAILED)
                                    val preferenceStore = PreferenceStore.getInstance()
                                    PrefUtil.removeKey(StringBuilder("mind_map_task_id_"), summaryViewModel.recordId, preferenceStore)
                                    summaryViewModel.mindMapTaskId = null
                                    summaryViewModel.mindMapPolling = false
                                    val future = summaryViewModel.mindMapFuture
                                    if (future != null) {
                                        future.cancel(true)
                                        summaryViewModel.mindMapFuture = null
                                    }
                                }
                            }
                        } else {
                            Logger2.e("RecordSummaryViewModel", "queryMindMapResult data error")
                        }
                    } else {
                        Logger2.e("RecordSummaryViewModel", "queryMindMapResult iflySummaryResponse error")
                    }
                } else {
                    Logger2.e("RecordSummaryViewModel", "queryMindMapResult response error")
                }
            }
            else -> {
                // presenter.onAuthResult(true) only on errorCode 0. An HTTP failure, a null body or
                // any other code calls onAuthFailure().
                val presenter = target as AuthPayPresenter
                if (response.raw().isSuccessful) {
                    val commonResponse = response.body() as CommonResponse<*>?
                    if (commonResponse == null) {
                        Logger2.e("AuthPayViewModel", "userTrialActivation error: response is null")
                        presenter.onAuthFailure()
                    } else if (commonResponse.errorCode == 0) {
                        Logger2.d("AuthPayViewModel", "userTrialActivation success")
                        presenter.onAuthResult(true)
                    } else {
                        Logger2.e("AuthPayViewModel", "userTrialActivation failed with code: $commonResponse")
                        presenter.onAuthFailure()
                    }
                } else {
                    presenter.onAuthFailure()
                }
            }
        }
    }

    override fun onResult(
        any: Any?
    ) {
        // The callback value is an elapsed Long that is added to the view model's recordTime, so
        // 1500 elapsed with an offset of 60000 posts 61500.
        val elapsed = any as Long
        val cvm = this.target as SimulInterpViewModel
        val liveData = cvm.getRecordTimeLiveData()
        val offset = cvm.recordTime
        liveData.postValue(elapsed + offset)
    }

    fun buildTrackGroups() {
        val mediaPeriod = this.target as HlsMediaPeriod
        // Each prepared wrapper decrements the shared pending count, so only the call that brings
        // it to zero or below builds the track groups.
        val pending = mediaPeriod.pendingPrepareCount - 1
        mediaPeriod.pendingPrepareCount = pending
        if (pending > 0) {
            return
        }
        var length = 0
        // First pass sums the group counts so the output array can be sized exactly;
        // assertPrepared guards every access to trackGroups.
        for (wrapper: SampleStreamWrapper in mediaPeriod.sampleStreamWrappers) {
            wrapper.assertPrepared()
            length += wrapper.trackGroups.length
        }
        val trackGroups = arrayOfNulls<TrackGroup>(length)
        val wrappers = mediaPeriod.sampleStreamWrappers
        var outIndex = 0
        // Second pass copies groups in wrapper order, so wrappers holding 2 and 3 groups fill
        // indices 0 to 1 and then 2 to 4.
        for (wrapper: SampleStreamWrapper in wrappers) {
            wrapper.assertPrepared()
            val groupCount = wrapper.trackGroups.length
            var groupIndex = 0
            while (groupIndex < groupCount) {
                wrapper.assertPrepared()
                val trackGroup = wrapper.trackGroups.get(groupIndex)
                trackGroups[outIndex] = trackGroup
                groupIndex++
                outIndex++
            }
        }
        mediaPeriod.trackGroups = TrackGroupArray(trackGroups)
        val callback = mediaPeriod.callback
        // The callback is notified only after trackGroups is assigned, so it can read the complete
        // array.
        callback.onPrepared(mediaPeriod)
    }

    fun onPermissionError(
        errorCode: String?
    ) {
        val result = this.target as MethodChannel.Result
        // Every branch replies to the Flutter result exactly once: null reports success(true), a
        // denial reports success(false), and the other codes report errors.
        when (errorCode) {
            null -> {
                result.success(true)
                return
            }

            "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED" -> {
                result.success(false)
                return
            }

            "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING" -> {
                result.error(
                    "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "Another request is ongoing and multiple requests cannot be handled at once.",
                    null
                )
                return
            }

            else -> {
                result.error(
                    "MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.",
                    null
                )
                return
            }
        }
    }

    fun loadCharacterSymbolMappings(
        symbols: Array<String?>,
        texts: Array<String?>?
    ) {
        // Only the first CharacterToSymbolMappings element is read; if there is none, the arrays
        // stay untouched.
        val root = this.target as Element
        val mappings = root.getElementsByTagName(
            "CharacterToSymbolMappings"
        ).item(
            0
        ) as Element?
        if (mappings != null) {
            val map = mappings.getElementsByTagName("Map")
            var index = 0
            while (index < map.length) {
                val item = map.item(index) as Element
                val attribute = item.getAttribute("char")
                val attribute1 = item.getAttribute("symbol")
                val attribute3 = item.getAttribute("text")
                // A missing attribute reads as an empty string through DOM getAttribute, so an
                // absent char and an empty char both fail here; char is checked before symbol.
                if (attribute == "") {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "char",
                        null as String?
                    )
                }
                if (attribute1 == "") {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "symbol",
                        null as String?
                    )
                }
                if (attribute.length != 1) {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "char",
                        "must have a value that contains exactly 1 character!"
                    )
                }
                // The entry is stored at the character's code, so char "+" writes symbols[43]; the
                // arrays must be larger than every code used, later duplicates overwrite earlier
                // ones, and an exception part-way through leaves earlier entries in place.
                symbols[attribute.get(0).code] = attribute1
                // The text entry is optional and is only written when a texts array is supplied
                // and the attribute is non-empty.
                if (texts != null && attribute3 != "") {
                    texts[attribute.get(0).code] = attribute3
                }
                index++
            }
        }
    }

    override fun onLoadCanceled(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        val parsingLoadable = loadable as ParsingLoadable
        val mediaSource = this.target as DashMediaSource
        // Cancellation carries no decision here; the media source handles it with the same timing
        // arguments.
        mediaSource.onManifestLoadCanceled(parsingLoadable, elapsedRealtimeMs, loadDurationMs)
    }

    fun loadCharacterFormulaMappings(
        formulas: Array<String?>,
        texts: Array<String?>?
    ) {
        // Works like loadCharacterSymbolMappings, but reads CharacterToFormulaMappings and
        // requires a formula attribute instead of symbol.
        val root = this.target as Element
        val mappings = root.getElementsByTagName(
            "CharacterToFormulaMappings"
        ).item(
            0
        ) as Element?
        if (mappings != null) {
            val map = mappings.getElementsByTagName("Map")
            var index = 0
            while (index < map.length) {
                val item = map.item(index) as Element
                val attribute = item.getAttribute("char")
                val attribute1 = item.getAttribute("formula")
                val attribute3 = item.getAttribute("text")
                if (attribute == "") {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "char",
                        null as String?
                    )
                }
                if (attribute1 == "") {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "formula",
                        null as String?
                    )
                }
                if (attribute.length != 1) {
                    throw XmlParseException(
                        "TeXFormulaSettings.xml",
                        item.getTagName(),
                        "char",
                        "must have a value that contains exactly 1 character!"
                    )
                }
                // As with symbols, the formula is indexed by char code and the optional text goes
                // into the same slot of texts.
                formulas[attribute.get(0).code] = attribute1
                if (texts != null && attribute3 != "") {
                    texts[attribute.get(0).code] = attribute3
                }
                index++
            }
        }
    }

    override fun onLoadStarted(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        retryCount: Int
    ) {
        val parsingLoadable = loadable as ParsingLoadable
        val mediaSource = this.target as DashMediaSource
        // A first attempt reports only the data spec and start time; a retry reports the URI,
        // headers, duration and bytes read from the previous attempt.
        val loadEventInfo: LoadEventInfo =
            if (retryCount == 0) LoadEventInfo(parsingLoadable.dataSpec, elapsedRealtimeMs)
            else LoadEventInfo(
                parsingLoadable.dataSpec,
                parsingLoadable.dataSource.lastOpenedUri,
                parsingLoadable.dataSource.responseHeaders,
                elapsedRealtimeMs,
                loadDurationMs,
                parsingLoadable.dataSource.bytesRead
            )
        // The track-related arguments are fixed values, so the event describes a manifest load
        // rather than any media track.
        mediaSource.manifestEventDispatcher.loadStarted(
            loadEventInfo,
            parsingLoadable.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L,
            retryCount
        )
    }

    /**
     * Success on a Guava future resolves the same completer as invoke, including the fallback to
     * setException if set throws.
     */
    override fun onSuccess(result: Any?) = invoke(result)

    override fun onFailure(t: Throwable) = onError(t)

    /**
     * A null throwable fails the !! check with a NullPointerException rather than failing the
     * completer.
     */
    fun onError(th: Throwable?) {
        (this.target as Completer<Any?>).setException(th!!)
    }

    /**
     * Runs the task immediately on the holder's tertiary pool, outside the id tracking that
     * schedule2 uses.
     */
    fun execute2(
        runnable: Runnable
    ) {
        ((this.target as ResourceHolder).tertiary as ThreadPoolExecutor).execute(runnable)
    }

    fun schedule2(delayMs: Long, runnable: Runnable): Long {
        val registry = (this.target as ResourceHolder).secondary as TaskTracker
        // Each call takes a fresh id from the shared counter, so ids do not repeat while that
        // counter lives.
        val id = ((registry.ids as IdCounter).counter as AtomicLong).incrementAndGet()
        val task = ScheduledTask(registry, runnable, id)
        (registry.tasks as ConcurrentHashMap<Long, ScheduledTask>)[id] = task
        (registry.executor as ScheduledExecutorService).schedule(task, delayMs, TimeUnit.MILLISECONDS)
        // The returned id is the handle that cancelTask expects.
        return id
    }

}
