package core;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30BaseFragment;

/** Controller of a BTA30 tab: asks the tab's model for the device state and feeds it the replies. */
public class DeviceController {
    public final Bta30BaseFragment<?, ?> fragment;

    public DeviceController(Bta30BaseFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    public void requestState() {
        fragment.readyForGetData();
    }

    public void handleData(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        fragment.handleMessage(bytes);
    }
}
