/*
 * Message type holding width and height ints, two float lists xs and ys, and two more ints, count
 * and depth, with static methods that write into a given instance. setWidth and setHeight also set
 * bits 0x1 and 0x2 in bitField. addXs and addYs hand a float to i on the list, first swapping a
 * list whose a flag is false for a larger copy. newBuilder casts defaultInstance.d() to
 * PointListBuilder, the same builder type m creates for code 5.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r_2;

import java.util.Arrays;

public final class PointList extends n0_2
    implements e1_2 {
  private static final PointList defaultInstance;

  static {
    defaultInstance = new PointList();
    n0_2.h(PointList.class, defaultInstance);
  }

  private int bitField;

  private int width;

  private int height;

  private r0_2 xs;

  private r0_2 ys;

  private int count;

  private int depth;

  public PointList() {
    // Both lists start as the shared h0_2.d, so the add methods copy a list before using it
    // whenever its a flag is false.
    xs = h0_2.d;
    ys = h0_2.d;
  }

  public static PointListBuilder newBuilder() {
    return (PointListBuilder) defaultInstance.d();
  }

  public static void setHeight(PointList points, int value) {
    // Sets bit 0x2 along with the value; setWidth uses bit 0x1.
    points.bitField |= 0x00000002;
    points.height = value;
  }

  public static void addXs(PointList points, float value) {
    r0_2 current = points.xs;
    // Replace an immutable list by a mutable copy with grown capacity.
    if (!((r_2) current).a) {
      h0_2 list = (h0_2) current;
      int size = list.c;
      int capacity;
      // New capacity is 10 for an empty list, otherwise double the size, e.g. 4 elements give 8.
      if (size == 0) {
        capacity = 10;
      } else {
        capacity = size + size;
      }
      // Doubling a size above Integer.MAX_VALUE / 2 wraps to a negative int, which this check
      // turns into IllegalArgumentException before Arrays.copyOf could fail on a negative length.
      if (capacity < size) {
        throw new IllegalArgumentException();
      }
      // Pads backing array b to the new capacity, keeps the element count c, and passes true as
      // the third argument.
      points.xs = new h0_2(Arrays.copyOf(list.b, capacity), list.c, true);
    }
    ((h0_2) points.xs).i(value);
  }

  public static void addYs(PointList points, float value) {
    r0_2 current = points.ys;
    // Replace an immutable list by a mutable copy with grown capacity.
    if (!((r_2) current).a) {
      h0_2 list = (h0_2) current;
      int size = list.c;
      int capacity;
      // Same growth rule as addXs: 10 slots when empty, otherwise twice the size.
      if (size == 0) {
        capacity = 10;
      } else {
        capacity = size + size;
      }
      // Catches a doubled size that wrapped below the old size, as in addXs.
      if (capacity < size) {
        throw new IllegalArgumentException();
      }
      points.ys = new h0_2(Arrays.copyOf(list.b, capacity), list.c, true);
    }
    ((h0_2) points.ys).i(value);
  }

  public static void setWidth(PointList points, int value) {
    // Bit 0x1 goes with width, 0x2 with height.
    points.bitField |= 0x00000001;
    points.width = value;
  }

  // Dispatches on the method code passed in by the message runtime.
  @Override
  public final Object m(int method, n0_2 argument) {
    // Code minus one selects the case; code 2 and unlisted codes return null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          // Seven schema entries for l1_2.
          Object[] objects = new Object[] {
              "",
              "",
              "",
              "",
              "",
              "",
              "",
          };
          String info =
              "";
          return new l1_2(defaultInstance, info, objects);
      }
      case 3: {
        return new PointList();
      }
      case 4: {
        // Returns a PointListBuilder, the type newBuilder casts to, not the shared
        // ContainerBuilder.
        return new PointListBuilder(defaultInstance);
      }
      case 5: {
        return defaultInstance;
      }
      default: {
        return null;
      }
    }
  }
}
