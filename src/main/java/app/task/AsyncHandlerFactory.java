/*
 * Creates a Handler through Handler.createAsync, whose messages bypass synchronization barriers;
 * this call requires API 28.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 创建异步 Handler
 */
public abstract class AsyncHandlerFactory {

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
