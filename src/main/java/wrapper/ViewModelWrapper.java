package wrapper;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;

/**
 * Watches whether a USB dongle screen still has its device: every second while running,
 * deviceState (also named resultData, stateLiveData) takes true or false. pause stops the watch, release ends it.
 */
public class ViewModelWrapper extends ViewModel {
    public static final long PERIOD_MS = 1000;
    public final MutableLiveData<Boolean> deviceState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultData = deviceState, stateLiveData = deviceState;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            boolean present = UsbDeviceManager.getInstance().getUsbHidDevice() != null;
            // Gone only once it was there: before the screen's USB permission the device is not set yet.
            if (present || deviceState.getValue() != null) deviceState.setValue(present);
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void start() {
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void pause() {
        handler.removeCallbacks(poll);
    }

    public void release() {
        pause();
    }

    @Override
    public void onCleared() {
        release();
    }
}
