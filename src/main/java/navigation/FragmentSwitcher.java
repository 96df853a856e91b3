package navigation;

import androidx.fragment.app.Fragment;

public class FragmentSwitcher extends Fragment {
}
