/*
 * Holds only a list of BarcodeRecord entries, which starts as k1.d, plus a default instance built
 * and registered when the class loads. Method m returns the value chosen by number and keeps no
 * initialized state.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;
import barcode.model.ContainerBuilder;

public final class BarcodeList extends n0_2 implements e1_2 {
    private t0_2 entries = k1.d;
    private static final BarcodeList DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes yield null
    @Override
    public final Object m(int method, n0_2 arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array carries BarcodeRecord.class as its only class entry.
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", BarcodeRecord.class});
            case 3:
                return new BarcodeList();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Method 2 and any unlisted number give null, and no field changes.
                return null;
        }
    }

    static {
        BarcodeList instance = new BarcodeList();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeList.class, instance);
    }
}
