package util;

import java.util.regex.Pattern;

/** Checks a Bluetooth MAC address written as six colon-separated hex pairs (AA:BB:CC:DD:EE:FF). */
public final class MacChecker {
    public static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");

    public static boolean isValidMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }
}
