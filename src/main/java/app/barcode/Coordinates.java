/*
 * Holds a message with a latitude and a longitude, both 0.0 until set, plus a one-byte initialised
 * memo. It follows the same default-instance and m dispatch pattern as the other message classes
 * in this package.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class Coordinates extends n0_2 implements e1_2 {
    private static final Coordinates DEFAULT_INSTANCE;
    private int bitField0;
    private double latitude;
    private double longitude;
    /**
     * Value 2 means unknown; the default branch of m stores 1 for a non-null argument and 0 for
     * null, and operation 1 reads it back.
     */
    private byte memoizedIsInitialized = 2;

    static {
        Coordinates coordinates = new Coordinates();
        DEFAULT_INSTANCE = coordinates;
        n0_2.h(Coordinates.class, coordinates);
    }

    // Dispatches the message operations by their index.
    @Override
    public final Object m(int operation, n0_2 argument) {
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new Coordinates();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any operation outside 1 and 3 to 6, such as 2 or 7, overwrites the memo.
                memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static Coordinates getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}
