/*
 * Converts each value from an incoming flow and passes the result to the upstream collector, with
 * the conversion chosen by the mode fixed at construction. Depending on mode, it passes on the key
 * set of a preferences snapshot, the camera identifiers built from a list of pipe entries, or the
 * payload of a state value.
 */
package app.pipes

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import app.bluetooth2.CameraIdentifierFactory
import kotlinx.coroutines.flow.FlowCollector

class PipeStateCollector(
    private val upstream: FlowCollector<Any?>,
    private val mode: Int // 0: preference keys, 1: camera identifiers of pipe entries, else: value of a DataStore state
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // The unchecked casts assume the value's type matches the mode; a mismatch fails
                // with ClassCastException.
                val state = value as MutablePreferences
                upstream.emit(state.asMap().keys)
            }
            1 -> {
                val entries = value as List<PipeEntry>
                // Entries whose identifier creation throws are logged and dropped, so three
                // entries with one failure emit two identifiers.
                val identifiers = entries.mapNotNull { entry ->
                    try {
                        CameraIdentifierFactory.create(entry.pipeId, null, null)
                    } catch (e: Exception) {
                        Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: ${entry.pipeId}", e)
                        null
                    }
                }
                upstream.emit(identifiers)
            }
            else -> {
                val state = value as u2.d0_2<*>
                // Only the b_2 case emits; h_2 and g_2 rethrow their carried error, and e0_2
                // raises IllegalStateException.
                when (state) {
                    is u2.b_2 -> {
                        upstream.emit(state.a)
                    }
                    is u2.h_2 -> {
                        throw state.a
                    }
                    is u2.g_2 -> {
                        throw state.a
                    }
                    is u2.e0_2 -> {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                }
            }
        }
    }
}
