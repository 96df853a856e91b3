/*
 * Holds a name, a description and a stored format number for one barcode format, with a default
 * instance built and passed to n0_2.h once when the class loads. Method m picks a result by
 * number: the initialized flag, the field array, a new empty instance, a ContainerBuilder over the
 * default, or the default itself. getFormatCode turns the stored number into a code that starts at
 * 1.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class BarcodeFormatInfo extends n0_2 implements e1_2 {
    private int flags;
    private int format;
    private boolean hasFormat;
    /**
     * Starts at 2, which is neither 0 nor 1, so case 0 of m reports 2 until the default branch
     * first stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String description = "";
    private static final BarcodeFormatInfo DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes update the initialized flag
    @Override
    public final Object m(int method, n0_2 arg) {
        // Subtracting 1 sends method 1 to case 0 and methods 3 to 6 to cases 2 to 5. Method 2 has
        // no case of its own, so it falls into default.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // BarcodeFormatSet.EXTENDED is among the array entries, and its a method accepts
                // the numbers 0 to 4.
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", BarcodeFormatSet.EXTENDED, "", ""});
            case 3:
                return new BarcodeFormatInfo();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static BarcodeFormatInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    // Maps the stored format 0..4 to 1..5; anything else falls back to 1
    public int getFormatCode() {
        int formatCode = this.format;
        // For example, format 3 fails the first three tests and matches the fourth, giving 4.
        // Format 7 fails every test and gives 0, which the next check turns into 1.
        int code = formatCode != 0 ? formatCode != 1 ? formatCode != 2 ? formatCode != 3 ? formatCode != 4 ? 0 : 5 : 4 : 3 : 2 : 1;
        if (code == 0) {
            return 1;
        }
        return code;
    }

    static {
        // DEFAULT_INSTANCE is assigned before n0_2.h receives the instance, so both refer to the
        // same object.
        BarcodeFormatInfo instance = new BarcodeFormatInfo();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeFormatInfo.class, instance);
    }
}
