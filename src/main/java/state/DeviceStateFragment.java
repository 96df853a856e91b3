package state;

import androidx.fragment.app.Fragment;

public class DeviceStateFragment extends Fragment {
}
