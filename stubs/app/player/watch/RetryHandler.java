// Stand-in for media3's HandlerWrapper (androidx.media3 is not served by Maven Central): a Handler and
// posting to it.
package app.player.watch;

import android.os.Handler;

public class RetryHandler {
    public final Handler handler;

    public RetryHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
