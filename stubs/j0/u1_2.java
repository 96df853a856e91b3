// Stand-in for CameraX's RotationProvider (shrunk name j0.u1_2): a guards the rest; b is the
// orientation listener, c the registered rotation listeners, d the last rotation (-1 for none).
package j0;

import android.view.OrientationEventListener;

import java.util.HashMap;

public final class u1_2 {
    public final Object a = new Object();
    public final OrientationEventListener b;
    public final HashMap c = new HashMap();
    public int d = -1;

    public u1_2(OrientationEventListener b) {
        this.b = b;
    }
}
