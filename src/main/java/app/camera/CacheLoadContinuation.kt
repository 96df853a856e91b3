/*
 * Wraps key and source in a CacheLoadRequest, second argument 0, and passes it to the channel.
 */
package app.camera

import app.channel.ChannelSetup
import zo.c_2

internal suspend fun cacheLoad(store: ChannelSetup, key: String, source: AppDatabase) {
    val channel = store.channel as c_2
    val msg = CacheLoadRequest(key, 0, source)
    channel.e(msg)
}
