/*
 * Stores a width and a height through static setters, each of which also marks its field in a
 * flags bit mask. One default instance is made and registered when the class loads. Method m
 * returns values chosen by number, and newBuilder casts the result of d() on the default to
 * BarcodeRecordBuilder.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class BarcodeSize extends n0_2 implements e1_2 {
    private int flags;
    private int height;
    private int width;
    private byte memoizedIsInitialized = 2;
    private static final BarcodeSize DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes update the initialized flag
    @Override
    public final Object m(int method, n0_2 arg) {
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new BarcodeSize();
            case 4:
                // Unlike the other classes here, case 4 creates a BarcodeRecordBuilder around the
                // default, the same type newBuilder casts to.
                return new BarcodeRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static void setWidth(BarcodeSize size, int width) {
        // Bit 1 records that width was set and setHeight uses bit 2. Setting both gives flags 3,
        // and the OR leaves any other bits as they were.
        size.flags |= 1;
        size.width = width;
    }

    public static void setHeight(BarcodeSize size, int height) {
        size.flags |= 2;
        size.height = height;
    }

    public static BarcodeRecordBuilder newBuilder() {
        return (BarcodeRecordBuilder) DEFAULT_INSTANCE.d();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    static {
        BarcodeSize instance = new BarcodeSize();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeSize.class, instance);
    }
}
