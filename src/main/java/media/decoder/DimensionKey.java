/*
 * Sort key for VideoSize: pixel area, computed in long so the product of the two int sides cannot
 * overflow.
 */
package media.decoder;

import java.util.function.ToLongFunction;

public final class DimensionKey implements ToLongFunction {
    public final int kind;

    @Override
    public final long applyAsLong(Object o) {
        VideoSize requestSize = (VideoSize) o;
        return (long) requestSize.width * requestSize.height;
    }

    public DimensionKey(int value) {
        this.kind = value;
    }
}
