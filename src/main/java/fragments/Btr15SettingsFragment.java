package fragments;

import androidx.fragment.app.Fragment;

public class Btr15SettingsFragment extends Fragment {
}
