// Stand-in for the Qualcomm GAIA client library (not served by any registry): the QTIL gestures a
// device can be configured with, each with its id; f and g give the lowest and highest id.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import gestures.Gesture;

public enum QTILGestures implements Gesture {
    TAP(0), SWIPE_UP(1), SWIPE_DOWN(2), TAP_AND_SWIPE_UP(3), TAP_AND_SWIPE_DOWN(4), DOUBLE_TAP(5), LONG_PRESS(6);

    public final int id;

    QTILGestures(int id) {
        this.id = id;
    }

    public static int f() {
        return values()[0].id;
    }

    public static int g() {
        return values()[values().length - 1].id;
    }
}
