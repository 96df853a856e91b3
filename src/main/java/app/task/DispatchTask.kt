package app.task

import app.adapter.ProxyAdapter
import feature.AsrResultListener
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.content.IntentSender
import android.media.AudioTrack
import app.state.AudioSourceManager
import app.bluetooth.link.BluetoothLink
import app.usb.programmer.GaiaClient
import app.core.DispatchConsumer
import app.bes.ota.BesBtOtaEngine
import app.bluetooth2.TypeResolver
import fh.DataCallback
import app.ble.BleGattQueue
import app.ble.CharacteristicWritten
import app.ble.DeviceConnection
import app.ble.ServicesDiscovered
import jk.DeviceHandler
import kk.EventRelay
import io.flutter.plugin.common.MethodChannel
import app.wifi.WifiConnector
import app.handlers.ContextHolder
import session.SessionCallbackHolder
import app.log.Logger2
import util.EventUtils
import java.util.concurrent.CopyOnWriteArraySet
import java.util.function.Consumer
import thread.dispatch.ThreadDispatcher

/**
 * Runnable that performs one of several deferred dispatches, selected by [kind].
 */
class DispatchTask
private constructor(
    val kind: Int,
    val code: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    // Both secondary constructors build the same task; only the order of code and payload differs,
    // so callers may pass them either way round.
    constructor(target: Any?, code: Int, payload: Any?, kind: Int) : this(kind, code, target, payload)

    constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(kind, code, target, payload)

    /** Always dispatches through the default branch; [mapper] is accepted but not stored. */
    constructor(
        target: SessionCallbackHolder,
        @Suppress("UNUSED_PARAMETER") mapper: EventUtils,
        event: Any?,
        code: Int,
    ) : this(12, code, target, event)

    override fun run() {
        when (kind) {
            // Forward the code and payload to the listener's callback
            0 -> (target as Listener).let { l ->
                (l.callback as EventListener).onMessage(code, payload)
            }

            // While playing, keep writing blocks of silence to the SCO track
            1 -> {
                val asot = target as AudioSourceManager
                val sco = payload as AudioTrack
                // A new ByteArray is zero-filled, so each write sends code bytes of silence.
                // WRITE_BLOCKING makes the track's playback rate set the loop's pace.
                val silenceData = ByteArray(code)
                while (asot.duplexPlaying) {
                    val result = try {
                        sco.write(silenceData, 0, code, AudioTrack.WRITE_BLOCKING)
                    } catch (e: RuntimeException) {
                        Logger2.error("AudioSourceManager", "写入 SCO 静音数据失败: ${e.message}")
                        // Any write failure ends the loop; otherwise a broken track would be
                        // retried without end.
                        break
                    }
                    if (result < 0) {
                        Logger2.error("AudioSourceManager", "写入 SCO 静音数据失败，错误码=$result")
                        break
                    }
                }
            }

            // Hardware version query result: 444 ends without a version, 2307 carries it
            2 -> (target as ContextHolder).let { k ->
                val version = payload as String?
                val link = k.value as BluetoothLink
                // Once the link is closed, no result is delivered. Codes other than 444 and 2307
                // are ignored.
                if (!link.closed) {
                    when (code) {
                        444 -> link.disconnect(null)
                        2307 -> {
                            Logger2.info("BesBtHwVersionQuery", "GET_HW_INFO version=$version")
                            link.disconnect(version)
                        }
                    }
                }
                Unit
            }

            // OTA state message -> BesBtOtaEngine
            3 -> (target as ProxyAdapter).let { b ->
                val message = payload as String?
                val engine = b.target as BesBtOtaEngine
                // Every message after a terminal one is dropped. 444 and the fatal upgrade codes
                // set finished before emitting, so at most one terminal event reaches listeners.
                if (engine.finished) return@let
                Logger2.info("BesBtOtaEngine", "onStateChangedMessage msg=0x${Integer.toHexString(code)} str=$message transferStarted=${engine.started}")
                when (code) {
                    444 -> { engine.finished = true; engine.emit("CONNECT_FAILED", message) }
                    666 -> { engine.emit("CONNECT_SUCCESS", null); engine.emit("READY", null) }
                    2307 -> { Logger2.info("BesBtOtaEngine", "GET_HW_INFO version=$message -> beginDataTransfer"); BesBtOtaEngine.beginDataTransfer(engine) }
                    2312, 2313 -> BesBtOtaEngine.beginDataTransfer(engine)
                    2336 -> message?.let { s ->
                        try {
                            // Progress is rounded and clamped to 0..100: " 100.6 " becomes 101,
                            // then 100, and "-3" becomes 0. Text that is not a number is only
                            // logged.
                            engine.emit("PROGRESS", Math.max(0, Math.min(100, Math.round(s.trim().toFloat()))).toString())
                        } catch (e: NumberFormatException) {
                            Logger2.warn("BesBtOtaEngine", "bad progress: $s")
                        }
                    }
                    // 2371 is only logged and does not set finished, so the transfer continues.
                    2371 -> Logger2.info("BesBtOtaEngine", "CRC package error (recoverable), retry=$message")
                    2368, 2369, 2370, 2372, 2373, 2374 -> {
                        engine.finished = true
                        engine.emit("UPGRADE_ERROR", code.toString())
                    }
                }
                Unit
            }

            // Activity result registry: deliver the result or keep it as pending
            4 -> (target as ActivityResultRegistry).let { r ->
                val result = (payload as ActivityResultContract.SynchronousResult<*>).value
                // An unknown request code drops the result. The registry hands it to its launcher
                // at most once, or keeps it as pending until one is registered.
                r.dispatchResult(code, result)
                Unit
            }

            // Activity result registry: report a failed intent sender request
            5 -> (target as ActivityResultRegistry).let { r ->
                val ex = payload as IntentSender.SendIntentException
                // Result code 0 is Activity.RESULT_CANCELED. The exception travels in the intent
                // extra.
                r.dispatchResult(code, 0, Intent().apply {
                    action = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
                    putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex)
                })
            }

            // Hand the first `code` bytes to the data callback, if any
            6 -> (target as DataCallback?).let { cb ->
                if (cb != null) {
                    // copyOfRange gives the callback a new array. It throws if code is negative or
                    // larger than the payload.
                    cb.b((payload as ByteArray).copyOfRange(0, code))
                }
            }

            // Characteristic event -> connection callback, if any
            7 -> (target as DeviceConnection).let { c ->
                (c.callback as BleGattQueue?)?.dispatch(
                    CharacteristicWritten(
                        TypeResolver.forCode(code),
                        payload as BluetoothGattCharacteristic,
                    ),
                )
            }

            // Discovered services, grouped by UUID -> connection callback, if any
            8 -> (target as DeviceConnection).let { c ->
                (c.callback as BleGattQueue?)?.dispatch(
                    @Suppress("UNCHECKED_CAST")
                    ServicesDiscovered(
                        TypeResolver.forCode(code),
                        (payload as List<BluetoothGattService>).groupByTo(LinkedHashMap()) { it.uuid },
                    ),
                )
            }

            // In upgrade mode schedule a follow-up after 1000 ms, then post the event
            9 -> (target as EventRelay).let { t ->
                val handler = payload as DeviceHandler
                val mode = handler.mode
                if (mode == AsrResultListener.UPGRADE) {
                    // The follow-up is scheduled before the event is posted, and only in UPGRADE
                    // mode.
                    GaiaClient.getTaskManager()!!.schedule2(1000L, handler.followUp)
                }
                @Suppress("UNCHECKED_CAST")
                t.bus.dispatch(DispatchConsumer(mode, code, 8) as Consumer<ThreadDispatcher>)
            }

            // Report a failed connection to the callback, if any
            10 -> (target as WifiConnector).let { connector ->
                val message = payload as String?
                val callbacks = connector.callback
                if (callbacks != null) {
                    (callbacks.target as MethodChannel.Result).error("CONNECT_FAILED", message, code)
                }
                Unit
            }

            // Invoke the event on every listener that is not released
            11 -> @Suppress("UNCHECKED_CAST")
                (target as CopyOnWriteArraySet<n3.k>).let { queue ->
                    val operation = payload as n3.i_2
                    // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or
                    // removed during the loop do not affect this pass.
                    for (entry in queue) {
                        if (!entry.d) {
                            // -1 means no code is passed to b.
                            if (code != -1) {
                                entry.b.b(code)
                            }
                            // c is set before the operation runs, so the entry is already marked
                            // while it is invoked.
                            entry.c = true
                            operation.invoke(entry.a)
                        }
                    }
                    Unit
                }

            // Map the event and pass it on with the code
            else -> (target as SessionCallbackHolder).let { holder ->
                holder.submit(EventUtils.convert(payload), code)
            }
        }
    }

}
