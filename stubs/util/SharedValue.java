// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s shared value holder; kind 14 holds the data length the device accepts.
package util;

import java.util.concurrent.atomic.AtomicInteger;

public final class SharedValue {
    public final int kind;
    public final Object value;

    public SharedValue(int kind) {
        this.kind = kind;
        this.value = kind == 14 ? new AtomicInteger() : null;
    }
}
