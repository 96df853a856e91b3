/*
 * Read-only list whose entries sit at interleaved slots of a backing array that is kept by
 * reference, not copied.
 */
package app.bluetooth2;

import java.util.Objects;

public final class ImmutableObjectArray extends ReadOnlyList {
    /**
     * Count of logical entries. The backing array must reach slot offset + 2*(length-1).
     */
    public final transient int length;
    public final transient Object[] elements;
    public final transient int offset;

    public ImmutableObjectArray(Object[] obj, int i, int i2) {
        this.elements = obj;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        // Reads every second slot of the backing array, starting at the offset.
        Object object = this.elements[i + i + this.offset];
        // Example: with offset 1, entry 2 reads slot 5. A null slot throws NullPointerException
        // here instead of being returned.
        Objects.requireNonNull(object);
        return object;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
