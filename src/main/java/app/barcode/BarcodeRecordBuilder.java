/*
 * Only passes its argument to the j0_2 constructor. BarcodeSize.newBuilder casts the result of d()
 * on its default instance to this type, and case 4 of BarcodeSize.m creates one.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class BarcodeRecordBuilder extends j0_2 implements e1_2 {
    public BarcodeRecordBuilder(n0_2 arg) {
        super(arg);
    }
}
