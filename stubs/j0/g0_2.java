// Stand-in for a CameraX future resolver (shrunk name j0.g0_2); kind 10 is CameraRepository's
// deinit, whose completer the repository keeps until every camera is released.
package j0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class g0_2 implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;

    public g0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        p0.n0_2 repository = (p0.n0_2) target;
        synchronized (repository.a) {
            repository.e = completer;
        }
        return "CameraRepository-deinit";
    }
}
