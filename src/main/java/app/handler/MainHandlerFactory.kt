/*
 * Builds Handlers whose messages are asynchronous by reflectively calling the platform's async
 * factory or hidden constructor, and creates a main-looper wrapper once, keeping null if creation
 * throws.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * 创建主线程 Handler。
 */
object MainHandlerFactory {

    /**
     * runCatching turns any reflection failure into a null handler.
     */
    private val mainHandler: HandlerWrapper? = runCatching {
        HandlerWrapper(Looper.getMainLooper().createHandler(), false)
    }.getOrElse { null }

    @Volatile
    private var choreographer: Choreographer? = null

    /** 创建可以异步处理 message/runnable 的 [Handler]。 */
    @JvmStatic
    fun Looper.createHandler(): Handler {
        // From API 28 the static createAsync is invoked reflectively.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, this) as Handler
        }
        // API < 28 的兼容逻辑。
        val constructor: Constructor<Handler> = try {
            // Below API 28 the hidden constructor is used with async set to true.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without that constructor, a plain Handler is returned.
            return Handler(this)
        }
        return constructor.newInstance(this, null, true)
    }

}
