/*
 * Holds a count, a flags field and an items value that starts as z_2.b, with a default instance
 * created and registered once the class loads. Method m returns a fixed initialized flag of 1, the
 * field array, a new record, a ContainerBuilder or the default, chosen by number.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z_2;

public final class BarcodeRecord extends n0_2 implements e1_2 {
    private int count;
    private int flags;
    private z_2 items = z_2.b;
    private static final BarcodeRecord DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes yield null
    @Override
    public final Object m(int method, n0_2 arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                // Case 3 gives a fresh record with count and flags at 0 and items at z_2.b. It is
                // not built from the default instance.
                return new BarcodeRecord();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        BarcodeRecord instance = new BarcodeRecord();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeRecord.class, instance);
    }
}
