/*
 * Shows an empty layout and opens the camera straight away, so capture needs no grid. On Android
 * 10 and above it opens the camera as soon as the view is first created. On older versions it
 * first requests storage write permission. After returning from permission settings it checks
 * again, then either opens the camera or shows a toast and closes. A cancelled capture closes the
 * page, and a captured item is confirmed and delivered as the result.
 */
package app.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrizo.control.R;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.SdkVersionUtils;

import app.dispatch.MultiCallback;

import app.util.ToastUtils;

public class MediaPickerFragment extends PictureCommonFragment {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final int getResourceId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void handlePermissionSettingResult(String[] permissions) {
        dismissLoading();
        // This check decides the outcome only on Android 10 and above; below that, only the
        // storage permission is tested.
        boolean cameraGranted = PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA});
        boolean granted;
        // With scoped storage only the camera permission is required
        if (SdkVersionUtils.isQ()) {
            granted = cameraGranted;
        } else {
            granted = PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        if (granted) {
            openSelectedCamera();
        } else {
            // When both permissions are missing, only the camera message is shown.
            if (!PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else if (!PermissionChecker.isCheckSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
            }
            onKeyBackFragmentFinish();
        }
        // The pending permission request is cleared on every path, so later results are not
        // matched against it.
        PermissionConfig.CURRENT_REQUEST_PERMISSION = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Leaving the camera without a capture closes the page.
        if (resultCode == Activity.RESULT_CANCELED) {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public final void dispatchCameraMediaResult(LocalMedia localMedia) {
        // A zero result from confirmSelect leads to delivering the result; any other value closes
        // the page.
        if (confirmSelect(localMedia, false) == 0) {
            dispatchTransformResult();
        } else {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A non-null bundle means the fragment is being restored, so the camera is not opened a
        // second time.
        if (bundle == null) {
            if (SdkVersionUtils.isQ()) {
                openSelectedCamera();
                return;
            }
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The callback gets this fragment and the same permission array that is being
            // requested.
            MultiCallback callback = new MultiCallback(this, 13, permissions);
            PermissionChecker.getInstance().requestPermissions(this, permissions, callback);
        }
    }
}
