// Stand-in for the Qualcomm GAIA client library (not served by any registry): a gesture known only
// by its id, with the contexts (d) it applies in.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import java.util.Set;

import gestures.Gesture;

public class GestureDefault implements Gesture {
    public final int id;
    public final int context;
    public Set<Object> d;

    public GestureDefault(int id) {
        this(id, 0);
    }

    public GestureDefault(int id, int context) {
        this.id = id;
        this.context = context;
    }
}
