package app.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrizo.control.R;
import com.luck.picture.lib.entity.LocalMedia;

import app.dispatch.MultiCallback;
import app.picker.base.FragmentCallback;

import app.util.SdkUtils;
import app.util.ToastUtils;

import app.support2.AppUtils;
import app.support2.PermissionState;

/**
 * Camera-only picker page with an empty layout. It gets permissions, opens the camera, and exits
 * on cancel or denial.
 */
public class MediaPickerFragment extends FragmentCallback {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void onPermissionsResult(String[] permissions) {
        hideLoading();
        // cameraGranted decides the outcome only under scoped storage.
        boolean cameraGranted = AppUtils.hasAllPermissions(getContext(), new String[]{"android.permission.CAMERA"});
        boolean granted;
        // With scoped storage only the camera permission is required
        if (SdkUtils.isScopedStorage()) {
            granted = cameraGranted;
        } else {
            // Without scoped storage, only the storage permission gates opening the camera.
            granted = AppUtils.hasAllPermissions(getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
        if (granted) {
            openCamera();
        } else {
            // A camera denial is reported ahead of a storage denial, so at most one toast shows.
            if (!AppUtils.hasAllPermissions(getContext(), new String[]{"android.permission.CAMERA"})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else if (!AppUtils.hasAllPermissions(getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
            }
            exitPage();
        }
        // The pending list is cleared after every result, granted or not.
        PermissionState.pendingPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is Activity.RESULT_CANCELED, so leaving the camera without a capture closes the page.
        if (resultCode == 0) {
            exitPage();
        }
    }

    @Override
    public final void onMediaClick(LocalMedia localMedia) {
        // A zero result delivers the selection; any other value closes the page.
        if (confirmSelect(localMedia, false) == 0) {
            dispatchResult();
        } else {
            exitPage();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs only on first creation, so a restored fragment does not request permissions or open
        // the camera again.
        if (bundle == null) {
            if (SdkUtils.isScopedStorage()) {
                openCamera();
                return;
            }
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            AppUtils.getInstance();
            MultiCallback callback = new MultiCallback(this, 13, permissions);
            AppUtils.requestPermissionsIfNeeded(this, permissions, callback);
        }
    }
}
