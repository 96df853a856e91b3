package state;

import fw3fragment.Fw3StateFragment;

/** State tab of the FW line; deviceName is the name the device last reported. */
public class DeviceStateFragment extends Fw3StateFragment {
}
