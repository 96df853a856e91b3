// Stand-in for CameraX's settable future (camera-core is not in this build): value holds the
// completer that settles it.
package app.surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SettableFuture {
    public CallbackToFutureAdapter.Completer value;
}
