package dd;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telrizo.controlmoduel.ui.HomeActivity;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;

import hd.ApkInstaller;
import sd.UpdateInfoDialog;

/**
 * Buttons of Home's update dialog: update installs the downloaded APK (asking for storage access
 * first where the download folder needs it, request 257), cancel just closes.
 */
public final class UpdateDialogListener implements UpdateInfoDialog.Listener {
    private final HomeActivity activity;
    private final CheckForUpdate checkForUpdate;

    public UpdateDialogListener(HomeActivity activity, CheckForUpdate checkForUpdate) {
        this.activity = activity;
        this.checkForUpdate = checkForUpdate;
    }

    @Override
    public void onConfirm(UpdateInfoDialog dialog) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 257);
        } else {
            ApkInstaller.installDownloadedApk(activity);
        }
    }

    @Override
    public void onCancel(UpdateInfoDialog dialog) {
        dialog.dismiss();
    }
}
