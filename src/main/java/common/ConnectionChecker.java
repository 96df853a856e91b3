package common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime Bluetooth permission checks. Below Android 12 the connect and scan permissions do not
 * exist and count as granted.
 */
public final class ConnectionChecker {
    private ConnectionChecker() {
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean hasScanPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** The permission that discovery control (cancelDiscovery) needs on this release. */
    public static boolean hasBluetoothPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? hasScanPermission(context)
                : granted(context, Manifest.permission.BLUETOOTH_ADMIN);
    }
}
