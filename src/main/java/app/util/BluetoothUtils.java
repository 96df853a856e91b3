package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public abstract class BluetoothUtils {

    public static boolean hasConnectPermission(final Context context) {
        // From Android S on, BLUETOOTH_CONNECT must be granted and a null context fails.
        // Earlier versions always pass.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    public static WeakReference<Context> contextRef;
}
