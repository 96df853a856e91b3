package settings;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
