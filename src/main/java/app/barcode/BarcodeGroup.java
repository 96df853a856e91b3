/*
 * Holds a name and a list of BarcodeGroupItem entries, where the list field starts as k1.d, with
 * one default instance built and registered when the class loads. Method m returns values chosen
 * by number, from a fixed initialized flag to new instances, builders and the default.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;

public final class BarcodeGroup extends n0_2 implements e1_2 {
    private int flags;
    private t0_2 items = k1.d;
    private String name = "";
    private static final BarcodeGroup DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes yield null
    @Override
    public final Object m(int method, n0_2 arg) {
        switch (method - 1) {
            case 0:
                // Always answers 1, because this class keeps no initialized flag field.
                return (byte) 1;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", BarcodeGroupItem.class});
            case 3:
                return new BarcodeGroup();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Method 2 and any number other than 1 and 3 to 6 return null here and change no
                // field.
                return null;
        }
    }

    static {
        BarcodeGroup instance = new BarcodeGroup();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeGroup.class, instance);
    }
}
