/*
 * Asks for any permission the app's manifest requests that is not yet granted, on every resume
 * except the one right after a request result. onCreate loads the requested list from the package
 * manager, so checkPermissions has an array to loop over. onRequestPermissionsResult sets a flag,
 * and the next onResume consumes it. checkPermissions gathers the denied permissions and decides
 * whether a dialog comes first. requestPermissions then either shows that dialog, whose OK button
 * sends the request, or sends it directly with request code 102.
 */
package com.telrizo.controlmoduel.ble;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionsActivity extends AppCompatActivity {

    /**
     * Not null after onCreate. It is empty if the lookup throws or the manifest requests nothing,
     * and then no request is ever made.
     */
    private String[] mPermissions;
    /**
     * Set only by a code 102 result and cleared by the next onResume. This keeps the resume that
     * follows the system permission dialog from asking again at once.
     */
    private boolean mResultJustReceived;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results for request code 102 are taken without action. Anything still denied is
            // asked for again on a later resume, not on the one that follows this result.
            case 102:
                mResultJustReceived = true;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mResultJustReceived) {
            mResultJustReceived = false;
            return;
        }
        checkPermissions();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestedPermissions can be null when the manifest declares none, which the check
            // below handles.
            mPermissions = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPermissions == null) {
            mPermissions = new String[]{};
        }
    }

    private boolean checkPermissions() {
        boolean init = false;
        // Below API 23 permissions are granted at install, so nothing is requested and the result
        // is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsAsked = new ArrayList<>();
            boolean ask = false;
            for (int i = 0; i < mPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(this, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsAsked.add(mPermissions[i]);
                    // Once a denied permission needs a rationale, ask stays true for the rest of
                    // the loop. For example, denied A (no rationale), B (rationale), C (no
                    // rationale) gives false, true, true.
                    if (ask || ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissions[i])) {
                        ask = true;
                    } else {
                        ask = false;
                    }
                }
            }
            // All denied permissions go into one request rather than one per permission.
            if (permissionsAsked.size() > 0) {
                /* on demande la ou les permisisons */
                requestPermissions(permissionsAsked.toArray(new String[permissionsAsked.size()]), ask);
            }
            if (permissionsAsked.size() == 0) {
                init = true;
            }
        } else {
            init = true;
        }
        return init;
    }

    private void requestPermissions(final String[] permissions, boolean ask) {
        // On vérifie si la version est supérieure ou égale à 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The non-cancelable dialog only sends the request after OK is pressed.
            if (ask) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage("");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 102 matches the case handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, 102);
                    }
                });
                builder.show();

                // si l'utilisateur a déjà refusé la demande une fois on lui rappel
            } else {
                // Android propose directement le choix à l'utilisateur sous la forme
                // d'une boîte de dialog reprenant les autorisations.
                ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, 102);
            }
        }
    }


}
