/*
 * Message type with a z_2 region, a mode, a float threshold, an e2_2 model and an enabled flag,
 * all set from fixed defaults in the constructor. One default instance is built in the static
 * block and handed to n0_2.h. The m method answers numbered requests with a byte 1, an l1_2 built
 * from that default instance, a fresh DetectorConfig, a ContainerBuilder, or the default instance
 * itself. The class declares no setters of its own.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z_2;

public final class DetectorConfig extends n0_2
    implements e1_2 {
  private static final DetectorConfig defaultInstance;

  static {
    defaultInstance = new DetectorConfig();
    // The instance must exist before this call because h receives it, which the order of the two
    // statements in this block ensures.
    n0_2.h(DetectorConfig.class, defaultInstance);
  }

  private z_2 region;

  private int bitField;

  private int mode;

  private float threshold;

  private e2_2 model;

  private boolean enabled;

  /**
   * Nonzero defaults are mode 1, threshold 0.75 and enabled true, and region starts as z_2.b;
   * model is not assigned, so it stays null.
   */
  public DetectorConfig() {
    region = z_2.b;
    mode = 1;
    threshold = 0.75f;
    enabled = true;
  }

  // Dispatches on the method code passed in by the message runtime.
  @Override
  public final Object m(int method, n0_2 argument) {
    // Subtracting one maps code 1 to case 0, 3 to case 2, 4 to case 3, 5 to case 4 and 6 to case
    // 5; code 2 (case 1) and every other code reach default and return null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          // Six entries, passed with the info string and the default instance into a new l1_2 on
          // every code-3 call.
          Object[] objects = new Object[] {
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
        return new DetectorConfig();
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
