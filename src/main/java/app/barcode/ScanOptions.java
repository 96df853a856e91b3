/*
 * Holds a message with an integer mode and three strings, built through the same m dispatch and
 * shared default instance as the other message classes. The only getter with logic is getMode,
 * which turns the stored number into a fixed code.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class ScanOptions extends n0_2 implements e1_2 {
    private static final ScanOptions DEFAULT_INSTANCE;
    private int bitField0;
    private int mode;
    private String name = "";
    private String hint = "";
    private String label = "";

    static {
        ScanOptions scanOptions = new ScanOptions();
        DEFAULT_INSTANCE = scanOptions;
        n0_2.h(ScanOptions.class, scanOptions);
    }

    // Dispatches the message operations by their index.
    @Override
    public final Object m(int operation, n0_2 argument) {
        switch (operation - 1) {
            case 0:
                // No memo is kept, so operation 1 always answers 1.
                return (byte) 1;
            case 2:
                // BarcodeFormatSet.VERIFIER is the one non-string entry in this array.
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", BarcodeFormatSet.VERIFIER, "", "", ""});
            case 3:
                return new ScanOptions();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getHint() {
        return this.hint;
    }

    // Maps the stored value to its enum number; unknown values fall back to 1.
    public final int getMode() {
        int result;
        int value = this.mode;
        // Stored values 0, 1 and 2 shift up by one to 1, 2 and 3.
        switch (value) {
            case 0:
                result = 0x1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            default:
                result = 0;
        }
        // A stored 7 gives result 0 and returns 1, the same as a stored 0, so this getter cannot
        // tell the two apart.
        return result == 0 ? 1 : result;
    }
}
