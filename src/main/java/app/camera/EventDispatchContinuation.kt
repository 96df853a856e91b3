/*
 * Routes each event to the handler method for its concrete type; any other event type throws.
 */
package app.camera

import androidx.datastore.preferences.protobuf.j1_2

internal suspend fun dispatchEvent(event: Event, handler: EventHandler) {
    when (event) {
        is ChangeEvent -> handler.handleChange(event)
        is RemoveEvent -> handler.handleRemove(event)
        is UpdateEvent -> handler.handleUpdate(event)
        is ResetEvent -> handler.handleReset(event)
        else -> throw j1_2(17)
    }
}
