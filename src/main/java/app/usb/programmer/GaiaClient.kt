/*
 * Holds a process-wide client whose loosely typed fields other code reads through companion
 * getters, and frames, checks, encrypts and decrypts byte packets. Each method casts the fields to
 * the type it needs, so whoever fills a field must store a value of that type before that method
 * runs. buildPacket writes header bytes, an encoded length, the payload, a 4-byte checksum and
 * tail bytes. parsePacket checks the same layout and can hand the payload to decryptPayload.
 * encryptPayload and decryptPayload share the key in aesKey and a fixed IV, so data from one
 * reverses through the other.
 */
package app.usb.programmer

import android.content.Context
import android.graphics.Paint
import android.util.Log
import app.adapter.ProxyAdapter
import app.bluetooth2.AppLog
import app.bluetooth2.ByteUtils
import app.bridge2.DispatchAdapter
import app.camera.OpenOptions
import app.camera.SessionCallback
import app.camera.SessionListener
import app.camera.SessionRequest
import app.camera.SessionStore
import app.camera.SessionTransport
import app.dispatch2.MultiHandler
import mc.ResultSink
import app.session.SessionInfo
import app.session.SessionParams
import app.status.ResultCacheRef
import app.status.StatusListener
import app.ota.OtaFileLog
import app.usb.response.Response
import app.usb.window.DelegateAdapter
import com.telrizo.control.R
import com.google.android.material.datepicker.c_2
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.resources.MaterialResources
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

class GaiaClient {
    /**
     * parsePacket and buildPacket read this as the packet's leading header bytes,
     * getRequestManager as a ResultSink and openSession as a ResultCacheRef.
     */
    @JvmField var requestManager: Any? = null
    /**
     * parsePacket and buildPacket read this as the packet's trailing bytes, getTaskManager as a
     * DispatchAdapter and openSession as a SessionParams.
     */
    @JvmField var taskManager: Any? = null
    @JvmField var sessionStore: Any? = null
    /**
     * The Context constructor stores a Paint here, while parsePacket reads it as the buffer that
     * receives a packet's checksum bytes.
     */
    @JvmField var checksumField: Any? = null
    /**
     * parsePacket uses this as the buffer the length field is copied into, enqueueResponse reads
     * it as a ResponseQueue and openSession reads it as a StatusListener.
     */
    @JvmField var lengthField: Any? = null
    @JvmField var publicationManager: Any? = null
    /**
     * encryptPayload and decryptPayload read this as the raw AES key bytes, getQtilManager as a
     * DelegateAdapter and openSession as a SessionListener.
     */
    @JvmField var aesKey: Any? = null
    @JvmField var transportManager: Any? = null
    @JvmField var menuHolder: Any? = null
    // The BES CDC driver's USB link, set by DelegateAdapter and OtaWorkerThread.
    @JvmField var device: Any? = null
    @JvmField var connection: Any? = null
    @JvmField var usbInterface: Any? = null
    @JvmField var inEndpoint: Any? = null
    @JvmField var outEndpoint: Any? = null
    @JvmField var readThread: Any? = null
    @JvmField var writeThread: Any? = null
    @JvmField var driver: Any? = null

    companion object {
        /**
         * Each getter below throws RuntimeException while this is null, so it must be assigned
         * before any of them is called.
         */
        @JvmField var instance: GaiaClient? = null

        @JvmStatic fun getPublicationManager(): MultiHandler? {
            val client = instance
                ?: throw RuntimeException("GaiaClientService.getPublicationManager: must call GaiaClientService.prepare() first")
            return client.publicationManager as MultiHandler?
        }
        @JvmStatic fun getRequestManager(): ResultSink? {
            val client = instance
                ?: throw RuntimeException("GaiaClientService.getRequestManager: must call GaiaClientService.prepare() first")
            return client.requestManager as ResultSink?
        }
        @JvmStatic fun getTaskManager(): DispatchAdapter? {
            val client = instance
                ?: throw RuntimeException("GaiaClientService.getTaskManager: must call GaiaClientService.prepare() first")
            return client.taskManager as DispatchAdapter?
        }
        @JvmStatic fun getTransportManager(): ProxyAdapter? {
            val client = instance
                ?: throw RuntimeException("GaiaClientService.getTransportManager: must call GaiaClientService.prepare() first")
            return client.transportManager as ProxyAdapter?
        }
        @JvmStatic fun getQtilManager(): DelegateAdapter? {
            val client = instance
                ?: throw RuntimeException("GaiaClientService.getQtilManager: must call GaiaClientService.prepare() first")
            return client.aesKey as DelegateAdapter?
        }
        /**
         * Exported to Java under the name log. A null message is dropped, and any other message
         * goes both to the file log and to logcat under the same tag.
         */
        @JvmStatic @JvmName("log") fun logDebug(str: String?) {
            if (str != null) {
                AppLog.logToFile("BesCdcDriver", OtaFileLog.USB_OTA_NAME, str)
                Log.d("BesCdcDriver", str)
            }
        }
    }

    /**
     * resolveOrThrow throws if the theme of context does not define the calendar style attribute.
     * Each getResourceId below falls back to 0 when the index is unset.
     */
    constructor(context: Context) {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            MaterialAttributes.resolveOrThrow(
                context,
                R.attr.materialCalendarStyle,
                MaterialCalendar::class.java.canonicalName
            ), com.google.android.material.R.styleable.MaterialCalendar
        )
        publicationManager =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(
                    4,
                    0
                )
            )
        lengthField =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(
                    2,
                    0
                )
            )
        sessionStore =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(
                    3,
                    0
                )
            )
        aesKey =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(
                    5,
                    0
                )
            )
        // Read before recycle below, because a TypedArray must not be read after it is recycled.
        val colorList = MaterialResources.getColorStateList(context, obtainStyledAttributes, 7)
        transportManager =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(9, 0)
            )
        requestManager =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(8, 0)
            )
        taskManager =
            c_2.b(
                context,
                obtainStyledAttributes.getResourceId(10, 0)
            )
        val paint = Paint()
        checksumField = paint
        // Throws NullPointerException if the style has no color at index 7.
        paint.setColor(colorList!!.defaultColor)
        obtainStyledAttributes.recycle()
    }

    /**
     * Does nothing when lengthField is null. Otherwise the response, null included, is offered to
     * that queue.
     */
    fun enqueueResponse(response: Response?) {
        val worker = lengthField as ResponseQueue?
        if (worker != null) {
            worker.queue.offer(response)
        }
    }

    /**
     * Zero-pads the input up to the next multiple of 16 and encrypts it with the key in aesKey.
     * For example, 20 bytes give 20 % 16 = 4, so 20 + 16 − 4 = 32 bytes, while 32 bytes stay 32
     * and an empty input gives an empty result. Algorithm, padding, key, block-size and
     * bad-padding errors are printed and yield null.
     */
    fun encryptPayload(bs: ByteArray): ByteArray? {
        val c = aesKey as ByteArray
        val length = bs.size
        val i2 = length % 16
        val i3 = if (i2 != 0) length + 16 - i2 else length // 最终数组长度
        val bs1 = ByteArray(i3)
        System.arraycopy(bs, 0, bs1, 0, length)
        return try {
            val secretKeySpec =
                SecretKeySpec(c, "AES")
            // With NoPadding, CBC accepts only input whose length is a multiple of the 16-byte
            // block, which is why the padding step above is required.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            try {
                // The IV is fixed in the code and must match the one in decryptPayload for
                // decryption to recover the data.
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    secretKeySpec,
                    IvParameterSpec(
                        byteArrayOf(
                            0,
                            1,
                            2,
                            3,
                            4,
                            5,
                            6,
                            7,
                            8,
                            9,
                            10,
                            11,
                            12,
                            13,
                            14,
                            15
                        )
                    )
                )
            } catch (e: InvalidAlgorithmParameterException) {
                e.printStackTrace()
            }
            // With NoPadding the output is exactly as long as the padded input, so i3 bytes are
            // enough.
            val bs2 = ByteArray(i3)
            try {
                cipher.doFinal(bs1, 0, i3, bs2)
            } catch (e: ShortBufferException) {
                e.printStackTrace()
            }
            bs2
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            null
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            null
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            null
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            null
        }
    }

    suspend fun openSession(
        name: String,
        slot: Int,
        timeout: Long,
        options: OpenOptions,
        callback: SessionCallback
    ): Any? {
        val store = sessionStore as SessionStore
        // A cached entry is reused; otherwise it is loaded on the store's dispatcher.
        val info = synchronized(store.entries) { store.entries[name] as SessionInfo? }
            ?: withContext(store.threads.dispatcher) { store.load(name) }
        // primary and secondary from these params are passed as the last two request arguments.
        val params = taskManager as SessionParams
        val request = SessionRequest(
            name,
            info,
            slot,
            timeout,
            requestManager as ResultCacheRef?,
            aesKey as SessionListener?,
            options,
            transportManager as SessionTransport?,
            lengthField as StatusListener?,
            callback,
            params.primary,
            params.secondary
        )
        // coroutineScope returns only after open and any coroutines it starts have finished, and a
        // failure in any of them cancels the rest.
        return coroutineScope { request.open() }
    }

    /**
     * Returns five zero bytes when the header or tail does not match and a single 1
     * when the checksum does not match; otherwise the (optionally decrypted) payload.
     */
    fun parsePacket(bs: ByteArray, z1: Boolean): ByteArray? {
        // These field buffers are overwritten on every call, so two parses running at once would
        // overwrite each other's data.
        val h = checksumField as ByteArray // 获取校验和字段
        val g = lengthField as ByteArray//长度信息
        Log.i("TAG", "setTotaV2PacketData: -----------" + ByteUtils.toHex(bs))
        val e = requestManager as ByteArray
        // Header check: the first bytes of the packet must equal the requestManager bytes one by
        // one.
        if (bs.size >= e.size) {
            for (i2 in e.indices) {
                if (bs[i2] != e[i2]) {
                    return byteArrayOf(0, 0, 0, 0, 0)
                }
            }
            val f = taskManager as ByteArray
            if (bs.size < f.size) {
                return byteArrayOf(0, 0, 0, 0, 0)
            }
            // Tail check: compares from the last byte backwards, so only the final f.size bytes of
            // the packet count.
            for (i2 in f.indices) {
                if (bs[bs.size - 1 - i2] != f[f.size - 1 - i2]) {
                    return byteArrayOf(0, 0, 0, 0, 0)
                }
            }
            var i2 = 0
            if (bs.size < e.size + g.size) {
                return byteArrayOf(0, 0, 0, 0, 0)
            }
            // The length field sits right after the header and is copied into the shared g buffer
            // before decoding.
            System.arraycopy(bs, e.size, g, 0, g.size)
            val d1 = ByteUtils.decodeLength(g)
            // Long arithmetic keeps a large decoded length from overflowing the sum. For example,
            // a 2-byte header, a 2-byte length, a payload of 10 and a 4-byte checksum require at
            // least 18 bytes.
            if (d1 < 0 || bs.size.toLong() < e.size.toLong() + g.size + d1 + h.size) {
                return byteArrayOf(0, 0, 0, 0, 0)
            }
            val bs1 = ByteArray(d1)
            System.arraycopy(bs, e.size + g.size, bs1, 0, d1)
            // The checksum is split low byte first. For example, 0x12345678 gives 0x78, 0x56,
            // 0x34, 0x12, the same order buildPacket writes.
            val e1 = ByteUtils.checksum(d1, bs1)
            val bs2 = byteArrayOf(
                e1.toByte(), (e1 shr 8).toByte(),
                (e1 shr 16).toByte(),
                (e1 shr 24).toByte()
            )
            System.arraycopy(bs, e.size + g.size + d1, h, 0, h.size)
            while (i2 < h.size) {
                if (bs2[i2] != h[i2]) {
                    return byteArrayOf(1)
                }
                i2++
            }
            // Decryption happens only when z1 is true. Otherwise the raw payload copy is returned.
            return if (z1) decryptPayload(bs1) else bs1
        }
        return byteArrayOf(0, 0, 0, 0, 0)
    }

    /**
     * Uses the same key and IV as encryptPayload. Input whose length is not a multiple of 16 makes
     * doFinal throw IllegalBlockSizeException. That is printed, and the zero-filled array of the
     * input's size is returned instead.
     */
    fun decryptPayload(bs: ByteArray): ByteArray? {
        val c = aesKey as ByteArray
        val secretKeySpec = SecretKeySpec(c, "AES")
        var cipher: Cipher? = null
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }
        try {
            cipher!!.init(
                Cipher.DECRYPT_MODE,
                secretKeySpec,
                IvParameterSpec(
                    byteArrayOf(
                        0,
                        1,
                        2,
                        3,
                        4,
                        5,
                        6,
                        7,
                        8,
                        9,
                        10,
                        11,
                        12,
                        13,
                        14,
                        15
                    )
                )
            )
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        var bs1: ByteArray? = ByteArray(bs.size)
        try {
            bs1 = cipher!!.doFinal(bs)
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }
        return bs1
    }

    /**
     * Frames the payload as header, encoded length, payload, 4-byte checksum (low byte first) and
     * tail, the layout parsePacket checks. The payload is not encrypted here.
     */
    fun buildPacket(bs: ByteArray): ByteArray? {
        val bs1 = ByteUtils.encodeLength(bs.size)
        val e = ByteUtils.checksum(bs.size, bs)
        val bs2 = byteArrayOf(
            e.toByte(),
            (e shr 8).toByte(), (e shr 16).toByte(),
            (e shr 24).toByte()
        )
        return ByteUtils.concatAll(ByteUtils.concat(requestManager as ByteArray?, bs1),
            bs, bs2, taskManager as ByteArray?)
    }

    /**
     * Leaves every field null. The getters then return null, and the packet and crypto methods
     * throw on their casts.
     */
    constructor()
}
