// Stand-in for a CameraX shutdown callback (shrunk name f1.b_2); kind 22: the runtime's repository
// is deinitialised, so the shutdown completer is told.
package f1;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class b_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object completer;

    public b_2(Object owner, int kind, Object completer) {
        this.owner = owner;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        ((CallbackToFutureAdapter.Completer) completer).set(null);
    }
}
