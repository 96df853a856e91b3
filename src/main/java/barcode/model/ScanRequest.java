/*
 * Message type bundling a RequestHeader, a ScanOptions and a ListHolder, all null until set.
 * setHeader and setOptions store their argument and then set bit 0x1 or 0x2 in bitField. Unlike
 * the ScanOptions setters they do no null check, so a null value is stored and its bit is still
 * set. newBuilder casts defaultInstance.d() to ScanRequestBuilder, the same type m returns for
 * code 5.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class ScanRequest extends n0_2
    implements e1_2 {
  private static final ScanRequest defaultInstance;

  static {
    defaultInstance = new ScanRequest();
    n0_2.h(ScanRequest.class, defaultInstance);
  }

  private int bitField;

  private RequestHeader header;

  private ScanOptions options;

  private ListHolder extras;

  /**
   * Empty constructor: header, options and extras stay null and bitField stays 0.
   */
  public ScanRequest() {
  }

  public static ScanRequestBuilder newBuilder() {
    return (ScanRequestBuilder) defaultInstance.d();
  }

  public static void setHeader(ScanRequest request, RequestHeader value) {
    request.header = value;
    // Bit 0x1 goes with header and 0x2 with options, each set after its field is written.
    request.bitField |= 0x00000001;
  }

  public static void setOptions(ScanRequest request, ScanOptions value) {
    request.options = value;
    request.bitField |= 0x00000002;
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
          // Four schema entries for l1_2.
          Object[] objects = new Object[] {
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
        return new ScanRequest();
      }
      case 4: {
        return new ScanRequestBuilder(defaultInstance);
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
