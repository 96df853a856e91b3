// Stand-in for a camera-list query of a Flutter camera plugin (plugin code, not served): the callback that
// gets the cameras or the error.
package cameraprovider;

import java.util.List;

public final class PendingQuery {
    public final Callback callback;

    public PendingQuery(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onResult(List cameras);

        void onError(Throwable error);
    }
}
