package util;

/** When the last accepted Bluetooth scan request was made (DiscoveryActivity allows one a 5 s). */
public final class ScanThrottle {
    public static long lastScanTime;

    private ScanThrottle() {
    }
}
