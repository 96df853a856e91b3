/*
 * Maps numeric product codes to product types, each tagged with a DeviceFamily. fromValue first
 * rewrites the short codes 1, 2, 3 and 7 to full values. It then scans the constants in
 * declaration order and falls back to ORDER when nothing matches.
 */
package app.bluetooth;

public enum ProductType {
    ORDER(0, DeviceFamily.OTHER),
    BT_GAIA_V1_1(61444, DeviceFamily.GAIA),
    BT_GAIA_V1_2(61445, DeviceFamily.GAIA),
    BT_UTWS3(61446, DeviceFamily.UNIVERSAL),
    BT_GAIA_V1_4(4, DeviceFamily.GAIA),
    BT_GAIA_V3_4(5, DeviceFamily.GAIA),
    BT_UNIVERSAL_1(6, DeviceFamily.UNIVERSAL),
    BT_GAIA_V3_1(61447, DeviceFamily.GAIA),
    BT_GAIA_V3_2(61443, DeviceFamily.GAIA),
    BT_Q5(61451, DeviceFamily.OTHER),
    BT_BR13(61453, DeviceFamily.GAIA),
    USB(101, DeviceFamily.OTHER),
    USB_RP1(61441, DeviceFamily.OTHER),
    USB_RP2(61442, DeviceFamily.OTHER),
    WIFI_V1(301, DeviceFamily.OTHER);

    private final int value;
    private final DeviceFamily family;

    ProductType(int value, DeviceFamily family) {
        this.value = value;
        this.family = family;
    }

    public static ProductType fromValue(int value) {
        // Map short legacy codes to product values
        switch (value) {
            // For example, fromValue(2) becomes 61445 and returns BT_GAIA_V1_2, while 4, 5 and 6
            // match their constants directly.
            case 1:
                value = BT_GAIA_V1_1.value;
                break;
            case 2:
                value = BT_GAIA_V1_2.value;
                break;
            case 3:
                value = BT_UTWS3.value;
                break;
            case 7:
                value = BT_GAIA_V3_1.value;
                break;
        }

        // Main match loop
        ProductType result = ORDER;
        // An unmatched code such as 999 leaves result as ORDER, the same as code 0.
        for (ProductType productType : values()) {
            if (productType.value == value) {
                result = productType;
                break;
            }
        }
        return result;
    }

    public boolean isGaia() {
        return family == DeviceFamily.GAIA;
    }

    public boolean isUniversal() {
        return family == DeviceFamily.UNIVERSAL;
    }
}
