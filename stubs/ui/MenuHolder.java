// Stand-in for the handlers of Flutter's flutter/platform, flutter/textinput and flutter/localization
// system channels. No Flutter engine runs here, so each call is answered notImplemented.
package ui;

import mm.o_2;
import mm.p_2;
import mm.q_2;

public final class MenuHolder implements p_2 {
    public final int kind;
    public final Object owner;

    public MenuHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(o_2 call, q_2 result) {
        result.c();
    }
}
