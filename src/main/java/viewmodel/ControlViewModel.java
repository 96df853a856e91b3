package viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import controller.DeviceController;

/**
 * View model of the tabbed device screens (NewBaseDeviceActivity): adds the controller that
 * frames the device's commands and parses its replies.
 */
public class ControlViewModel<M> extends DeviceViewModel<M> {
    public DeviceController<?> deviceController = new DeviceController<>();
    /** The device's last answer (payload hex) by command, for the pages showing a value (PEQ band, ambient sound, name). */
    public final Map<Integer, MutableLiveData<String>> answers = new ConcurrentHashMap<>();

    public MutableLiveData<String> answer(int command) {
        return answers.computeIfAbsent(command, c -> new MutableLiveData<>());
    }

    public ControlViewModel(@NonNull Application application) {
        super(application);
    }

    /** Opens the link again after a failed first exchange. */
    public void retryConnection(Handler handler, int deviceType) {
        init(handler, deviceType);
    }
}
