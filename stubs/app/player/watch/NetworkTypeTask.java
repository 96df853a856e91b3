// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a network type change for a bandwidth meter held weakly, with the observer that tells the type.
package app.player.watch;

import java.lang.ref.WeakReference;

public final class NetworkTypeTask {
    public final WeakReference<Object> monitorRef;
    public final NetworkTypeObserver provider;

    public NetworkTypeTask(Object monitor, NetworkTypeObserver provider) {
        this.monitorRef = new WeakReference<>(monitor);
        this.provider = provider;
    }
}
