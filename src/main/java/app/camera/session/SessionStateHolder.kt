/*
 * A single class whose behaviour is chosen by the variant passed at construction; primary and
 * secondary hold different objects per variant, and each method casts them to the types it
 * expects, so calling a method that does not match the variant fails with a ClassCastException.
 * Variant 0 (and any unlisted variant) is a grouped map: a sentinel LinkedEntry in primary plus a
 * key-to-entry HashMap in secondary, where put appends values, get moves a group to the front and
 * pops its newest value, and removeLast drains from the tail. Variant 4 releases pooled locks by
 * safe key, variant 5 builds cached hex digest keys, variant 3 reacts to future results, and flows
 * built by the first constructor are collected by variant.
 */
package app.camera.session

import android.hardware.camera2.CameraCaptureSession
import callbacks.CallbackList
import capture.CharacteristicUuid
import capture.ConfigHolder
import collectors.ForwardingCollector
import defaults.SchedulerDefaults
import digest.DigestHolder
import digest.LockEntry
import events.CharacteristicChangedEvent
import factories.PoolItemFactory
import flows.FlowAdapter
import flows.FlowSource
import future.FutureCallback
import handlers.ErrorHandler
import handlers.TransformHandler
import java.util.concurrent.CancellationException
import keys.CacheKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import locks.LockPool
import app.bluetooth2.LogUtil
import logging.TargetNames
import poolutil.PoolFactory
import pools.ObjectPool
import scope.SessionScope
import state.StateFactory
import streams.UpstreamFlow
import surface.CaptureConfig
import surface.ClosableResource
import surface.CloseErrorHandler
import surface.CloseSource
import tasks.CloseTask
import util.ArgumentChecks
import util.HexDigits
import util.TimedCache
import zo.m0_2

/**
 * 按 [variant] 区分用途的组合类：
 * 分组 LRU 映射、写锁释放、安全键生成、会话状态回调、Surface 回调以及 Flow 包装。
 */
class SessionStateHolder : FutureCallback<Any?>, Flow<Any?> {

    /**
     * Selects which casts of primary and secondary are valid, and therefore which methods may be
     * called.
     */
    @JvmField
    val variant: Int

    @JvmField
    val primary: Any

    @JvmField
    val secondary: Any

    /**
     * Flow wrapper: collect uses variant 6, 7 or any other value to decide how primary is
     * collected and what secondary is treated as.
     */
    constructor(upstream: Flow<*>, action: SessionScope, variant: Int) {
        this.variant = variant
        primary = upstream
        secondary = action
    }

    constructor(variant: Int) {
        this.variant = variant
        // Variant 0, 3 when built this way, and any other value not listed get the grouped-map
        // setup in the else branch.
        when (variant) {
            1 -> {
                primary = CharacteristicUuid()
                secondary = StateFactory.create(SchedulerDefaults.DEFAULT)
            }
            2 -> {
                val holder = ConfigHolder()
                holder.state = StateFactory.create(SchedulerDefaults.DEFAULT)
                primary = holder
                secondary = SessionStateHolder(1)
            }
            4 -> {
                secondary = HashMap<String, LockEntry>()
                primary = LockPool(1)
            }
            5 -> {
                primary = TimedCache(1000L)
                secondary = PoolFactory.create(10, PoolItemFactory(0.toByte(), 27))
            }
            else -> {
                primary = LinkedEntry(null)
                secondary = HashMap<Poolable, LinkedEntry>()
            }
        }
    }

    /**
     * Always variant 3: onSuccess reads the event in secondary and onFailure reads the config in
     * primary.
     */
    constructor(event: CharacteristicChangedEvent, config: CaptureConfig) {
        variant = 3
        secondary = event
        primary = config
    }

    /** 取出该键下最后放入的值，并把该键移到链表头部。 */
    fun get(key: Poolable): Any? {
        val map = secondary as HashMap<Poolable, LinkedEntry>
        var entry = map[key]
        // A missing key gets an empty group, so get still marks the key most recent and then
        // returns null because there are no values.
        if (entry == null) {
            entry = LinkedEntry(key)
            map[key] = entry
        } else {
            // The map already holds an equal key, so the key passed in is not stored and offer is
            // called on it.
            key.offer()
        }
        // Unlink the entry, then relink it directly after the head; for head<->A<->B, get(B) gives
        // head<->B<->A.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = primary as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        // Values within a group come out last-in first-out.
        if (size > 0) {
            return entry.values!!.removeAt(size - 1)
        }
        return null
    }

    override fun onSuccess(result: Any?) {
        val resource = result as ClosableResource
        val source = (secondary as CharacteristicChangedEvent).closeSource as CloseSource
        // Once the source is closed the resource is closed at once; otherwise closing is queued as
        // a task with an error handler for that resource.
        if (source.closed.get()) {
            resource.close()
        } else {
            source.submit(CloseTask(source, 5, resource), CloseErrorHandler(0, resource))
        }
    }

    /** 计算键的十六进制摘要，并缓存结果。 */
    fun getSafeKey(key: CacheKey): String? {
        // Cache reads and writes lock the cache itself, while the digest work between them runs
        // outside that lock.
        var safeKey: String?
        synchronized(primary as TimedCache) {
            safeKey = (primary as TimedCache).get(key) as String?
        }
        // On a miss, a digest holder is borrowed from the pool and is always returned in the
        // finally block, even if hashing throws.
        if (safeKey == null) {
            val holder = (secondary as ObjectPool).acquire() as DigestHolder
            try {
                key.updateDigest(holder.messageDigest)
                val digest = holder.messageDigest.digest()
                val chars = HexDigits.buffer
                // The hex buffer is shared, so filling it and copying it into a String must happen
                // under its lock.
                synchronized(chars) {
                    for (i in digest.indices) {
                        val value = digest[i].toInt()
                        val index = i * 2
                        val hexChars = HexDigits.hexChars
                        // Each byte gives two hex chars, high nibble first; byte -1 gives value
                        // -1, (-1 and 0xff) ushr 4 = 15 and -1 and 0xf = 15, so "ff".
                        chars[index] = hexChars[(value and 0xff) ushr 4]
                        chars[index + 1] = hexChars[value and 0xf]
                    }
                    safeKey = String(chars)
                }
            } finally {
                (secondary as ObjectPool).release(holder)
            }
        }
        // The key is put again even on a cache hit.
        synchronized(primary as TimedCache) {
            (primary as TimedCache).put(key, safeKey)
            return safeKey
        }
    }

    /**
     * cameraId is not used; every callback in the list is given primary.
     */
    fun onClosed(cameraId: String) {
        for (callback in (secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onClosed(primary as CharacteristicUuid)
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            6 -> {
                // 上游抛出的异常交给错误处理器
                val exception = (primary as SessionStateHolder).catchImpl(collector)
                // catchImpl returns the upstream's exception, or null when it completed normally;
                // only a thrown exception reaches the error handler.
                if (exception != null) {
                    (secondary as ErrorHandler).handle(collector, exception)
                }
            }
            7 -> {
                // Starts empty and is shared by the adapter across all emissions of this
                // collection.
                val previous = Ref.ObjectRef<Any?>()
                (primary as FlowSource).collect(FlowAdapter(previous, collector, secondary as m0_2))
            }
            else -> {
                (primary as UpstreamFlow).collect(ForwardingCollector(collector, 3, secondary as TransformHandler))
            }
        }
    }

    fun onConfigureFailed(cameraId: String) {
        for (callback in (secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigureFailed(primary as CharacteristicUuid)
        }
    }

    fun onConfigured(cameraId: String) {
        for (callback in (secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigured(primary as CharacteristicUuid)
        }
    }

    /** 在该键下追加一个值；新键插入到链表尾部。 */
    fun put(key: Poolable, value: Any?) {
        val map = secondary as HashMap<Poolable, LinkedEntry>
        var entry = map[key]
        // A new key is linked just before the head, which is the tail; for head<->A, put(B) gives
        // head<->A<->B.
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = primary as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            map[key] = entry
        } else {
            key.offer()
        }
        // The value list is created on the first put for a group.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

    /** 释放安全键对应的写锁；无人等待时把锁放回池中。 */
    fun release(safeKey: String) {
        val lock: LockEntry
        // The count check, map removal and pool return run under this object's lock.
        synchronized(this) {
            val found = (secondary as HashMap<String, LockEntry>)[safeKey]
            ArgumentChecks.checkNotNull("Argument must not be null", found)
            lock = found as LockEntry
            val interested = lock.interestedThreads
            // A count below 1 means the lock was released more times than it was acquired.
            if (interested < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $safeKey" +
                            ", interestedThreads: ${lock.interestedThreads}"
                )
            }
            lock.interestedThreads = interested - 1
            // The last interested thread removes the entry from the map and hands it back to the
            // pool.
            if (lock.interestedThreads == 0) {
                val removed = (secondary as HashMap<String, LockEntry>).remove(safeKey) as LockEntry
                if (!removed.equals(lock)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $lock" +
                                ", but actually removed: $removed, safeKey: $safeKey"
                    )
                }
                val pool = primary as LockPool
                synchronized(pool.queue) {
                    // The pool keeps at most 10 entries; any further entry is not kept.
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
        }
        // Unlocking happens only after the bookkeeping, outside the synchronized block.
        lock.lock.unlock()
    }

    /** 从链表尾部开始取出一个值；空的分组会被移除。 */
    fun removeLast(): Any? {
        // Scans backward from the tail; for head<->A[x]<->B[], B is dropped and x is returned.
        val head = primary as LinkedEntry
        var last = head.prev
        while (true) {
            val isHead = last.equals(head)
            val key = last.key
            var removed: Any? = null
            // Reaching the head means every group was empty, so null is returned.
            if (isHead) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            if (size > 0) {
                removed = last.values!!.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // An empty group is unlinked, removed from the map and its key offered.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            (secondary as HashMap<*, *>).remove(key)
            (key as Poolable).offer()
            // Unlinking leaves last.prev set, so the walk continues to the previous group.
            last = last.prev
        }
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 0 formats its contents, such as "GroupedLinkedMap( {k1:2}, {k2:0} )"
            // with each group's value count.
            0 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (!current.equals(head)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Removes the trailing ", " after the last group.
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            else -> super.toString()
        }
    }

    override fun onFailure(t: Throwable) {
        val target = (primary as CaptureConfig).target
        // A cancelled Surface for target 2 is only logged at debug level; every other failure is
        // logged as an error naming the target.
        if (target == 2 && t is CancellationException) {
            LogUtil.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
            return
        }
        LogUtil.error(
            "SurfaceProcessorNode",
            "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target),
            t
        )
    }
}
