/*
 * Wraps an Object array with a logical length and exposes elements from offset zero up to that
 * length. The constructor keeps the given array itself, not a copy, and ignores any slots past
 * length. EMPTY is one shared zero-length instance.
 */
package app.util;

import checks.Preconditions;

public final class ImmutableObjectArray extends LogRegistry {
  public static final ImmutableObjectArray EMPTY;
  public final transient Object[] array;
  public final transient int length;

  static {
    Object[] items = new Object[0];
    ImmutableObjectArray immutableObjectArray = new ImmutableObjectArray(items, 0);
    EMPTY = immutableObjectArray;
  }

  public ImmutableObjectArray(Object[] array, int length) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final int copyInto(Object[] target) {
    Object[] source = this.array;
    int count = this.length;
    System.arraycopy(source, 0, target, 0, count);
    return count;
  }

  @Override
  public final Object get(int index) {
    // Rejects indexes outside 0 to length-1 even when the backing array is longer.
    Preconditions.checkIndex(index, this.length);
    Object element = this.array[index];
    // Throws NullPointerException for a null slot, so get never returns null.
    element.getClass();
    return element;
  }

  @Override
  public final int getLength() {
    return this.length;
  }

  @Override
  public final int getOffset() {
    return 0;
  }

  @Override
  public final Object[] internalArray() {
    return this.array;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
