package app.player.watch

import actions.DeviceChangeHandler
import android.content.Context
import android.util.Log
import androidx.camera.core.impl.CameraInfoInternal
import callbacks.DeviceCallbackAdapter
import channel.DataChannel
import client.TransportClient
import connection.ConnectionHolder
import core.TransportProvider
import app.dispatch2.MultiHandler
import upgradestate.UpgradeError
import events.EventBus
import flags.UpgradeFlags
import handlers.StateChangeHandler
import media.PlayerConfig
import media.PlayerHost
import messages.UpgradeEvent
import bluetooth.events.BluetoothMessageHandler
import session.UpgradeSession
import status.ChunkSizeStatus
import app.upgrade.UpgradeState
import mc.ResultSink
import tasks.UploadCallback
import k3.PlaybackPeriod
import transfer.UpgradeFlow
import transport.TransportManager
import upgrade.ChunkSettings
import upgrade.DiskCheckHandler
import upgrade.MultiTypeCheckHandler
import upgrade.MultiTypeSubscription
import upgrade.UploadHelper
import upgrade.UploadRequest
import util.SharedValue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Three constructors assign different kinds of objects to the same Any-typed fields, and each
 * method casts them for one of those set-ups. Calling a method on an instance built by another
 * constructor fails with ClassCastException.
 */
class UpgradeManager {

    @JvmField
    val eventBus: Any

    @JvmField
    val chunkSettings: Any

    @JvmField
    val uploadQueue: Any

    @JvmField
    val uploadInProgress: Any

    @JvmField
    val dataLength: Any

    @JvmField
    var state: Any

    @JvmField
    val lock: Any

    @JvmField
    val shutdown: Any

    @JvmField
    var helper: Any? = null

    @JvmField
    var currentState: Any? = null

    @Throws(j0.j1_2::class)
    constructor(
        cameraPipe: Lazy<*>,
        context: Context,
        threadConfig: p0.f_2,
        camera2InteropCallbacks: y7.d_2,
        cameraSelector: j0.t_2?,
        componentConfig: SharedValue,
        cameraConfig: j0.a0_2
    ) {
        helper = cameraPipe
        currentState = cameraSelector
        eventBus = componentConfig
        chunkSettings = cameraConfig
        val cameraPipeInstance = cameraPipe.value as c0.x_2
        val cameraManager = (cameraPipe.value as c0.x_2).b()
        uploadQueue = u.c_2(cameraPipeInstance, cameraManager)
        dataLength = fd.o9.b(u.d_2(context, threadConfig, this, camera2InteropCallbacks))
        state = emptySet<Any>()
        lock = Any()
        shutdown = AtomicBoolean(false)
        // lock and shutdown are assigned above because updateAvailableCameras at the end of this
        // constructor needs them. helper, currentState, eventBus and dataLength must also be set
        // before that call, since filterCameraIds reads them.
        val cameraIds: List<*> =
            h0.c_2.a(((dataLength as Lazy<*>).value as y.a_2).a())?.map { (it as c0.o_2).a } ?: emptyList<Any>()
        val cameraStateFlow = ((helper as Lazy<*>).value as c0.x_2).b().d().b.k_2
        val executor: Executor = threadConfig.a
        val scope = CoroutineScope(executor.asCoroutineDispatcher())
        uploadInProgress = t3.e_2(cameraStateFlow, scope, cameraIds, context)
        updateAvailableCameras(cameraIds)
    }

    constructor(multiHandler: MultiHandler) {
        eventBus = EventBus(16)
        val settings = ChunkSettings()
        settings.chunkSize = 12
        settings.enabled = false
        chunkSettings = settings
        uploadQueue = ConcurrentLinkedQueue<UploadRequest>()
        uploadInProgress = AtomicBoolean(false)
        dataLength = SharedValue(14)
        state = AtomicBoolean(false)
        lock = AtomicBoolean(false)
        val stateChangeHandler = StateChangeHandler(4, this)
        val multiTypeSubscription = MultiTypeSubscription(0, this)
        val multiTypeCheckHandler = MultiTypeCheckHandler(this)
        val diskCheckHandler = DiskCheckHandler(this)
        val deviceCallbackAdapter = DeviceCallbackAdapter(7, this)
        val deviceChangeHandler = DeviceChangeHandler(6)
        shutdown = UpgradeFlow(deviceCallbackAdapter, deviceChangeHandler)
        multiHandler.register(eventBus as EventBus)
        multiHandler.addSubscription(stateChangeHandler)
        multiHandler.addSubscription(multiTypeSubscription)
        multiHandler.addSubscription(multiTypeCheckHandler)
        multiHandler.addSubscription(diskCheckHandler)
        ((((shutdown as UpgradeFlow).session as UpgradeSession).flags as UpgradeFlags).debugLogs as AtomicBoolean).set(false)
        Log.i("UpgradeManager", "Debug logs are now deactivated.")
    }

    constructor(
        playerHost: PlayerHost,
        config: PlayerConfig,
        handlerFactory: HandlerFactory,
        stepOneType: Int,
        stepTwoType: Int,
        bufferingType: Int,
        readyType: Int
    ) {
        helper = playerHost
        eventBus = config
        chunkSettings = handlerFactory
        uploadQueue = PlaybackPeriod()
        uploadInProgress = handlerFactory.createHandler(playerHost.callbackHandler, BluetoothMessageHandler(2, this))
        dataLength = UpgradeStepOne(this, stepOneType)
        state = UpgradeStepTwo(this, stepTwoType)
        lock = BufferingWatcher(this, bufferingType)
        shutdown = ReadyStateWatcher(this, readyType)
        val callback = PlayerCallback(this)
        currentState = callback
        // The listener is added last, after every field is assigned, so callbacks never see a
        // partly built manager.
        playerHost.listeners.add(callback)
    }

    fun abort(error: UpgradeError?) {
        val current = currentState as UpgradeState?
        val aborting = UpgradeState.ABORTING
        // Repeated aborts are ignored once the state is ABORTING, so the error event, session
        // reset and client release happen only once per abort.
        if (current != aborting) {
            // Pending uploads are cancelled before the state changes, so no queued request is sent
            // after abort.
            clearUploads()
            setState(aborting)
            if (error != null) {
                val bus = eventBus as EventBus
                bus.post(UpgradeEvent(10, error))
            }
            ((shutdown as UpgradeFlow).session as UpgradeSession).reset()
            releaseTransportClient()
        }
    }

    @Throws(j0.j1_2::class)
    fun filterCameraIds(cameraIds: List<*>): LinkedHashSet<String> {
        val appComponentLazy = dataLength as Lazy<*>
        val appComponent = appComponentLazy.value as y.a_2
        val selector = currentState as j0.t_2?
        var ids: List<*> = cameraIds.toList()
        val config = eventBus as SharedValue
        try {
            val selectedIds = ArrayList<String>()
            val cameraManager = appComponent.a()
            if (selector != null) {
                // The id returned here is left out of the candidates. If the lookup throws
                // IllegalStateException, nothing is excluded.
                val excludedId: String? = try {
                    bd.f_2.b(cameraManager, selector.b())
                } catch (e: IllegalStateException) {
                    if (Log.isLoggable("CXCP", 3)) {
                        Log.d("CXCP", "Unable to get Metadata for cameraID 0 and/or 1", e)
                    }
                    null
                }
                val cameraInfos = ArrayList<CameraInfoInternal>()
                for (id in ids as List<String>) {
                    if (id == excludedId) {
                        continue
                    }
                    val builder = appComponent.b
                    c0.o_2.a(id)
                    val cameraConfig = b3.q_2(id, 1)
                    val cameraInfo = (y.b_2(builder, cameraConfig, config).z.get() as p0.e0_2).p()
                    cameraInfos.add(cameraInfo)
                }
                for (info in selector.a(cameraInfos) as List<j0.s_2>) {
                    val id = (info as CameraInfoInternal).cameraId
                    selectedIds.add(id)
                }
                ids = selectedIds
            }
        } catch (e: IllegalStateException) {
            // Any IllegalStateException while building the camera infos is rethrown as j0.j1_2.
            if (Log.isLoggable("CXCP", 6)) {
                Log.e("CXCP", "Error while accessing info about cameras.", e)
            }
            throw j0.j1_2(e)
        }
        val cameraManager = ((dataLength as Lazy<*>).value as y.a_2).a()
        val availableIds = ArrayList<String>()
        // Cameras "0" and "1" are always kept; any other camera must be backward compatible.
        for (id in ids as List<String>) {
            if (id != "0" && id != "1") {
                if (a.a_2.b(cameraManager, id)) {
                    availableIds.add(id)
                    continue
                }
                if (Log.isLoggable("CXCP", 3)) {
                    Log.d(
                        "CXCP",
                        "Camera " + id +
                            " is filtered out because its capabilities do not contain REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE."
                    )
                }
                continue
            }
            availableIds.add(id)
        }
        // LinkedHashSet keeps the input order and drops duplicate ids.
        return LinkedHashSet(availableIds)
    }

    fun getAvailableCameraIds(): Set<*> {
        val empty = synchronized(lock) {
            // Returns a copy taken under the lock, so callers never hold the live set. After
            // shutdown the result is always empty.
            if (!(shutdown as AtomicBoolean).get()) {
                return LinkedHashSet(state as Collection<*>)
            }
            emptySet<Any>()
        }
        return empty
    }

    fun getCamera(cameraId: String): p0.e0_2 {
        // Rejects lookups after shutdown. Ids are not checked against the available set.
        if ((shutdown as AtomicBoolean).get()) {
            throw p0.o0_2("CameraFactory has been shut down.")
        }
        val builder = ((dataLength as Lazy<*>).value as y.a_2).b
        c0.o_2.a(cameraId)
        val cameraConfig = b3.q_2(cameraId, 1)
        val config = eventBus as SharedValue
        return y.b_2(builder, cameraConfig, config).z.get() as p0.e0_2
    }

    fun isFlowActive(): Boolean {
        return ((((shutdown as UpgradeFlow).session as UpgradeSession).flags as UpgradeFlags).active as AtomicBoolean).get()
    }

    @Throws(j0.j1_2::class)
    fun updateAvailableCameras(cameraIds: List<*>) {
        if ((shutdown as AtomicBoolean).get()) {
            return
        }
        // Filtering runs outside the lock. Shutdown is checked again inside it, so a result
        // computed during shutdown is discarded.
        val ids = filterCameraIds(cameraIds)
        synchronized(lock) {
            if (!(shutdown as AtomicBoolean).get()) {
                // An unchanged set is neither logged nor reassigned.
                if (state == ids) {
                    return
                }
                if (Log.isLoggable("CXCP", 3)) {
                    Log.d("CXCP", "Updated available camera list: " + state + " -> " + ids)
                }
                state = ids
                return
            }
        }
    }

    fun restartUploads() {
        val upgradeSession = (shutdown as UpgradeFlow).session as UpgradeSession
        val upgradeFlags = upgradeSession.flags as UpgradeFlags
        // The request flag is cleared before resetting, so one request causes exactly one reset.
        if ((upgradeFlags.resetRequested as AtomicBoolean).get()) {
            (upgradeFlags.resetRequested as AtomicBoolean).set(false)
            upgradeSession.reset()
        }
        (uploadInProgress as AtomicBoolean).set(false)
        processUploadRequest()
    }

    fun processUploadRequest() {
        val queue = uploadQueue as ConcurrentLinkedQueue<*>
        // compareAndSet lets only one upload run at a time. The queue is drained again when
        // restartUploads clears the flag.
        if (!queue.isEmpty() && (uploadInProgress as AtomicBoolean).compareAndSet(false, true)) {
            val request = queue.poll() as UploadRequest?
            if (request != null) {
                val uploadHelper = helper as UploadHelper?
                if (uploadHelper != null) {
                    // The request has already been polled at this point, so it is dropped, not
                    // re-queued. The in-progress flag stays set until restartUploads or
                    // clearUploads resets it.
                    if (currentState as UpgradeState? != UpgradeState.UPLOAD) {
                        Log.w("UpgradeHelper", "[sendUploadRequest] helper is not in UPLOAD state.")
                    } else {
                        uploadHelper.upload(request.data, request.offset, UploadCallback(this, 12, request))
                    }
                }
                return
            }
            Log.w("UpgradeHelper", "[processUploadRequest] Unexpected null request.")
        }
    }

    /** True while an upload request is being sent. */
    fun isUploading(): Boolean = (uploadInProgress as AtomicBoolean).get()

    /**
     * A device error during an upgrade: the upgrade is aborted and the sink gets the state it
     * ended in.
     */
    fun submit(sink: ResultSink) {
        abort(null)
        sink.onResult(currentState)
    }

    @JvmName("cancelUploads")
    fun clearUploads() {
        val uploadHelper = helper as UploadHelper?
        uploadHelper?.cancel()
        (uploadQueue as ConcurrentLinkedQueue<*>).clear()
        (uploadInProgress as AtomicBoolean).set(false)
    }

    fun calculateChunkSize() {
        var chunkSize = (chunkSettings as ChunkSettings).chunkSize
        val available = ((dataLength as SharedValue).value as AtomicInteger).get()
        // Clamps the chunk size to at least 11 and otherwise to at most the available length. With
        // chunkSize 12: available 8 gives 11, available 10 gives 11, available 11 gives 11, and
        // available 20 gives 12.
        if (available < 11) {
            Log.w(
                "ChunkSize",
                String.format(
                    "calculateChunkSize: expected length (%1\$s) is too small, data length set to: %2\$s",
                    chunkSize, available
                )
            )
            chunkSize = 11
        } else if (available < chunkSize) {
            Log.w(
                "ChunkSize",
                String.format(
                    "calculateChunkSize: expected length (%1\$s) is too big, data length set to: %2\$s",
                    chunkSize, available
                )
            )
            chunkSize = available
        }
        val dataChannel = ((shutdown as UpgradeFlow).session as UpgradeSession).channel as DataChannel
        // Written under the channel's monitor so other code synchronizing on the same channel sees
        // a complete update.
        synchronized(dataChannel) {
            dataChannel.maxChunkSize = chunkSize
        }
        ((dataLength as SharedValue).value as AtomicInteger).get()
        val bus = eventBus as EventBus
        bus.post(UpgradeEvent(ChunkSizeStatus.SET, chunkSize, 11))
    }

    fun setState(newState: UpgradeState) {
        // Events are posted only on an actual change, so setting the same state twice produces one
        // event.
        if (newState != currentState as UpgradeState?) {
            currentState = newState
            (eventBus as EventBus).postState(newState)
        }
    }

    companion object {
        @JvmStatic
        fun updateDataLength(manager: UpgradeManager, packetSize: Int) {
            // The available length is the packet size minus 4, so a 16-byte packet gives 12.
            val dataLength = manager.dataLength as SharedValue
            (dataLength.value as AtomicInteger).set(packetSize - 4)
            val bus = manager.eventBus as EventBus
            val status = ChunkSizeStatus.AVAILABLE
            val available = (dataLength.value as AtomicInteger).get()
            bus.post(UpgradeEvent(status, available, 11))
            // The chunk size is recomputed only while the flow is active. Otherwise only the
            // AVAILABLE event is posted.
            if (manager.isFlowActive()) {
                manager.calculateChunkSize()
            }
        }

        @JvmStatic
        fun releaseTransportClient() {
            val transportManager: TransportManager = TransportProvider.getTransportManager()
            val client = (transportManager.connection as ConnectionHolder).client as TransportClient?
            client?.release()
        }
    }
}
