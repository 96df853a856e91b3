/*
 * Holds a message with two nested BarcodeDetail values and five strings, created and copied
 * through the m dispatch. One default instance is built when the class loads and serves as the
 * prototype for new instances and builders. The two nested getters return BarcodeDetail's default
 * instance rather than null when a field was never set.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class BarcodeInfo extends n0_2 implements e1_2 {
    private static final BarcodeInfo DEFAULT_INSTANCE;
    private int bitField0;
    private BarcodeDetail location;
    private BarcodeDetail dimensions;
    private String content = "";
    private String rawValue = "";
    private String displayValue = "";
    private String format = "";
    private String url = "";

    static {
        BarcodeInfo barcodeInfo = new BarcodeInfo();
        DEFAULT_INSTANCE = barcodeInfo;
        n0_2.h(BarcodeInfo.class, barcodeInfo);
    }

    // Dispatches the message operations by their index.
    @Override
    public final Object m(int operation, n0_2 argument) {
        switch (operation - 1) {
            case 0:
                // Unlike BarcodeBundle, no memo is kept here: operation 1 always answers 1, and
                // the default branch changes nothing.
                return (byte) 1;
            case 2:
                // Each call builds a new l1_2 over the shared default instance instead of reusing
                // an earlier one.
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeInfo();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static BarcodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final BarcodeDetail getDimensions() {
        // Reading the field once into a local keeps the null check and the returned value on the
        // same reference.
        BarcodeDetail dimensions = this.dimensions;
        return dimensions == null ? BarcodeDetail.getDefaultInstance() : dimensions;
    }

    public final BarcodeDetail getLocation() {
        BarcodeDetail location = this.location;
        return location == null ? BarcodeDetail.getDefaultInstance() : location;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getContent() {
        return this.content;
    }
}
