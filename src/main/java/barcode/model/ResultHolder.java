/*
 * Message type with one Object field, value, and a bitField that the constructor explicitly sets
 * to 0. Its schema objects list two strings followed by Marker, Sentinel and DetectorConfig
 * classes. Otherwise m follows the same numbered dispatch as the other types, returning a
 * ContainerBuilder for builder requests.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class ResultHolder extends n0_2
    implements e1_2 {
  private static final ResultHolder defaultInstance;

  static {
    defaultInstance = new ResultHolder();
    n0_2.h(ResultHolder.class, defaultInstance);
  }

  /**
   * Typed Object, so it can hold an instance of any class; no shown code reads or writes it.
   */
  private Object value;

  private int bitField;

  public ResultHolder() {
    bitField = 0;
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
          // Five entries: two strings, then the Marker, Sentinel and DetectorConfig classes.
          Object[] objects = new Object[] {
              "",
              "",
              Marker.class,
              Sentinel.class,
              DetectorConfig.class,
          };
          String info =
              "";
          return new l1_2(defaultInstance, info, objects);
      }
      case 3: {
        return new ResultHolder();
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
