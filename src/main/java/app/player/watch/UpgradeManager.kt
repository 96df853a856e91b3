/*
 * Runs an upgrade session: it tracks the upgrade state, sends queued upload requests one at a time
 * through a helper, sizes data chunks from the reported packet size, and aborts by clearing
 * uploads, resetting the session and releasing the transport client. State changes and chunk-size
 * status go out on an event bus registered with the MultiHandler. The uploadInProgress flag is
 * shared by every upload method: processUploadRequest claims it, while restartUploads and
 * clearUploads release it.
 */
package app.player.watch

import actions.DeviceChangeHandler
import android.util.Log
import callbacks.DeviceCallbackAdapter
import channel.DataChannel
import client.TransportClient
import connection.ConnectionHolder
import core.TransportProvider
import app.dispatch2.MultiHandler
import upgradestate.UpgradeError
import events.EventBus
import session.UpgradeFlags
import handlers.StateChangeHandler
import messages.UpgradeEvent
import session.UpgradeSession
import status.ChunkSizeStatus
import app.upgrade.UpgradeState
import mc.ResultSink
import tasks.UploadCallback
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
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor assigns objects of different kinds to the Any-typed fields, and each method casts
 * them back to the kind it needs.
 */
class UpgradeManager {

    /**
     * Event bus registered with the MultiHandler; every state change and chunk-size status is
     * posted here.
     */
    @JvmField
    val eventBus: Any

    /**
     * Requested chunk size, starting at 12; calculateChunkSize clamps it before applying it to the
     * data channel.
     */
    @JvmField
    val chunkSettings: Any

    /**
     * Pending UploadRequest objects, taken one at a time by processUploadRequest.
     */
    @JvmField
    val uploadQueue: Any

    /**
     * AtomicBoolean that is true from the moment processUploadRequest claims a request until
     * restartUploads or clearUploads sets it back to false.
     */
    @JvmField
    val uploadInProgress: Any

    /**
     * SharedValue wrapping an AtomicInteger that holds the usable data length, which
     * updateDataLength sets to the packet size minus 4.
     */
    @JvmField
    val dataLength: Any

    @JvmField
    var state: Any

    @JvmField
    val lock: Any

    /**
     * UpgradeFlow holding the session, its flags and the data channel whose chunk size is set
     * here.
     */
    @JvmField
    val shutdown: Any

    /**
     * UploadHelper that queued requests are sent through; a queued request can only be sent while
     * it is set.
     */
    @JvmField
    var helper: Any? = null

    /**
     * Last state passed to setState; stays null until the first call.
     */
    @JvmField
    var currentState: Any? = null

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

    /**
     * Does nothing if the state is already ABORTING, so repeated calls post events and release the
     * client only once. It clears uploads first so nothing new is sent, then posts the state and
     * any error.
     */
    fun abort(error: UpgradeError?) {
        val current = currentState as UpgradeState?
        val aborting = UpgradeState.ABORTING
        if (current != aborting) {
            clearUploads()
            setState(aborting)
            if (error != null) {
                val bus = eventBus as EventBus
                // Posted only for a non-null error, with event code 10.
                bus.post(UpgradeEvent(10, error))
            }
            ((shutdown as UpgradeFlow).session as UpgradeSession).reset()
            releaseTransportClient()
        }
    }

    fun isFlowActive(): Boolean {
        return ((((shutdown as UpgradeFlow).session as UpgradeSession).flags as UpgradeFlags).active as AtomicBoolean).get()
    }

    /**
     * Consumes a pending reset request before clearing the busy flag, so the next request is sent
     * on a freshly reset session.
     */
    fun restartUploads() {
        val upgradeSession = (shutdown as UpgradeFlow).session as UpgradeSession
        val upgradeFlags = upgradeSession.flags as UpgradeFlags
        if ((upgradeFlags.resetRequested as AtomicBoolean).get()) {
            (upgradeFlags.resetRequested as AtomicBoolean).set(false)
            upgradeSession.reset()
        }
        (uploadInProgress as AtomicBoolean).set(false)
        processUploadRequest()
    }

    fun processUploadRequest() {
        val queue = uploadQueue as ConcurrentLinkedQueue<*>
        // The compareAndSet lets only one caller claim the flag, which keeps a single request in
        // flight.
        if (!queue.isEmpty() && (uploadInProgress as AtomicBoolean).compareAndSet(false, true)) {
            val request = queue.poll() as UploadRequest?
            if (request != null) {
                val uploadHelper = helper as UploadHelper?
                if (uploadHelper != null) {
                    // Outside the UPLOAD state, the polled request is logged and not sent.
                    if (currentState as UpgradeState? != UpgradeState.UPLOAD) {
                        Log.w("UpgradeHelper", "[sendUploadRequest] helper is not in UPLOAD state.")
                    } else {
                        // The callback gets this manager and the request, so it can act on this
                        // manager once the upload ends.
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
        // A null error means no error event is posted. The sink then receives ABORTING, or an
        // earlier ABORTING if one was already set.
        abort(null)
        sink.onResult(currentState)
    }

    /**
     * Exposed to the JVM under the name cancelUploads.
     */
    @JvmName("cancelUploads")
    fun clearUploads() {
        val uploadHelper = helper as UploadHelper?
        uploadHelper?.cancel()
        (uploadQueue as ConcurrentLinkedQueue<*>).clear()
        (uploadInProgress as AtomicBoolean).set(false)
    }

    /**
     * The chunk size becomes the requested size, clamped between 11 and the available length. With
     * a requested size of 12: available 8 gives 11, available 11 gives 11, and available 20 gives
     * 12.
     */
    fun calculateChunkSize() {
        var chunkSize = (chunkSettings as ChunkSettings).chunkSize
        val available = ((dataLength as SharedValue).value as AtomicInteger).get()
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
        // The channel write is made while holding the channel's monitor.
        synchronized(dataChannel) {
            dataChannel.maxChunkSize = chunkSize
        }
        ((dataLength as SharedValue).value as AtomicInteger).get()
        val bus = eventBus as EventBus
        // Posts the applied chunk size together with 11, the minimum.
        bus.post(UpgradeEvent(ChunkSizeStatus.SET, chunkSize, 11))
    }

    fun setState(newState: UpgradeState) {
        // Posts an event only when the state actually changes.
        if (newState != currentState as UpgradeState?) {
            currentState = newState
            (eventBus as EventBus).postState(newState)
        }
    }

    companion object {
        @JvmStatic
        fun updateDataLength(manager: UpgradeManager, packetSize: Int) {
            val dataLength = manager.dataLength as SharedValue
            (dataLength.value as AtomicInteger).set(packetSize - 4)
            val bus = manager.eventBus as EventBus
            val status = ChunkSizeStatus.AVAILABLE
            val available = (dataLength.value as AtomicInteger).get()
            bus.post(UpgradeEvent(status, available, 11))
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
