package tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import sender.DeviceCommandSender;

/** A Q15 tab: title, icon and the sender that queries the device and takes its replies. */
public abstract class BaseDeviceFragment extends Fragment {
    public DeviceCommandSender deviceCommander;
    public View rootView;

    public abstract int getLayoutRes();

    public abstract int getTitleResId();

    public abstract int getIcon(boolean grey);

    /** Query commands sent when the tab refreshes. */
    public int[] queries() {
        return new int[0];
    }

    /** A reply from the device, as the hex text the connection delivers. */
    public void onData(String data) {
    }

    public void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        deviceCommander = new DeviceCommandSender(queries(), this::onData);
        initViews(rootView);
        deviceCommander.refresh();
        return rootView;
    }
}
