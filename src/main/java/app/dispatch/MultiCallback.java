package app.dispatch;

import app.picker.MediaPickerFragment;
import app.support2.PermissionCallback;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import java.util.LinkedList;

/**
 * Kind 12 is the shared holder of the open container activities (activityStack, newest last).
 * Kind 13 is the camera picker's storage permission answer: granted opens the camera, denied
 * hands the permissions to the page's result handling, which explains and closes it.
 */
public final class MultiCallback implements PermissionCallback, PermissionResultCallback {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final LinkedList<Object> activityStack;

    public MultiCallback(int kind) {
        this(null, kind, null);
    }

    public MultiCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.activityStack = kind == 12 ? new LinkedList<>() : null;
    }

    @Override
    public void onGranted() {
        ((MediaPickerFragment) owner).openSelectedCamera();
    }

    @Override
    public void onDenied() {
        ((MediaPickerFragment) owner).handlePermissionSettingResult((String[]) extra);
    }
}
