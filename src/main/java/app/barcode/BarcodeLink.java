/*
 * Holds a URL and a title as strings that start empty, read through getUrl and getTitle, with one
 * default instance created and registered as the class loads. Method m picks a result by number:
 * the initialized flag, the field array, a new instance, a ContainerBuilder or the default.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;

public final class BarcodeLink extends n0_2 implements e1_2 {
    private int flags;
    /**
     * The value 2 stays until the default branch of m replaces it, with 0 for a null argument and
     * 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String url = "";
    private static final BarcodeLink DEFAULT_INSTANCE;

    // Operation is selected by index; unknown indexes update the initialized flag
    @Override
    public final Object m(int method, n0_2 arg) {
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new BarcodeLink();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    /**
     * Returns the same object on every call, the one the static block also hands to n0_2.h.
     */
    public static BarcodeLink getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    static {
        BarcodeLink instance = new BarcodeLink();
        DEFAULT_INSTANCE = instance;
        n0_2.h(BarcodeLink.class, instance);
    }
}
