/*
 * Holds configuration for an SPP profile: a default ProductType, an enabled flag, mutable and
 * fixed UUID constants, a callback and an AppHostApi buffer, plus a static hex-string decoder.
 */
package app.spp;

import ble.client.BleClient;
import app.bluetooth.ProductType;
import app.hostapi.AppHostApi;
import app.log.Logger2;

import java.util.UUID;

public final class SppProfile {
    public static final int DEFAULT_FLAG = 0;
    public BleClient callback;
    /**
     * The three mutable UUIDs start equal to the final uuid1100, uuid1102 and uuid1101 values.
     */
    public UUID uuid1100Mutable = UUID.fromString("00001100-04a5-1000-1000-40ed981a04a5");
    public UUID uuid1102Mutable = UUID.fromString("00001102-04a5-1000-1000-40ed981a04a5");
    public UUID uuid1101Mutable = UUID.fromString("00001101-04a5-1000-1000-40ed981a04a5");
    public final UUID uuid1100 = UUID.fromString("00001100-04a5-1000-1000-40ed981a04a5");
    public final UUID uuid1102 = UUID.fromString("00001102-04a5-1000-1000-40ed981a04a5");
    public final UUID uuid1101 = UUID.fromString("00001101-04a5-1000-1000-40ed981a04a5");
    public final UUID uuidBr1C00 = UUID.fromString("00001C00-D102-11E1-9B23-000EFB0000A9");
    public final UUID uuidBr1C01 = UUID.fromString("00001C01-D102-11E1-9B23-000EFB0000A9");
    public final UUID uuidBlue55 = UUID.fromString("00001C0F-D102-11E1-9B23-000EFB0000A9");
    public final UUID uuidFf06 = UUID.fromString("0000ff06-0000-1000-8000-00805f9b34fb");
    public final UUID uuidFf10 = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    /**
     * Holds the same value as uuidFf10.
     */
    public final UUID uuidFf10_2 = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    public final UUID uuidFwReset = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public final UUID uuidFwReset2 = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public final UUID uuidFwReset3 = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    public ProductType protocol = ProductType.ORDER;
    public boolean enabled = false;
    public final AppHostApi buffer = new AppHostApi(27);

    static {
        // Runs once at class load and maps the simple name "SppProfile" to true in
        // Logger2.enabledTags.
        String simpleName = SppProfile.class.getSimpleName();
        Boolean bool = true;
        Logger2.enabledTags.put(simpleName, bool);
    }

    public static byte[] hexToBytes(String hex) {
        // Spaces are removed and an odd count gets a leading 0, so "A 1F" becomes "A1F", then
        // "0A1F", and decodes to 0x0A 0x1F.
        String replace = hex.replace(" ", "");
        int length = replace.length();
        if (length % 2 != 0) {
            replace = "0" + replace;
            length = replace.length();
        }
        byte[] result = new byte[length / 2];
        int j = 0;
        while (j < length) {
            // Character.digit gives -1 for a non-hex character and nothing rejects it, so "zz"
            // yields (-1 << 4) + -1 = -17, stored as byte 0xEF; an empty string gives an empty
            // array, and null throws on replace.
            int charAt = Character.digit(replace.charAt(j), 16);
            result[j / 2] = (byte) ((charAt << 4) + Character.digit(replace.charAt(j + 1), 16));
            j += 2;
        }
        return result;
    }
}
