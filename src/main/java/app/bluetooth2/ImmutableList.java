/*
 * Read-only, random-access List whose queries, equality and hashing rest on the subclass's size()
 * and get(int). Every mutator throws UnsupportedOperationException. Sub-ranges come back as
 * SubListView windows over the same elements, and empty results reuse RegularImmutableList.EMPTY
 * and the shared EMPTY iterator.
 */
package app.bluetooth2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends CodecBinding implements List, RandomAccess {
  /**
   * Shared iterator returned for every empty list, so empty lists never allocate an iterator.
   */
  public static final ImmutableListIterator EMPTY = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

  @Override // java.util.List
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  public static RegularImmutableList fromArray(int i, Object[] objArr) {
    // A count of zero returns EMPTY whatever objArr holds; otherwise objArr and the count go to a
    // new RegularImmutableList.
    return i == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(objArr, i);
  }

  @Override // java.util.List
  public final void add(int i, Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override // java.util.List
  public final boolean addAll(int i, Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override // java.util.List, java.util.Collection
  public final boolean contains(Object obj) {
    return indexOf(obj) >= 0;
  }

  @Override // java.util.List, java.util.Collection
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof List)) {
      return false;
    }
    List list = (List) obj;
    int size = size();
    if (size != list.size()) {
      return false;
    }
    int i = 0;
    // A RandomAccess argument is compared index by index; any other list is walked with its
    // iterator, and is equal only if that iterator ends exactly after size() elements.
    if (list instanceof RandomAccess) {
      while (i < size) {
        Object obj2 = get(i);
        Object obj3 = list.get(i);
        if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
          return false;
        }
        i++;
      }
      return true;
    }
    Iterator it = list.iterator();
    while (i < size) {
      if (!it.hasNext()) {
        return false;
      }
      Object obj4 = get(i);
      Object next = it.next();
      if (obj4 != next) {
        if (obj4 == null || !obj4.equals(next)) {
          return false;
        }
        i++;
      } else {
        i++;
      }
    }
    return !it.hasNext();
  }

  @Override // app.bluetooth2.CodecBinding
  public int copyIntoArray(Object[] objArr) {
    int size = size();
    for (int i = 0; i < size; i++) {
      objArr[i] = get(i);
    }
    return size;
  }

  @Override // java.util.List, java.util.Collection
  public final int hashCode() {
    int size = size();
    int i = 1;
    for (int i2 = 0; i2 < size; i2++) {
      // Uses the standard List hash, h = 31 * h + element hash starting from 1, so hashes 2 then 3
      // give 33, then 33 * 31 + 3 = 1026; a null element throws NullPointerException here.
      i = get(i2).hashCode() + (i * 31);
    }
    return i;
  }

  @Override // java.util.List
  public final int indexOf(Object obj) {
    // A null query returns -1 at once, so indexOf and contains never report null as present.
    if (obj == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (obj.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override // java.util.List, java.util.Collection
  public final Iterator iterator() {
    return listIterator(0);
  }

  @Override // java.util.List
  public ImmutableList subList(int i, int i2) {
    Preconditions.checkFromToIndex(i, i2, size());
    int i3 = i2 - i;
    // The full range returns this list and an empty range returns the shared EMPTY; with size 5,
    // subList(1, 3) gives a view with offset 1 and length 2.
    if (i3 == size()) {
      return this;
    }
    return i3 == 0 ? RegularImmutableList.EMPTY : new SubListView(this, i, i3);
  }

  @Override // java.util.List
  public final int lastIndexOf(Object obj) {
    if (obj == null) {
      return -1;
    }
    for (int size = size() - 1; size >= 0; size--) {
      if (obj.equals(get(size))) {
        return size;
      }
    }
    return -1;
  }

  @Override // java.util.List
  public final ImmutableListIterator listIterator(int i) {
    // The index may equal size(), which places the iterator after the last element.
    Preconditions.checkPositionIndex(i, size());
    return isEmpty() ? EMPTY : new ImmutableListIterator(this, i);
  }

  @Override // java.util.List
  public final Object remove(int i) {
    throw new UnsupportedOperationException();
  }

  @Override // java.util.List
  public final Object set(int i, Object obj) {
    throw new UnsupportedOperationException();
  }
}
