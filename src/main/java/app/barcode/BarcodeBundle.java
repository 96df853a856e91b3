/*
 * Holds a message made of a nested o_2 value, title and subtitle strings, four lists and an extra
 * string. One default instance is built when the class loads. The m method hands out that
 * instance, fresh instances and builders seeded from it, and keeps a one-byte initialised memo.
 * Getters only read fields, and getInfo substitutes o_2.n() for an unset info.
 */
package app.barcode;

import barcode.model.ContainerBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;

public final class BarcodeBundle extends n0_2 implements e1_2 {
    private static final BarcodeBundle DEFAULT_INSTANCE;
    private int bitField0;
    private o_2 info;
    /**
     * Starts at 2, meaning not yet known; the default branch of m sets it to 0 or 1, and operation
     * 1 returns it.
     */
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String subtitle = "";
    /**
     * All four lists begin as the same k1.d object, because each field is initialised from the one
     * before it.
     */
    private t0_2 urls = k1.d;
    private t0_2 emails = urls;
    private t0_2 phones = emails;
    private t0_2 texts = phones;
    private String extra = "";

    static {
        BarcodeBundle barcodeBundle = new BarcodeBundle();
        DEFAULT_INSTANCE = barcodeBundle;
        n0_2.h(BarcodeBundle.class, barcodeBundle);
    }

    // Dispatches the message operations by their index.
    @Override
    public final Object m(int operation, n0_2 argument) {
        // Operation n lands on case n - 1, so operations 1 and 3 to 6 have their own cases, while
        // operation 2 and any other value fall to default.
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new l1_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", p_2.class, "", ScanOptions.class, "", "", n_2.class, ""});
            case 3:
                return new BarcodeBundle();
            case 4:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Because the memo is written here, m(2, null) sets it to 0 and a later m(1, x)
                // returns 0.
                memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static BarcodeBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final o_2 getInfo() {
        return this.info == null ? o_2.n() : this.info;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final t0_2 getTexts() {
        return this.texts;
    }

    public final t0_2 getEmails() {
        return this.emails;
    }

    public final t0_2 getUrls() {
        return this.urls;
    }

    public final t0_2 getPhones() {
        return this.phones;
    }
}
