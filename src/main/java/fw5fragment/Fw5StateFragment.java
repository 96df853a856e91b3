package fw5fragment;

import state.DeviceStateFragment;

/** FW5 state tab. */
public class Fw5StateFragment extends DeviceStateFragment {
}
