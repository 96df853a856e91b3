// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// keeps the last network type code and hands each change to its listeners.
package app.player.watch;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class NetworkTypeObserver {
    public final Executor executor = Runnable::run;
    public final CopyOnWriteArrayList<IntConsumer> listeners = new CopyOnWriteArrayList<>();
    public int networkType;

    public int getNetworkType() {
        synchronized (this) {
            return networkType;
        }
    }

    public void updateNetworkType(int type) {
        synchronized (this) {
            if (networkType == type) return;
            networkType = type;
        }
        for (IntConsumer listener : listeners) listener.accept(type);
    }
}
