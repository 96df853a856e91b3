/*
 * Passes the result of a launched activity contract to SettingsActivity.showDeviceAuthConfirm
 * after casting it to String.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResultCallback;

import com.selviro.ai.ui.SettingsActivity;

/** 回调接口适配器。 */
public final class SettingsCallbackAdapter implements ActivityResultCallback {
    public final int selector;
    public final SettingsActivity activity;

    public SettingsCallbackAdapter(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object data) {
        // A result that is not a String throws ClassCastException, while null reaches the activity
        // unchanged.
        activity.showDeviceAuthConfirm((String) data);
    }
}
