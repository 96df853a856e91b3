// Stand-in for CameraX's provideSurface result listeners (camera-view internals under a made-up name):
// kind 2 completes the completer once the Surface is given back; any other kind releases the Surface.
package wrappers;

import android.view.Surface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class CallbackWrapper implements Consumer<Object> {
    private final int kind;
    private final Object target;

    public CallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        if (kind == 2) {
            ((CallbackToFutureAdapter.Completer) target).set(null);
        } else {
            ((Surface) target).release();
        }
    }
}
