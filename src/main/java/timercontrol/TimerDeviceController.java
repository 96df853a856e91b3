package timercontrol;

import java.util.Timer;

import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5BaseFragment;

import base.DeviceController;

/** Controller of a UTWS5 tab: replies go to the tab's model; timer polls the device while set. */
public class TimerDeviceController extends DeviceController {
    public final Utws5BaseFragment<?, ?> fragment;
    public Timer timer;

    public TimerDeviceController(Utws5BaseFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(String message) {
        fragment.handlerMessageFromService(message);
    }
}
