// Stand-in for CameraX's SurfaceOutputImpl (camera-core is not in this build): closeFuture holds
// the completer that settles once the surface output is closed.
package app.surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SurfaceOutputImpl {
    public CallbackToFutureAdapter.Completer closeFuture;
}
