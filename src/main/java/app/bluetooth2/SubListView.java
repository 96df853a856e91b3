/*
 * Window of length elements into another ImmutableList, starting at offset. Reads and offsets are
 * translated into the backing list, and no elements are copied.
 */
package app.bluetooth2;

public final class SubListView extends ImmutableList {
  public final ImmutableList backing;
  public final transient int length;
  public final transient int offset;

  public SubListView(ImmutableList backing, int i, int i2) {
    this.backing = backing;
    this.offset = i;
    this.length = i2;
  }

  @Override // java.util.List
  public final Object get(int i) {
    Preconditions.checkElementIndex(i, this.length);
    // The index is checked against length before it is shifted, so the view never reads outside
    // its window.
    return this.backing.get(i + this.offset);
  }

  @Override // app.bluetooth2.CodecBinding
  public final int getEndOffset() {
    // Offsets add up through the backing list: a backing start of 0, offset 2 and length 3 give
    // start 2 and end 5.
    return this.backing.getStartOffset() + this.offset + this.length;
  }

  @Override // app.bluetooth2.CodecBinding
  public final int getStartOffset() {
    return this.backing.getStartOffset() + this.offset;
  }

  @Override // app.bluetooth2.CodecBinding
  public final Object[] getBackingArray() {
    return this.backing.getBackingArray();
  }

  @Override // app.bluetooth2.ImmutableList
  public final ImmutableList subList(int i, int i2) {
    Preconditions.checkFromToIndex(i, i2, this.length);
    ImmutableList immutableList = this.backing;
    int i3 = this.offset;
    // A nested range is mapped onto the backing list instead of this view: with offset 2,
    // subList(1, 2) becomes backing.subList(3, 4).
    return immutableList.subList(i + i3, i2 + i3);
  }

  @Override // java.util.List, java.util.Collection
  public final int size() {
    return this.length;
  }
}
