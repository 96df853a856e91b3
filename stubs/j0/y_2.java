// Stand-in for CameraX's CameraX runtime (shrunk name j0.y_2): a is the camera repository, d the
// camera executor, n the runtime's camera factory link (f closes it), o the lazily made rotation
// provider.
package j0;

import java.util.concurrent.Executor;

import kotlin.Lazy;

public final class y_2 {
    public final p0.n0_2 a = new p0.n0_2();
    public final Executor d;
    public final Closer n;
    public final Lazy o;

    public y_2(Executor d, Closer n, Lazy o) {
        this.d = d;
        this.n = n;
        this.o = o;
    }

    /** What the runtime closes first on shutdown. */
    public interface Closer {
        void f();
    }
}
