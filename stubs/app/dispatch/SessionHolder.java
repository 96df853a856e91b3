// Stand-in for the media player library's event dispatcher (media3, not on Maven Central): events
// are posted to handler and delivered to listener.
package app.dispatch;

import android.os.Handler;

import java.util.function.Consumer;

public final class SessionHolder {
    public Handler handler;
    public Consumer<Object> listener;
}
