package com.telrizo.controlmoduel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;

/**
 * Checks of the permissions the device search needs, and small screen helpers.
 */
public final class ActivityUtils {
    public static final ActivityUtils INSTANCE = new ActivityUtils();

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

    /** Asks before leaving a device screen; onExit runs on confirm. */
    public void showExitDialog(Context context, Runnable onExit) {
        new AlertDialog.Builder(context).setMessage(R.string.device_exit_tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onExit.run()).show();
    }

    /** Holds a screen in portrait, except on API 26/27, where a translucent screen may not fix it. */
    public static void configure(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
