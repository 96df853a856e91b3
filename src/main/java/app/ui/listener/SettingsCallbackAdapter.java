package app.ui.listener;

import callback.ResultCallback;

import com.selviro.ai.ui.SettingsActivity;

/** 回调接口适配器。 */
public final class SettingsCallbackAdapter implements ResultCallback {
    public final int selector;
    public final SettingsActivity activity;

    public SettingsCallbackAdapter(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    /**
     * data is cast to String. Any other type throws ClassCastException, and null reaches
     * showDeviceAuthConfirm.
     */
    @Override
    public void onResult(Object data) {
        activity.showDeviceAuthConfirm((String) data);
    }
}
