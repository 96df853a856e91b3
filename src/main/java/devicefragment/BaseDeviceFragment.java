package devicefragment;

import androidx.fragment.app.Fragment;

import command.DeviceCommandSender;
import base.DeviceController;

/**
 * A tab of the BR13 and UTWS5 screens: the device's replies go to its commandSender (BR13) or its
 * controller (UTWS5); refreshDevice is set when the tab must query the device again.
 */
public abstract class BaseDeviceFragment extends Fragment {
    public DeviceCommandSender commandSender;
    public DeviceController controller;
    public boolean refreshDevice;

    public abstract int getTitleRes();

    public abstract int getIconRes(boolean unselected);

    public void refresh() {
    }
}
