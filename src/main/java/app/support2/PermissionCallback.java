/*
 * Permission result callback; requestPermissionsIfNeeded calls onGranted when nothing is missing.
 */
package app.support2;

public interface PermissionCallback extends com.luck.picture.lib.permissions.PermissionResultCallback {
    void onGranted();

    void onDenied();
}
