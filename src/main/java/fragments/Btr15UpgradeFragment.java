package fragments;

import androidx.fragment.app.Fragment;

public class Btr15UpgradeFragment extends Fragment {
}
