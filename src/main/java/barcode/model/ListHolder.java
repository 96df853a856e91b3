/*
 * Message type holding two t0_2 lists, first and second, which both start as k1.d. Its m uses the
 * same numbered dispatch as the other types here, and its schema objects list ResultHolder.class
 * twice, once after each string.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;

public final class ListHolder extends n0_2
    implements e1_2 {
  private static final ListHolder defaultInstance;

  static {
    defaultInstance = new ListHolder();
    n0_2.h(ListHolder.class, defaultInstance);
  }

  private t0_2 first;

  private t0_2 second;

  public ListHolder() {
    first = k1.d;
    // Copies first's value, so both fields refer to the same k1.d object until one of them is
    // replaced.
    second = first;
  }

  // Dispatches on the method code passed in by the message runtime.
  @Override
  public final Object m(int method, n0_2 argument) {
    // Code 1 gives case 0, 3 gives case 2, up to 6 giving case 5; code 2 and all unlisted codes
    // return null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          // Four entries alternating a string and ResultHolder.class.
          Object[] objects = new Object[] {
              "",
              ResultHolder.class,
              "",
              ResultHolder.class,
          };
          String info =
              "";
          return new l1_2(defaultInstance, info, objects);
      }
      case 3: {
        return new ListHolder();
      }
      case 4: {
        // Uses ContainerBuilder here, not a builder type of its own.
        return new ContainerBuilder(defaultInstance);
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
