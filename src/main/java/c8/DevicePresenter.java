package c8;

import com.telrizo.controlmoduel.model.k9.fragment.K9BaseFragment;

/** Hands the hex replies of the K9 device to a tab's model; pausing stops that until resumed. */
public class DevicePresenter {
    public final K9BaseFragment<?, ?> fragment;
    public boolean paused;

    public DevicePresenter(K9BaseFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        fragment.readyForGetData();
    }

    public void handleMessage(String hex) {
        if (paused || hex == null) return;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        fragment.handleMessage(bytes);
    }
}
