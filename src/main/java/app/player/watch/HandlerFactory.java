/*
 * Wraps a new Handler bound to the given looper and callback in a HandlerWrapper; one shared
 * instance is exposed.
 */
package app.player.watch;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static final HandlerFactory instance = new HandlerFactory();

    public final HandlerWrapper createHandler(final Looper looper, final Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
