/*
 * Defines five shared number sets, with values 0 to 4, and each one decides through a whether a
 * given number belongs to it. Values 0 and 1 test fixed ranges, values 2 and 3 rely on nonzero
 * results from EncodedCodes and SecureCodes, and every other value uses the default range.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2;

import app.util.EncodedCodes;
import app.util.SecureCodes;

public final class BarcodeFormatSet implements q0_2 {
    public static final BarcodeFormatSet BASIC = new BarcodeFormatSet(0);
    public static final BarcodeFormatSet EXTENDED = new BarcodeFormatSet(1);
    public static final BarcodeFormatSet ENCODED = new BarcodeFormatSet(2);
    public static final BarcodeFormatSet SECURE = new BarcodeFormatSet(3);
    public static final BarcodeFormatSet ALL = new BarcodeFormatSet(4);

    /**
     * Chooses the branch taken in a. The constructor is public, so values outside 0 to 4 can
     * exist, and they take the default branch.
     */
    public final int value;

    public BarcodeFormatSet(int value) {
        this.value = value;
    }

    // Tells whether the given number is accepted by this set
    @Override
    public final boolean a(int number) {
        switch (this.value) {
            case 0:
                return number == 0 || number == 1 || number == 2;
            case 1:
                return number == 0 || number == 1 || number == 2 || number == 3 || number == 4;
            case 2:
                if (EncodedCodes.fromNumber(number) != 0) {
                    return true;
                }
                return false;
            case 3:
                if (SecureCodes.fromNumber(number) != 0) {
                    return true;
                }
                return false;
            // ALL has value 4, which has no case, so it lands here and accepts only 0, 1 and 2,
            // the same numbers as BASIC.
            default:
                if (number == 0 || number == 1 || number == 2) {
                    return true;
                }
                return false;
        }
    }
}
