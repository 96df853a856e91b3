package app.shared;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared main-thread handler that the AI screens post their delayed work to.
 */
public final class SharedDelegate {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SharedDelegate(int kind) {
        this.kind = kind;
    }
}
