/*
 * Message type with no fields: the constructor is empty and, for code 3, m hands l1_2 a null
 * object array, while codes 1, 4, 5 and 6 yield byte 1, a new Marker, a ContainerBuilder and the
 * shared default instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class Marker extends n0_2
    implements e1_2 {
  private static final Marker defaultInstance;

  static {
    defaultInstance = new Marker();
    n0_2.h(Marker.class, defaultInstance);
  }

  public Marker() {
  }

  // Dispatches on the method code passed in by the message runtime.
  @Override
  public final Object m(int method, n0_2 argument) {
    // Code minus one selects the case, so code 3 reaches case 2; code 2 and unlisted codes return
    // null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          // No fields exist to describe, so l1_2 receives null instead of an array.
          Object[] objects = null;
          String info =
              "";
          return new l1_2(defaultInstance, info, objects);
      }
      case 3: {
        return new Marker();
      }
      case 4: {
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
