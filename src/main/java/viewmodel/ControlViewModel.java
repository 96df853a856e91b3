package viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;

import controller.DeviceController;

/**
 * View model of the tabbed device screens (NewBaseDeviceActivity): adds the controller that
 * frames the device's commands and parses its replies.
 */
public class ControlViewModel<M> extends DeviceViewModel<M> {
    public DeviceController<?> deviceController = new DeviceController<>();

    public ControlViewModel(@NonNull Application application) {
        super(application);
    }

    /** Opens the link again after a failed first exchange. */
    public void retryConnection(Handler handler, int deviceType) {
        init(handler, deviceType);
    }
}
