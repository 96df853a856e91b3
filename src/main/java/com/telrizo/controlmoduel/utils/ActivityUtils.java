package com.telrizo.controlmoduel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks of the permissions the device search needs.
 */
public final class ActivityUtils {
    private static final String[] SEARCH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The Bluetooth and location permissions the app does not hold yet. */
    public static ArrayList<String> getDeniedPermissions(Activity activity) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : SEARCH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
