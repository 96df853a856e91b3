package listener;

import android.widget.CompoundButton;

import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;

/**
 * The connect switch of the tabbed device screens: on opens the device link again, off lets it
 * go.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final NewBaseDeviceActivity<?, ?> activity;

    public CheckedChangeListener(NewBaseDeviceActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        if (checked) {
            activity.viewModel.retryConnection(activity.serviceHandler, activity.getDeviceType());
        } else if (activity.viewModel.deviceModel != null && activity.viewModel.deviceModel.connector != null) {
            activity.viewModel.deviceModel.connector.release();
        }
    }
}
