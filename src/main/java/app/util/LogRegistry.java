package app.util;

import java.util.AbstractList;

/**
 * An unmodifiable list backed by an array it may share: getOffset and getLength give the part of
 * internalArray it covers.
 */
public abstract class LogRegistry extends AbstractList<Object> {
    /** Copies the elements to target from index 0 and returns how many were copied. */
    public abstract int copyInto(Object[] target);

    public abstract int getLength();

    public abstract int getOffset();

    public abstract Object[] internalArray();
}
