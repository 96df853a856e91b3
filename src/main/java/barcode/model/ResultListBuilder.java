/*
 * Builder subclass of j0_2 that adds no members; ResultList.m creates it for code 5 and
 * ResultList.newBuilder casts to it.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class ResultListBuilder extends j0_2
    implements e1_2 {
  public ResultListBuilder(n0_2 defaultInstance) {
    super(defaultInstance);
  }
}
