/*
 * Message type wrapping one t0_2 list of PointList items. addItems adds to that list, first
 * replacing a list whose a flag is false with the result of e, given a larger capacity. newBuilder
 * casts defaultInstance.d() to ResultListBuilder, the same builder type m creates for code 5.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;

public final class ResultList extends n0_2
    implements e1_2 {
  private static final ResultList defaultInstance;

  static {
    defaultInstance = new ResultList();
    n0_2.h(ResultList.class, defaultInstance);
  }

  private t0_2 items;

  public ResultList() {
    // Starts as k1.d, the same start value ListHolder uses for its lists.
    items = k1.d;
  }

  public static ResultListBuilder newBuilder() {
    return (ResultListBuilder) defaultInstance.d();
  }

  public static void addItems(ResultList results, PointList value) {
    t0_2 current = results.items;
    // Replace an immutable list by a mutable copy with grown capacity.
    if (!((r_2) current).a) {
      // Capacity is 10 for an empty list, otherwise twice the size, e.g. 3 items give 6; the value
      // e returns for it replaces the field.
      int size = current.size();
      results.items = current.e(size == 0 ? 10 : size + size);
    }
    // Goes through the field rather than current, so the add reaches the replacement list whenever
    // one was made.
    results.items.add(value);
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
          // Two entries: a string and PointList.class.
          Object[] objects = new Object[] {
              "",
              PointList.class,
          };
          String info =
              "";
          return new l1_2(defaultInstance, info, objects);
      }
      case 3: {
        return new ResultList();
      }
      case 4: {
        // Returns ResultListBuilder, matching the cast in newBuilder.
        return new ResultListBuilder(defaultInstance);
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
