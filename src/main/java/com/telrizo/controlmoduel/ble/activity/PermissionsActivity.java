/*
 * Collects the permissions the app declares and asks for the missing ones when the screen resumes.
 * onCreate fills requestedPermissions from the package info, and onRequestPermissionsResult stores
 * this request's refusals in deniedPermissions, which onResume then skips. On API 23 and up, all
 * missing permissions go out in one request. When any of them needs a rationale, the request is
 * sent from a dialog's callback instead of at once.
 */
package com.telrizo.controlmoduel.ble.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import compat.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * On every resume, requests each manifest-declared permission not yet granted or refused.
 */
public abstract class PermissionsActivity extends AppCompatActivity {
    /**
     * Marks this class's requests; results with other codes go on to super.
     */
    private static final int REQUEST_CODE = 102;

    /**
     * Never null once onCreate has run.
     */
    public String[] requestedPermissions;

    /**
     * Kept only in memory for this instance, so a new instance asks for the same permissions
     * again.
     */
    private final Set<String> deniedPermissions = new HashSet<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_PERMISSIONS);
            requestedPermissions = packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the app declares no permissions or the lookup threw; the empty array keeps
        // onResume's loop valid.
        if (requestedPermissions == null) {
            requestedPermissions = new String[0];
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Permissions refused for this request are remembered so the next onResume does not ask
        // for them again.
        if (requestCode == REQUEST_CODE) {
            // Bounded by both lengths; an empty result, as Android delivers when a request is
            // interrupted, records nothing.
            for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // Results for this class's own code do not reach super.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 nothing is requested here.
        if (sdkInt >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            boolean showRationale = false;
            for (int i = 0; i < requestedPermissions.length; ++i) {
                // Check missing permissions.
                if (!deniedPermissions.contains(requestedPermissions[i])
                        && c0.a_2.a(this, requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Example: with A, B and C declared and C refused earlier, C is skipped by
                    // deniedPermissions and only the others that fail the grant check are added.
                    permissionsList.add(requestedPermissions[i]);
                    // Check whether a rationale should be shown for any missing permission.
                    if (showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, requestedPermissions[i])) {
                        // Once set it stays set, and the short-circuit skips the rationale check
                        // for later permissions.
                        showRationale = true;
                    }
                }
            }
            // Request missing permissions
            if (permissionsList.size() > 0) {
                String[] requestPermStrings = permissionsList.toArray(
                        new String[permissionsList.size()]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (showRationale) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        AlertController.AlertParams alertParams = builder.P;
                        alertParams.d = "";
                        alertParams.f = "";
                        alertParams.k = false;
                        alertParams.g = "OK";
                        // The request waits until the dialog's button callback runs.
                        alertParams.h = (dialog, which) -> ActivityCompat.requestPermissions(this, requestPermStrings, REQUEST_CODE);
                        builder.a().show();
                    } else {
                        ActivityCompat.requestPermissions(this, requestPermStrings, REQUEST_CODE);
                    }
                }
            }
        }
    }
}
