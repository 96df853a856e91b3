/*
 * Message type of scan settings: a mode, two z_2 regions, two labels and four floats, with bits
 * tracked in bitField. The constructor sets nonzero defaults. The static setPrimaryRegion and
 * setSecondaryRegion null-check their value, set bit 0x2 or 0x8, and store the value. newBuilder
 * casts defaultInstance.d() to ScanOptionsBuilder, which m also returns for code 5.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z_2;

public final class ScanOptions extends n0_2
    implements e1_2 {
  private static final ScanOptions defaultInstance;

  static {
    defaultInstance = new ScanOptions();
    n0_2.h(ScanOptions.class, defaultInstance);
  }

  private int bitField;

  private int mode;

  private z_2 primaryRegion;

  private z_2 secondaryRegion;

  private String label;

  private String secondaryLabel;

  private float threshold;

  private float minScale;

  private float maxScale;

  private float confidence;

  /**
   * Defaults are mode 1, both regions z_2.b, minScale and maxScale 0.25, threshold 0.5 and
   * confidence 0.85.
   */
  public ScanOptions() {
    primaryRegion = z_2.b;
    label = "";
    secondaryLabel = "";
    secondaryRegion = z_2.b;
    minScale = 0.25f;
    maxScale = 0.25f;
    threshold = 0.5f;
    confidence = 0.85f;
    mode = 1;
  }

  public static ScanOptionsBuilder newBuilder() {
    return (ScanOptionsBuilder) defaultInstance.d();
  }

  public static void setPrimaryRegion(ScanOptions options, z_2 value) {
    // getClass() on a null value throws NullPointerException before bitField or the field changes,
    // so a failed call leaves options as it was.
    value.getClass();
    options.bitField |= 0x00000002;
    options.primaryRegion = value;
  }

  public static void setSecondaryRegion(ScanOptions options, z_2 value) {
    // Same null check as setPrimaryRegion, run before any write.
    value.getClass();
    // Bit 0x8 goes with the secondary region, 0x2 with the primary one.
    options.bitField |= 0x00000008;
    options.secondaryRegion = value;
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
          // Ten schema entries for l1_2.
          Object[] objects = new Object[] {
              "",
              "",
              "",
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
        return new ScanOptions();
      }
      case 4: {
        return new ScanOptionsBuilder(defaultInstance);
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
