// Stand-in for the handler of Flutter's platform-views system channel. No Flutter engine runs here, so
// no platform views exist and each call is answered notImplemented.
package platform;

import mm.o_2;
import mm.p_2;
import mm.q_2;

public final class PlatformViewsHandler implements p_2 {
    public final int kind;
    public final Object owner;

    public PlatformViewsHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(o_2 call, q_2 result) {
        result.c();
    }
}
