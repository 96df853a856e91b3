// Stand-in for the connectivity_plus plugin's main-thread update task: 0 reports a network that
// became available, 1 one that was lost.
package netstate;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

public final class ConnectivityUpdateTask implements Runnable {
    private final ConnectivityBroadcastReceiver receiver;
    private final int kind;

    public ConnectivityUpdateTask(ConnectivityBroadcastReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        receiver.send(kind == 0 ? "available" : "none");
    }
}
